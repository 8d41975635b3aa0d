/*
 * Runs the AR camera session inherited from the base activity, with the transparent AR web view
 * overlaid on it and exposed to the page as IxtanixARBridge. Each frame, onFrameUpdate sends the
 * projection matrix to the page when it changes and writes the camera pose into the bridge for
 * polling. Once the page has asked for placement, it also runs handlePlacement for the current
 * placement type. Page requests arrive through the Listener methods on the bridge thread and only
 * set fields such as placementType, mustBePlaced and mustCapture; the next frame acts on them.
 * Image placement loads a bitmap on a worker thread and reconfigures the session with it.
 */
package com.ixtanix.android.vdarsdk.arcore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Camera;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.NotYetAvailableException;
import com.ixtanix.android.vdarsdk.R;
import com.ixtanix.android.vdarsdk.arcore.helpers.ImageHelper;
import com.ixtanix.android.vdarsdk.arcore.helpers.MatrixHelper;
import com.ixtanix.android.vdarsdk.arcore.helpers.UnsupportedImageFormatException;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class IxtanixArViewerActivity extends IxtanixBaseArViewerActivity implements IxtanixArJavascriptInterface.Listener {

    private static final String TAG = IxtanixArViewerActivity.class.getName();
    private static final String INTENT_EXTRA_KEY_URL = "url";
    private static final String INTENT_EXTRA_KEY_PATH = "modelpath";

    // Clipping planes.
    private static final float NEAR_CLIP_PLANE = 0.02f;
    private static final float FAR_CLIP_PLANE = 200.0f;
    /**
     * Starts as identity, so the first projection that differs from identity is sent, and later
     * ones only when they change.
     */
    private final float[] previousProjectionMatrix = MatrixHelper.getIdentityMatrix4x4();
    private final float[] projectionMatrix = MatrixHelper.getIdentityMatrix4x4();
    /**
     * Scratch array for the committed anchor's pose, copied into the bridge after each refresh.
     */
    private final float[] anchorMatrix = new float[16];
    /**
     * Preview anchor from continuous placement; a new one replaces it on every frame with a valid
     * hit, until onValidatePlacement promotes it to planeAnchor.
     */
    private Anchor placementAnchor = null;
    private final float[] placementMatrix = new float[16];
    /**
     * Starts all zeros, so the first refreshed anchor pose always counts as changed and is sent.
     */
    private final float[] previousAnchorMatrix = new float[16];
    /**
     * Set once the page has loaded; until then no matrices or placement updates are sent, since
     * the page's window.IxtanixAR object may not exist yet.
     */
    private boolean webViewReady = false;
    private IxtanixArWebView webView;
    private String webViewUrl;
    private String modelPath;
    private boolean mustBePlaced = false;
    private boolean hasBeenPlaced = false;
    private IxtanixArPlacementType placementType = IxtanixArPlacementType.PLANE;
    private IxtanixArJavascriptInterface javascriptInterface;
    private String anchorId = null;
    /**
     * The committed anchor, from a one-shot plane hit, a tracked image or a validated preview; it
     * is read each frame once hasBeenPlaced is true.
     */
    private Anchor planeAnchor = null;
    private boolean mustCapture = false;

    /**
     * Get an Intent to start the AR viewer
     *
     * @param context the current context
     * @param url     the URL of the AR configuration page
     * @return the intent, to start the AR viewer
     */
    public static Intent createViewIntent(Context context, String url, String modelpath) {
        Intent intent = new Intent(context, IxtanixArViewerActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_URL, url);
        intent.putExtra(INTENT_EXTRA_KEY_PATH, modelpath);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate must already have set a layout containing rootRelativeLayout, otherwise
        // the addView call below fails on null.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        webView = new IxtanixArWebView(this);

        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        javascriptInterface = new IxtanixArJavascriptInterface(this);
        // Must be registered before loadUrl so the page sees window.IxtanixARBridge from its first
        // script.
        webView.addJavascriptInterface(javascriptInterface, "IxtanixARBridge");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only ever set to true, so a later page load does not pause frame updates.
                webViewReady = true;
            }
        });


        String url = getIntent().getStringExtra(INTENT_EXTRA_KEY_URL);

        if (url != null) {
            webViewUrl = url;
            // Kept for addImageToSessionConfig, which resolves relative image paths against the
            // page URL or this folder.
            modelPath = getIntent().getStringExtra(INTENT_EXTRA_KEY_PATH);
            webView.loadUrl(url, modelPath);
        }

        relativeLayout.addView(webView);
    }

    /**
     * Triggered once for each frame.
     */
    @Override
    public void onFrameUpdate(Frame frame) {
        super.onFrameUpdate(frame);

        if (webViewReady) {
            // Get projection matrix.
            frame.getCamera().getProjectionMatrix(projectionMatrix, 0, NEAR_CLIP_PLANE, FAR_CLIP_PLANE);

            // Compare to previous matrix to check if it has changed
            if (!Arrays.equals(projectionMatrix, previousProjectionMatrix)) {
                // The copy keeps the last sent matrix, so an unchanged projection is not re-sent
                // on later frames.
                webView.sendProjectionMatrix(projectionMatrix);
                System.arraycopy(projectionMatrix, 0, previousProjectionMatrix, 0, projectionMatrix.length);
            }

            Camera camera = frame.getCamera();
            // Writes the camera pose straight into the bridge's shared array, where the page reads
            // it through getViewMatrix; nothing is pushed to the page for it.
            camera.getDisplayOrientedPose().toMatrix(javascriptInterface.getNativeViewMatrix(), 0);


            // Stays false until the page requests plane, continuous or image placement.
            if (mustBePlaced) {
                handlePlacement(frame, camera);
            }

        }

        // Runs even before the page is ready. The flag is cleared only after a successful acquire,
        // so a NotYetAvailableException leaves it set and the capture is retried on the next
        // frame.
        if (mustCapture) {
            try {
                Image image = frame.acquireCameraImage();
                mustCapture = false;

                sendImageCaptureToWebView(image);
            } catch (NotYetAvailableException e) {
                Log.e(TAG, "Error when capturing image from AR frame", e);
            }
        }
    }

    /**
     * Try to find a plane to place the anchor
     *
     * @param frame  current AR frame
     * @param camera current AR camera
     */
    private void handlePlacement(Frame frame, Camera camera) {
        // The base class may have no session (for example, before it is created), in which case
        // this frame does nothing.
        Session session = getSession();

        if (session == null) {
            return;
        }

        // Continuous mode hit-tests the screen centre every frame and sends a preview pose, or
        // NONE, until the page calls validatePlacement.
        if (placementType == IxtanixArPlacementType.PLANE_CONTINUOUS) {
            // Get hit position on the center of the screen
            List<HitResult> hits = frame.hitTest(getSurfaceView().getWidth() / 2f, getSurfaceView().getHeight() / 2f);

            // Tracks whether any hit qualified, so exactly one setPlacementMatrix call is made per
            // frame.
            boolean validPlacement = false;

            for (HitResult hit : hits) {
                Trackable trackable = hit.getTrackable();

                if (trackable instanceof Plane &&
                        ((Plane) trackable).isPoseInPolygon(hit.getHitPose()) &&
                        calculateDistanceToPlane(hit.getHitPose(), camera.getPose()) > 0) {
                    // Send anchor alignment matrix to WebView
                    if (placementAnchor != null && placementAnchor != planeAnchor) {
                        // The preview anchor is released unless it has become the committed
                        // planeAnchor, which must keep tracking.
                        placementAnchor.detach();
                    }
                    placementAnchor = hit.createAnchor();

                    placementAnchor.getPose().toMatrix(placementMatrix, 0);
                    validPlacement = true;

                    webView.sendPlacementMatrix(IxtanixArPlacementQuality.GOOD, placementMatrix);
                    // Only the first qualifying hit is used; ARCore orders hits nearest first.
                    break;
                }
            }

            if (!validPlacement) {
                // Tells the page that no plane lies under the screen centre this frame; the
                // previous placementAnchor is kept, so a later validation still uses the last good
                // hit.
                webView.sendPlacementMatrix(IxtanixArPlacementQuality.NONE, null);
            }

            return;
        }

        // One-shot mode: until a hit is found, each frame hit-tests the screen centre; afterwards,
        // each frame refreshes the committed anchor's pose.
        if (placementType == IxtanixArPlacementType.PLANE) {
            if (session != null && !hasBeenPlaced) {
                // Get hit position on the center of the screen
                List<HitResult> hits = frame.hitTest(getSurfaceView().getWidth() / 2f, getSurfaceView().getHeight() / 2f);

                for (HitResult hit : hits) {
                    Trackable trackable = hit.getTrackable();

                    if (trackable instanceof Plane &&
                            ((Plane) trackable).isPoseInPolygon(hit.getHitPose()) &&
                            calculateDistanceToPlane(hit.getHitPose(), camera.getPose()) > 0) {
                        // save anchor
                        planeAnchor = hit.createAnchor();

                        // The pose is sent to the page and also copied into the bridge, so both
                        // the push and polling paths see the same anchor.
                        planeAnchor.getPose().toMatrix(anchorMatrix, 0);

                        System.arraycopy(anchorMatrix, 0, javascriptInterface.getNativeAnchorMatrix(), 0, anchorMatrix.length);


                        // Send anchor alignment matrix to WebView
                        webView.sendAnchorMatrix(anchorMatrix);
                        // From here the else branch tracks planeAnchor, because ARCore may refine
                        // the anchor's pose over time.
                        hasBeenPlaced = true;

                        // Notify webview anchor has been placed
                        webView.sendAnchorPlaced(anchorId);

                        break;
                    }
                }

            } else {
                // Object has been previously placed

                planeAnchor.getPose().toMatrix(anchorMatrix, 0);

                // Only changed poses are sent. For example, a pose identical to the previous
                // frame's produces no JavaScript call.
                if (!Arrays.equals(anchorMatrix, previousAnchorMatrix)) {
                    System.arraycopy(anchorMatrix, 0, previousAnchorMatrix, 0, anchorMatrix.length);

                    // Send anchor alignment matrix to WebView
                    webView.sendAnchorMatrix(anchorMatrix);

                    System.arraycopy(anchorMatrix, 0, javascriptInterface.getNativeAnchorMatrix(), 0, anchorMatrix.length);
                }
            }

        } else if (placementType == IxtanixArPlacementType.IMAGE) {
            // Only images whose state changed this frame are reported. The committed anchor's pose
            // is refreshed only on frames where some image is updated and tracking.
            for (AugmentedImage augmentedImage : frame.getUpdatedTrackables(AugmentedImage.class)) {
                if (augmentedImage.getTrackingState() == TrackingState.TRACKING) {

                    // The first tracked image creates the anchor at its centre. Because each image
                    // request sends a database with a single image, it is the requested one. The
                    // page receives anchorId, not the image's name.
                    if (session != null && !hasBeenPlaced) {
                        // image has been detected for the first time

                        planeAnchor = augmentedImage.createAnchor(augmentedImage.getCenterPose());

                        planeAnchor.getPose().toMatrix(anchorMatrix, 0);

                        System.arraycopy(anchorMatrix, 0, javascriptInterface.getNativeAnchorMatrix(), 0, anchorMatrix.length);


                        // Send anchor alignment matrix to WebView
                        webView.sendAnchorMatrix(anchorMatrix);
                        hasBeenPlaced = true;

                        // Notify webview anchor has been placed
                        webView.sendAnchorPlaced(anchorId);
                    } else {
                        // Image has previously been detected

                        planeAnchor.getPose().toMatrix(anchorMatrix, 0);

                        if (!Arrays.equals(anchorMatrix, previousAnchorMatrix)) {
                            System.arraycopy(anchorMatrix, 0, previousAnchorMatrix, 0, anchorMatrix.length);

                            // Send anchor alignment matrix to WebView
                            webView.sendAnchorMatrix(anchorMatrix);

                            System.arraycopy(anchorMatrix, 0, javascriptInterface.getNativeAnchorMatrix(), 0, anchorMatrix.length);
                        }
                    }
                }
            }
        }
    }

    /**
     * Triggered by javascript when user validates placement
     */
    @Override
    public void onValidatePlacement() {
        // Nothing to validate if continuous mode never found a plane.
        if (placementAnchor == null) {
            return;
        }
        // Promotes the preview anchor, so handlePlacement stops detaching it and, after the switch
        // to PLANE below with hasBeenPlaced true, tracks it as the committed anchor.
        planeAnchor = placementAnchor;

        System.arraycopy(placementMatrix, 0, anchorMatrix, 0, placementMatrix.length);

        webView.sendAnchorMatrix(placementMatrix);
        // The page is always told "plane" here, whatever id an earlier request used.
        webView.sendAnchorPlaced("plane");

        hasBeenPlaced = true;
        placementType = IxtanixArPlacementType.PLANE;
    }

    /**
     * Sends a capture of the AR camera, to the WebView, for screen sharing
     *
     * @param image the image to be transmitted
     */
    private void sendImageCaptureToWebView(Image image) {
        // Maps display rotation to the rotation and width-to-height aspect ratio passed to
        // ImageHelper. For example, in ROTATION_0 on a 1080x2280 surface, cameraRotation is 90 and
        // aspectRatio is 2280/1080, about 2.11.
        int displayRotation = getWindowManager().getDefaultDisplay().getRotation();

        int cameraRotation = 0;
        double aspectRatio = ((double) getSurfaceView().getWidth()) / getSurfaceView().getHeight();

        switch (displayRotation) {
            case Surface.ROTATION_0:
                cameraRotation = 90;
                aspectRatio = ((double) getSurfaceView().getHeight()) / getSurfaceView().getWidth();
                break;
            case Surface.ROTATION_90:
                cameraRotation = 0;
                break;
            case Surface.ROTATION_180:
                cameraRotation = -90;
                aspectRatio = ((double) getSurfaceView().getHeight()) / getSurfaceView().getWidth();
                break;

            case Surface.ROTATION_270:
                cameraRotation = 180;
                break;
            // Unknown rotations keep rotation 0 and the width/height ratio set above.
            default:
                Log.w(TAG, "Unexpected display rotation: " + displayRotation);
                break;
        }

        try {
            // The Image is closed only after conversion, because the JPEG is built from its
            // planes.
            byte[] jpegData = ImageHelper.imageYuv420888toJpeg(image, cameraRotation, aspectRatio);
            image.close();

            // NO_WRAP keeps the text on one line. The base64 alphabet has no quote characters, so
            // the result fits in sendScreenCapture's single-quoted JavaScript string.
            String base64data = Base64.encodeToString(jpegData, Base64.NO_WRAP);

            webView.sendScreenCapture(base64data);

        } catch (UnsupportedImageFormatException e) {
            Log.e(TAG, "Cannot convert captured image to JPG", e);
        }
    }

    /**
     * Compute the distance from cam location to plane (used to ignore planes the camera is "in")
     */
    public static float calculateDistanceToPlane(Pose planePose, Pose cameraPose) {
        // The plane's local Y axis is its normal, and the dot product gives the camera's signed
        // height above the plane. For example, with a plane at the origin with normal (0,1,0) and
        // the camera at y=1.5, the result is 1.5, so the hit is kept; a camera below the plane
        // gives a negative value and the hit is skipped.
        float[] normal = new float[3];
        float cameraX = cameraPose.tx();
        float cameraY = cameraPose.ty();
        float cameraZ = cameraPose.tz();

        // Get transformed Y axis of plane's coordinate system.
        planePose.getTransformedAxis(1, 1.0f, normal, 0);

        // Compute dot product of plane's normal with vector from plane center to camera.
        return (cameraX - planePose.tx()) * normal[0]
                + (cameraY - planePose.ty()) * normal[1]
                + (cameraZ - planePose.tz()) * normal[2];
    }


    @Override
    public void onRequestAutomaticPlanePlacement(String anchorId) {
        // Resets hasBeenPlaced so the next frames search for a new plane hit, even if an anchor
        // was placed before.
        placementType = IxtanixArPlacementType.PLANE;
        mustBePlaced = true;
        hasBeenPlaced = false;
        this.anchorId = anchorId;
    }

    @Override
    public void onRequestContinuousPlanePlacement() {
        // hasBeenPlaced is left as is because the continuous branch does not read it;
        // onValidatePlacement sets it afterwards.
        placementType = IxtanixArPlacementType.PLANE_CONTINUOUS;
        mustBePlaced = true;
    }

    @Override
    public void onRequestScreenCapture() {
        // Only a flag; onFrameUpdate takes the camera image on the next frame, since a Frame is
        // only available there.
        mustCapture = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view's JavaScript timers and media along with the AR session.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown, so no further JavaScript
        // calls reach it.
        webView.destroy();

        super.onDestroy();
    }

    /**
     * Switches to image placement and adds the image to the AR session for detection
     *
     * @param anchorId unique identifier of the augmented image
     * @param imageUrl the URL of the image
     */
    @Override
    public void onRequestAutomaticImagePlacement(String anchorId, String imageUrl, Float widthInMeters) {
        // Sets the image mode first, so frames start looking for images while the bitmap is still
        // loading.
        Log.i("ARImageTracking", "onRequestAutomaticImagePlacement "+widthInMeters);
        initializeImagePlacement(anchorId);
        addImageToSessionConfig(anchorId, imageUrl, widthInMeters);
    }

    private void initializeImagePlacement(String anchorId) {
        placementType = IxtanixArPlacementType.IMAGE;
        mustBePlaced = true;
        hasBeenPlaced = false;
        this.anchorId = anchorId;
    }

    /**
     * Adds an image to the AR session, by URL.
     *
     * @param id       unique identifier of the augmented image
     * @param imageUrl the URL of the image
     */
    private void addImageToSessionConfig(final String id, final String imageUrl, final Float widthInMeters) {
        // Loading runs off the UI thread because Android forbids network access on the main
        // thread. The page learns about failures only through sendImageTrackingError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;

                    // Absolute http(s) URLs are downloaded directly; any other value is treated as
                    // relative to the page.
                    if (imageUrl.startsWith("http:") || imageUrl.startsWith("https:")) {
                        // External URL
                        bitmap = downloadImage(imageUrl);
                    } else {

                        if (webViewUrl.startsWith("http:") || webViewUrl.startsWith("https:")) {
                            // We are loading the page in HTTP, get the image from HTTP
                            String fullUrl = webViewUrl.substring(0, webViewUrl.lastIndexOf("/") + 1) + imageUrl;
                            bitmap = downloadImage(fullUrl);
                        } else {
                            // We have loaded page locally, get from local folder
                            File imageFile = resolveInsideFolder(modelPath, imageUrl);
                            bitmap = imageFile != null ? BitmapFactory.decodeFile(imageFile.getAbsolutePath()) : null;
                        }
                    }

                    // BitmapFactory returns null for undecodable data, so this covers bad
                    // downloads and bad files alike.
                    if (bitmap == null) {
                        String errorMessage = "Failed to get image Bitmap from url " + imageUrl;
                        Log.e("ARImageTracking", errorMessage);

                        webView.sendImageTrackingError(errorMessage);
                        return;
                    }

                    Session session = getSession();

                    // Add new augmented images to the config.
                    AugmentedImageDatabase augmentedImageDatabase = new AugmentedImageDatabase(session);
                    // With no usable width, addImage is called without one and ARCore estimates
                    // the image's physical size.
                    if(widthInMeters==null || Float.isNaN(widthInMeters)) {
                        augmentedImageDatabase.addImage(id, bitmap);
                    }else{
                        augmentedImageDatabase.addImage(id, bitmap, widthInMeters);
                    }

                    Config config = session.getConfig();
                    config.setAugmentedImageDatabase(augmentedImageDatabase);
                    // Applying the config replaces the session's image database; the IMAGE branch
                    // of handlePlacement then receives updates for this image.
                    session.configure(config);

                    Log.i("ARImageTracking", "Image database successfully set");
                } catch (IOException e) {
                    Log.e("ARImageTracking", "Failed to read bitmap from url " + imageUrl, e);
                    webView.sendImageTrackingError(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Resolves a relative path against a folder, only if the result lies within that folder
     *
     * @param folder the base folder
     * @param path   the path relative to the folder
     * @return the resolved file, or null if it lies outside the folder
     * @throws IOException if the paths cannot be resolved
     */
    private static File resolveInsideFolder(String folder, String path) throws IOException {
        // Both sides are made canonical, so "..", "." and symbolic links are resolved before
        // comparison. For example, folder "/m" with "tex/a.png" gives "/m/tex/a.png", whose parent
        // chain reaches "/m" and is returned, while "../x.png" gives "/x.png", whose chain never
        // meets "/m", so the result is null.
        File baseDir = new File(folder, ".").getCanonicalFile();
        File target = new File(folder, path).getCanonicalFile();
        // The walk starts at the target's parent, so a path resolving to the folder itself returns
        // null.
        for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
            if (parent.equals(baseDir)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Download an image from a URL
     *
     * @param url the URL, must start with http:// or https://
     * @return the Bitmap object, containing the image to be detected
     * @throws IOException if the connection fails
     */
    private Bitmap downloadImage(String url) throws IOException {
        URL newurl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) newurl.openConnection();
        connection.setDoInput(true);
        connection.connect();
        // BitmapFactory reads the whole stream; a non-image response yields null rather than an
        // exception.
        return BitmapFactory.decodeStream(connection.getInputStream());
    }

    @Override
    public void closeBrowser() {
        // Ends the viewer; onDestroy then destroys the web view.
        finish();
    }

    @Override
    public void stopAR() {
        // Only the AR session is paused; the activity and page stay on screen.
        pauseArSession();
    }
}
