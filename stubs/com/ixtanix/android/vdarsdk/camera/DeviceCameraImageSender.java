// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. Feeds the device camera's pictures to the engine. The engine stand-in recognises nothing, so no picture
// is taken: the sender only registers with the controller, which drops it on releaseCamera.
package com.ixtanix.android.vdarsdk.camera;

import com.ixtanix.android.vdarsdk.VDARSDKController;

import java.io.IOException;

public class DeviceCameraImageSender {
    private boolean released;

    public DeviceCameraImageSender() throws IOException {
        VDARSDKController controller = VDARSDKController.getInstance();
        if (controller == null) throw new IOException("The AR SDK is not started");
        controller.setImageSender(this);
    }

    public void release() {
        released = true;
    }
}
