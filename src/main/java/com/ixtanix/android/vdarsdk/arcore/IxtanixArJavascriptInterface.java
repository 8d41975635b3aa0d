/*
 * Exposes an object to a WebView's JavaScript. The page reads the view and anchor matrices as
 * text, and its placement, capture and shutdown calls are passed on to a Listener. Native code
 * reaches the same two arrays through package-private getters that return them without copying, so
 * changes made through them show up in the page's next read. Every forwarding method does nothing
 * when the listener is null.
 */
package com.ixtanix.android.vdarsdk.arcore;

import android.webkit.JavascriptInterface;

import com.ixtanix.android.vdarsdk.arcore.helpers.MatrixHelper;

import java.util.Arrays;

/**
 * Bridge between AR Activity and javascript (web page is asking matrix from native)
 */
public class IxtanixArJavascriptInterface {

    public interface Listener {
        void onRequestAutomaticPlanePlacement(String anchorId);

        void onRequestContinuousPlanePlacement();

        void onRequestAutomaticImagePlacement(String anchorId, String imagePath, Float widthInMeters);

        void onValidatePlacement();

        void onRequestScreenCapture();

        void closeBrowser();
        void stopAR();
    }

    /**
     * Both matrices start as identity, so a read before any update returns a neutral transform
     * rather than zeros.
     */
    private final float[] anchorMatrix = MatrixHelper.getIdentityMatrix4x4();
    private final float[] viewMatrix = MatrixHelper.getIdentityMatrix4x4();
    private final Listener listener;

    /* package */ IxtanixArJavascriptInterface(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public String getViewMatrix() {
        // Arrays.toString yields bracketed, comma-separated text, e.g. an identity matrix starts
        // "[1.0, 0.0, 0.0, 0.0, 0.0, 1.0, ...".
        return Arrays.toString(viewMatrix);
    }

    @JavascriptInterface
    public String getAnchorMatrix() {
        return Arrays.toString(anchorMatrix);
    }

    @JavascriptInterface
    public void requestAutomaticPlanePlacement(String anchorId) {
        if (listener != null) {
            listener.onRequestAutomaticPlanePlacement(anchorId);
        }
    }

    @JavascriptInterface
    public void requestContinuousPlanePlacement() {
        if (listener != null) {
            listener.onRequestContinuousPlanePlacement();
        }
    }

    @JavascriptInterface
    public void validatePlacement() {
        if (listener != null) {
            listener.onValidatePlacement();
        }
    }

    @JavascriptInterface
    public void requestAutomaticImagePlacement(String imageId, String imagePath, float widthInMeters) {
        if (listener != null) {
            listener.onRequestAutomaticImagePlacement(imageId, imagePath, widthInMeters);
        }
    }

    @JavascriptInterface
    public void requestScreenCapture() {
        if (listener != null) {
            listener.onRequestScreenCapture();
        }
    }

    @JavascriptInterface
    public void closeBrowser() {
        if (listener != null) {
            listener.closeBrowser();
        }
    }

    @JavascriptInterface
    public void stopAR() {
        if (listener != null) {
            listener.stopAR();
        }
    }

    /**
     * Returns the live field, so writes into it change what getViewMatrix reports.
     */
    float[] getNativeViewMatrix() {
        return viewMatrix;
    }

    float[] getNativeAnchorMatrix() {
        return anchorMatrix;
    }

    @JavascriptInterface
    public String getCommunicationMode() {
        // Fixed values let the page identify the bridge and see that it must pull matrices itself
        // instead of waiting for pushed updates.
        return "polling";
    }

    @JavascriptInterface
    public String getType() {
        return "android";
    }

    @JavascriptInterface
    public int getVersion() {
        return 2;
    }
}
