/*
 * A FrameLayout that stacks a TextureView for the camera image under a half-transparent black
 * overlay. The camera starts only when three things hold at once: onResume has run, the
 * TextureView's surface exists, and the controller has an image sender with camera permission. For
 * that reason startCamera is tried from both onResume and onSurfaceTextureAvailable, and whichever
 * comes last starts it. onPause and surface destruction stop capture. The overlay shows only while
 * dark screen mode and annotation presentation are both on.
 */
package com.ixtanix.android.vdarsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtanix.android.vdarsdk.camera.DeviceCameraImageSender;

import java.io.IOException;

/**
 * The AR view: shows the camera image (from the app's {@link DeviceCameraImageSender}) while its activity is
 * resumed, and dims it while annotations are presented when the dark screen mode is on.
 */
public class VDARAnnotationView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "VDARAnnotationView";

    private final TextureView cameraView;
    private final View darkOverlay;
    /**
     * Starts on, so the overlay appears as soon as annotations are presented unless the app turns
     * it off.
     */
    private boolean darkScreenMode = true;
    private boolean annotationsPresented = false;
    private float animationSpeed = 1f;
    /**
     * Set by onResume and cleared by onPause; startCamera checks it so that a surface arriving
     * while paused does not start capture.
     */
    private boolean resumed = false;

    public VDARAnnotationView(Context context) {
        this(context, null);
    }

    public VDARAnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new TextureView(context);
        cameraView.setSurfaceTextureListener(this);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        darkOverlay = new View(context);
        // An alpha of 128 out of 255 lets about half of the camera image show through.
        darkOverlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        darkOverlay.setVisibility(GONE);
        addView(darkOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the camera image is dimmed while annotations are presented. */
    public void setDarkScreenMode(boolean darkScreenMode) {
        this.darkScreenMode = darkScreenMode;
        updateDarkOverlay();
    }

    /** Speed factor of the annotations' animations (1: normal). */
    public void setAnimationSpeed(float animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    public void onResume() {
        resumed = true;
        VDARSDKController.getInstance().setCurrentAnnotationView(this);
        startCamera();
    }

    public void onPause() {
        resumed = false;
        DeviceCameraImageSender sender = VDARSDKController.getInstance().getImageSender();
        if (sender != null) {
            sender.stopCapture();
        }
        // Clears the registration only if it still points here, so pausing an older view does not
        // unregister a newer one that resumed first.
        if (VDARSDKController.getInstance().getCurrentAnnotationView() == this) {
            VDARSDKController.getInstance().setCurrentAnnotationView(null);
        }
    }

    void setAnnotationsPresented(boolean presented) {
        annotationsPresented = presented;
        updateDarkOverlay();
    }

    /** Starts the camera image once the view is resumed, its surface exists and the camera may be used. */
    void startCamera() {
        DeviceCameraImageSender sender = VDARSDKController.getInstance().getImageSender();
        if (!resumed || sender == null || !cameraView.isAvailable()) {
            return;
        }
        // Without permission the method returns quietly, and the next onResume or surface callback
        // tries again.
        if (!VDARSDKController.getInstance().checkCameraPermission()) {
            return;
        }
        try {
            sender.startCapture(cameraView.getSurfaceTexture());
        } catch (IOException | RuntimeException e) {
            // A failure to open the camera is logged with a translated message and not rethrown,
            // leaving the view without an image.
            Log.e(TAG, Translator.translate("Unable to initialize camera"), e);
        }
    }

    private void updateDarkOverlay() {
        darkOverlay.setVisibility(darkScreenMode && annotationsPresented ? VISIBLE : GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        DeviceCameraImageSender sender = VDARSDKController.getInstance().getImageSender();
        if (sender != null) {
            sender.stopCapture();
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
