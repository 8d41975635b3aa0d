/*
 * Captures preview frames with the android.hardware.Camera API and hands each one to the
 * controller's rendering thread. Creating an instance registers it with the controller;
 * startCapture opens the camera and streams frames, and stopCapture releases it. Both are
 * synchronized on the instance.
 */
package com.ixtanix.android.vdarsdk.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.ixtanix.android.vdarsdk.VDARSDKController;

import java.io.IOException;

/**
 * Sends the images of the device's back camera to the SDK: creating it makes it the SDK's camera; the AR view
 * starts and stops the capture. Each preview frame (NV21) goes to the engine.
 */
public class DeviceCameraImageSender implements Camera.PreviewCallback {

    private Camera camera = null;

    public DeviceCameraImageSender() throws IOException {
        // Fails early when the device has no camera; the controller must already exist, as
        // getInstance is null before startSDK.
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("Unable to connect to camera: No camera found.");
        }
        VDARSDKController.getInstance().setImageSender(this);
    }

    /** Opens the camera and shows its preview on the surface. */
    public synchronized void startCapture(SurfaceTexture surface) throws IOException {
        // A second start while capturing does nothing.
        if (camera != null) {
            return;
        }
        // open() gives the first back-facing camera and returns null when there is none.
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("Unable to connect to camera: No camera found.");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        camera.setPreviewTexture(surface);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    /** Stops the preview and lets the camera go. */
    public synchronized void stopCapture() {
        if (camera == null) {
            return;
        }
        // The callback is cleared before release, so no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera's parameters on every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        VDARSDKController.getInstance().processCameraFrame(data, size.width, size.height);
    }
}
