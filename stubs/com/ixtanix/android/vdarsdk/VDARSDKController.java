// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The SDK's controller around an engine that recognises nothing: it keeps the activity, the event
// receivers and the settings it is given, runs tasks on its rendering thread, and never reports a code, an
// annotation or a context.
package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.ixtanix.android.vdarsdk.camera.DeviceCameraImageSender;
import com.ixtanix.android.vdarsdk.jni.SDKController;
import com.ixtanix.vidibeacon.BeaconConsumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VDARSDKController {
    private static final String TAG = "VDARSDKController";
    private static VDARSDKController instance;
    private static WeakReference<Activity> androidActivity = new WeakReference<>(null);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told when the engine asks for the AR view, in place of opening the default AR activity. */
    public interface ARViewOpenListener {
        void onARViewRequested();
    }

    ARViewOpenListener arViewOpenListener;
    long lambdaToRunAfterARActivity;

    private final Context applicationContext;
    private final String contentPath;
    private final String licenseKey;
    private final List<VDARSDKControllerEventReceiver> eventReceivers = new CopyOnWriteArrayList<>();
    private final HandlerThread renderingThread = new HandlerThread("VDARSDKRendering");
    private final Handler renderingHandler;
    private final VDARNearbyGPSManager nearbyGPSManager = new VDARNearbyGPSManager();
    private boolean codesRecognitionEnabled;
    private VDARAnnotationView currentAnnotationView;
    private DeviceCameraImageSender imageSender;

    private VDARSDKController(Context context, String contentPath, String licenseKey) {
        this.applicationContext = context.getApplicationContext();
        this.contentPath = contentPath;
        this.licenseKey = licenseKey;
        renderingThread.start();
        renderingHandler = new Handler(renderingThread.getLooper());
    }

    public static synchronized void startSDK(Context context, String contentPath, String licenseKey) {
        if (instance != null) return;
        new File(contentPath).mkdirs();
        instance = new VDARSDKController(context, contentPath, licenseKey);
        if (context instanceof Activity) androidActivity = new WeakReference<>((Activity) context);
    }

    public static VDARSDKController getInstance() {
        return instance;
    }

    public static Activity getAndroidActivity() {
        return androidActivity.get();
    }

    public void setActivity(Activity activity) {
        androidActivity = new WeakReference<>(activity);
        SDKController.getInstance().setCurrentApplicationState(SDKController.ApplicationState.ACTIVE_IN_FOREGROUND);
    }

    public void registerEventReceiver(VDARSDKControllerEventReceiver receiver) {
        if (!eventReceivers.contains(receiver)) eventReceivers.add(receiver);
    }

    public void unregisterEventReceiver(VDARSDKControllerEventReceiver receiver) {
        eventReceivers.remove(receiver);
    }

    public void setEnableCodesRecognition(boolean enabled) {
        codesRecognitionEnabled = enabled;
    }

    /** Runs the task once the contents are loaded; with nothing to load, that is now (on the rendering thread). */
    public void addNewAfterLoadingTask(Runnable task) {
        runInRenderingThread(task);
    }

    /** A notification opens the context it names; no context is known to this engine. */
    public void processNotification(String notificationId, boolean remote) {
        log(Log.WARN, TAG, "No context for notification " + notificationId + (remote ? " (remote)" : ""));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No permission request of this engine is pending.
    }

    public void releaseMemory() {
        // The engine holds no loaded model to release.
    }

    public void unloadAll() {
        currentAnnotationView = null;
    }

    public void setImageSender(DeviceCameraImageSender sender) {
        imageSender = sender;
    }

    public void releaseCamera() {
        if (imageSender != null) imageSender.release();
        imageSender = null;
    }

    public void runInRenderingThread(Runnable runnable) {
        renderingHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else mainHandler.post(runnable);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public VDARNearbyGPSManager getNearbyGPSManager() {
        return nearbyGPSManager;
    }

    /** The beacon service runs in the app's process here, so binding connects at once. */
    public void bindBeaconService(final BeaconConsumer consumer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                consumer.onBeaconServiceConnect();
            }
        });
    }

    public void unbindBeaconService(BeaconConsumer consumer) {
    }

    public VDARAnnotationView getCurrentAnnotationView() {
        return currentAnnotationView;
    }

    void setCurrentAnnotationView(VDARAnnotationView view) {
        currentAnnotationView = view;
    }

}
