/*
 * WebView subclass that every native-to-page message goes through. Each send method builds a call
 * on the page's window.IxtanixAR object and hands it to executeJavascript. executeJavascript posts
 * the call to the owning activity's UI thread, because frames and the image loader thread call
 * these methods from other threads. The Activity reference held by the constructor is what makes
 * that posting possible, so only the Activity constructor is usable.
 */
package com.ixtanix.android.vdarsdk.arcore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Provides methods to send data to the web view JavaScript API
 */
public class IxtanixArWebView extends WebView {
    private final static String TAG = IxtanixArWebView.class.getName();

    /**
     * Needed for runOnUiThread, because the send methods are called from the frame loop and from
     * worker threads.
     */
    private final Activity activity;

    @Override
    @Deprecated
    public void loadUrl(String url) {
        // Marked deprecated to steer callers to loadUrl(url, modelpath), which resolves relative
        // pages against the model folder.
        super.loadUrl(url);
    }

    /**
     * Unsupported, use IxtanixArWebView(Activity activity) instead
     */
    @Deprecated
    public IxtanixArWebView(Context context) {
        super(context);
        // super must run first in Java, so the view is built and then rejected; no instance is
        // ever returned.
        throw new IllegalArgumentException("Use IxtanixArWebView(Activity activity) constructor");
    }

    public IxtanixArWebView(Activity activity) {
        super(activity);

        this.activity = activity;

        // Transparent so the AR camera surface behind the web view stays visible.
        this.setBackgroundColor(Color.TRANSPARENT);

        // Settings
        this.getSettings().setJavaScriptEnabled(true);
        // File access from file URLs is enabled so a page loaded from the model folder can load
        // its models and images from that folder.
        this.getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.getSettings().setAllowFileAccessFromFileURLs(true);
        this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.getSettings().setDomStorageEnabled(true);
    }


    public void loadUrl(String url, String modelpath) {
        if (url == null) {
            throw new NullPointerException("URL given to IxtanixArWebView is null");
        }
        if (modelpath != null && ! modelpath.isEmpty() && !url.startsWith("http:") && !url.startsWith("https:")) {
            super.loadUrl("file://" + modelpath + "/" + url);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Evaluates Javascript on the web view, on the UI thread
     *
     * @param script the script to be evaluated
     */
    private void executeJavascript(final String script) {
        try {
            // evaluateJavascript must run on the UI thread, so the script is queued there. Calls
            // keep their order but run after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IxtanixArWebView.this.evaluateJavascript(script, null);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error evaluating Javascript on UI thread", e);
        }
    }

    /**
     * Send projection matrix for the AR camera
     *
     * @param matrix the projection matrix
     */
    public void sendProjectionMatrix(float[] matrix) {
        // Arrays.toString produces a bracketed, comma-separated list that JavaScript parses as an
        // array literal.
        executeJavascript("window.IxtanixAR.setProjectionMatrix(" + Arrays.toString(matrix) + ");");
    }

    /**
     * Send notification to the WebView that the anchor has been placed
     *
     * @param anchorId the id of the plane that has been placed
     */
    public void sendAnchorPlaced(String anchorId) {
        // Quote and escape the id so it is passed as a single JS string literal
        executeJavascript("window.IxtanixAR.setAnchorPlaced(" + JSONObject.quote(String.valueOf(anchorId)) + ");");
    }

    /**
     * Send transformation matrix for the anchored image/3D object
     *
     * @param matrix the model transformation matrix
     */
    public void sendAnchorMatrix(float[] matrix) {
        executeJavascript("window.IxtanixAR.setAnchorMatrix(" + Arrays.toString(matrix) + ");");
    }

    /**
     * Send transformation matrix for the placement process to be visualized
     *
     * @param matrix the model transformation matrix, or null if placement process failed
     */
    public void sendPlacementMatrix(IxtanixArPlacementQuality quality, float[] matrix) {
        // A null matrix, which handlePlacement sends with NONE, is passed as undefined so the page
        // can hide its preview.
        if (matrix != null) {
            executeJavascript("window.IxtanixAR.setPlacementMatrix('" + quality.getValue() + "'," + Arrays.toString(matrix) + ");");
        } else {
            executeJavascript("window.IxtanixAR.setPlacementMatrix('" + quality.getValue() + "',undefined);");
        }
    }

    /**
     * Sends the capture of the AR screen to the web view
     *
     * @param base64data the base64 data of the JPEG-encoded image
     */
    public void sendScreenCapture(String base64data) {
        // Relies on the caller's base64 text having no quotes, since it is placed unescaped inside
        // single quotes.
        executeJavascript("window.IxtanixAR.sendScreenCapture('" + base64data + "');");

    }

    /**
     * Informs the web view of an error in image detection
     *
     * @param errorMessage a message describing the error that occurred
     */
    public void sendImageTrackingError(String errorMessage) {
        // Quote and escape the message so it is passed as a single JS string literal
        executeJavascript("window.IxtanixAR.sendImageTrackingError(" + JSONObject.quote(String.valueOf(errorMessage)) + ");");
    }
}
