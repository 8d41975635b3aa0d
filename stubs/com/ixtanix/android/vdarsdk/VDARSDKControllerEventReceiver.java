// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. What the controller tells the app.
package com.ixtanix.android.vdarsdk;

import java.util.ArrayList;

public interface VDARSDKControllerEventReceiver {
    void onCodesRecognized(ArrayList<VDARCode> codes);

    void onFatalError(String message);

    void onPresentAnnotations();

    void onAnnotationsHidden();

    void onEnterContext(VDARContext context);

    void onExitContext(VDARContext context);

    void onTrackingStarted(int width, int height);
}
