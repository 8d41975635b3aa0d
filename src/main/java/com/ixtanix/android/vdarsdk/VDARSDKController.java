/*
 * Singleton that owns one rendering HandlerThread. The engine start, every engine call and all
 * context bookkeeping run on that thread, while fatal errors and annotation switches are posted to
 * the main looper. Tasks given before the engine loads wait in afterLoadingTasks and run right
 * after it; camera frames that arrive earlier are dropped. Each frame goes through
 * processCameraFrame, which reports tracking start and codes, then hands the detected context ids
 * to updatePresentContexts, which turns set differences into enter and exit events. startSDK must
 * run before getInstance is used, and so before a DeviceCameraImageSender is created.
 */
package com.ixtanix.android.vdarsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.ixtanix.android.vdarsdk.camera.DeviceCameraImageSender;
import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;
import com.ixtanix.vidibeacon.BeaconConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the AR SDK. {@link #startSDK} starts the recognition engine on the SDK's rendering thread,
 * with the AR content kept under the given content path. Camera frames (from {@link DeviceCameraImageSender})
 * go to the engine there; what it recognizes reaches the registered {@link VDARSDKControllerEventReceiver}s:
 * codes in the image, and the contexts whose models come into view or leave it (their annotations are
 * presented or hidden).
 */
public class VDARSDKController {

    private static final String TAG = "VDARSDKController";
    /**
     * Request code passed to requestPermissions in checkCameraPermission and matched again in
     * onRequestPermissionsResult to recognise the camera answer.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0x5644;

    private static VDARSDKController instance = null;
    /**
     * Static, so the activity set through any instance is what getAndroidActivity and
     * checkCameraPermission see; it is null until setActivity runs.
     */
    private static Activity androidActivity = null;
    /**
     * Bound to the main looper; runOnUiThread always posts through it, so a runnable runs later
     * even when the call comes from the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Notified instead of opening the default AR activity when the content asks for the AR view. */
    interface ARViewOpenListener {
        void onARViewRequested();
    }

    ARViewOpenListener arViewOpenListener = null;
    /** A native lambda waiting for the default AR activity to show (0: none). */
    long lambdaToRunAfterARActivity = 0;

    /**
     * Handler of the dedicated rendering thread; everything posted here runs one at a time, in
     * posting order.
     */
    private final Handler renderingHandler;
    /**
     * Copy-on-write, so the rendering and UI threads can iterate while receivers are added or
     * removed elsewhere; each loop walks a snapshot.
     */
    private final List<VDARSDKControllerEventReceiver> eventReceivers = new CopyOnWriteArrayList<>();
    /**
     * Doubles as the lock guarding loaded; holds the tasks submitted before the engine has
     * started.
     */
    private final List<Runnable> afterLoadingTasks = new ArrayList<>();
    /**
     * Written only under the afterLoadingTasks lock; it stays false if startEngine fails, so
     * queued tasks never run and frames keep being dropped.
     */
    private boolean loaded = false;
    private boolean codesRecognitionEnabled = false;
    /**
     * Ids of the contexts currently in view; touched only from runnables on the rendering thread.
     */
    private final Set<String> presentContexts = new HashSet<>();
    private VDARAnnotationView currentAnnotationView = null;
    private DeviceCameraImageSender imageSender = null;
    /**
     * Makes onTrackingStarted fire once per capture; releaseCamera resets it, so the next frame
     * reports it again.
     */
    private boolean trackingStarted = false;
    private final VDARNearbyGPSManager nearbyGPSManager = new VDARNearbyGPSManager();

    private VDARSDKController(final String contentPath, final String licenseKey) {
        HandlerThread renderingThread = new HandlerThread("VDARSDK rendering");
        renderingThread.start();
        renderingHandler = new Handler(renderingThread.getLooper());

        runInRenderingThread(new Runnable() {
            @Override
            public void run() {
                // The content folder and any missing parents are created before the engine starts;
                // an existing folder is left as it is.
                new File(contentPath).mkdirs();
                if (!VDARSDKEngine.startEngine(contentPath, licenseKey)) {
                    // On the UI thread: the receivers that the caller of startSDK registers right after it hear it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                                receiver.onFatalError(Translator.translate("The system is not yet loaded. Please retry later."));
                            }
                        }
                    });
                    return;
                }
                List<Runnable> tasks;
                // Setting loaded and copying the list under one lock means a concurrently added
                // task either lands in this copy or sees loaded and posts itself, so none is lost.
                synchronized (afterLoadingTasks) {
                    loaded = true;
                    tasks = new ArrayList<>(afterLoadingTasks);
                    afterLoadingTasks.clear();
                }
                // Runs outside the lock, in submission order; a task that adds another one now
                // posts it behind itself instead of growing this list.
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        });
    }

    /**
     * Starts the SDK once; later calls keep the running instance.
     *
     * @param context     a context of the app
     * @param contentPath the folder that holds the synchronized AR content
     * @param licenseKey  the SDK licence key of the app
     */
    public static synchronized void startSDK(Context context, String contentPath, String licenseKey) {
        // Later calls keep the first content path and licence key.
        if (instance == null) {
            instance = new VDARSDKController(contentPath, licenseKey);
        }
    }

    /** The running SDK, or null before {@link #startSDK}. */
    public static VDARSDKController getInstance() {
        return instance;
    }

    /** Sets the activity that shows the SDK's views and dialogs. */
    public void setActivity(Activity activity) {
        androidActivity = activity;
    }

    public static Activity getAndroidActivity() {
        return androidActivity;
    }

    public static void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public void registerEventReceiver(VDARSDKControllerEventReceiver receiver) {
        if (!eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public void unregisterEventReceiver(VDARSDKControllerEventReceiver receiver) {
        eventReceivers.remove(receiver);
    }

    /** Whether codes (QR codes, barcodes) in the camera image are reported through onCodesRecognized. */
    public void setEnableCodesRecognition(boolean enabled) {
        codesRecognitionEnabled = enabled;
    }

    /** Runs the task on the rendering thread once the engine is loaded (at once if it is). */
    public void addNewAfterLoadingTask(Runnable task) {
        // The check and the append share the lock with the constructor's hand-over, so a task
        // cannot miss both the queue and the direct post.
        synchronized (afterLoadingTasks) {
            if (!loaded) {
                afterLoadingTasks.add(task);
                return;
            }
        }
        runInRenderingThread(task);
    }

    public void runInRenderingThread(Runnable runnable) {
        renderingHandler.post(runnable);
    }

    /** Opens the content of a notification (a context triggered by a beacon or a GPS point). */
    public void processNotification(final String notificationId, final boolean remote) {
        runInRenderingThread(new Runnable() {
            @Override
            public void run() {
                VDARSDKEngine.processNotification(notificationId, remote);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The code must match checkCameraPermission's request; an empty grant array, as for a
        // cancelled request, starts nothing, and nothing starts without an annotation view.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && currentAnnotationView != null) {
            currentAnnotationView.startCamera();
        }
    }

    /** Frees what the engine can load again (textures, decoded media). */
    public void releaseMemory() {
        runInRenderingThread(new Runnable() {
            @Override
            public void run() {
                VDARSDKEngine.releaseMemory();
            }
        });
    }

    /** Unloads all contexts; their annotations leave the screen. */
    public void unloadAll() {
        runInRenderingThread(new Runnable() {
            @Override
            public void run() {
                VDARSDKEngine.unloadAll();
                // An empty id list makes updatePresentContexts send onExitContext for every
                // context in view and hide the annotations if they were presented.
                updatePresentContexts(new String[0]);
            }
        });
    }

    /** Stops the camera and lets it go; a new DeviceCameraImageSender takes it again. */
    public void releaseCamera() {
        trackingStarted = false;
        if (imageSender != null) {
            // stopCapture releases the camera; dropping the reference makes getImageSender return
            // null until a new sender registers.
            imageSender.stopCapture();
            imageSender = null;
        }
    }

    VDARAnnotationView getCurrentAnnotationView() {
        return currentAnnotationView;
    }

    void setCurrentAnnotationView(VDARAnnotationView view) {
        currentAnnotationView = view;
    }

    public DeviceCameraImageSender getImageSender() {
        return imageSender;
    }

    public void setImageSender(DeviceCameraImageSender sender) {
        imageSender = sender;
    }

    /** True when the app may use the camera; otherwise asks the user (answer in onRequestPermissionsResult). */
    boolean checkCameraPermission() {
        Activity activity = androidActivity;
        if (activity == null) {
            return false;
        }
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false is returned now, and the answer arrives in
        // onRequestPermissionsResult, which starts the camera if it was granted.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        return false;
    }

    /** A camera frame (NV21): the engine looks for codes and for the models of the loaded contexts. */
    public void processCameraFrame(final byte[] nv21, final int width, final int height) {
        runInRenderingThread(new Runnable() {
            @Override
            public void run() {
                // Frames posted before the engine has loaded are dropped rather than queued.
                synchronized (afterLoadingTasks) {
                    if (!loaded) {
                        return;
                    }
                }
                if (!trackingStarted) {
                    trackingStarted = true;
                    // The width and height of the first frame after a (re)start are the ones
                    // reported.
                    for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                        receiver.onTrackingStarted(width, height);
                    }
                }
                if (codesRecognitionEnabled) {
                    // Code lookup runs on the same frame before context detection, and only while
                    // it is enabled.
                    String[] codes = VDARSDKEngine.recognizeCodes(nv21, width, height);
                    // A frame with no codes sends no event, so receivers never get an empty list.
                    if (codes.length > 0) {
                        ArrayList<VDARCode> recognized = new ArrayList<>();
                        for (String code : codes) {
                            recognized.add(new VDARCode(code, VDARSDKEngine.isSpecialCode(code)));
                        }
                        for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                            receiver.onCodesRecognized(recognized);
                        }
                    }
                }
                updatePresentContexts(VDARSDKEngine.detectContexts(nv21, width, height));
            }
        });
    }

    /** Compares the contexts in view with those before: enter/exit events, annotations presented/hidden. */
    private void updatePresentContexts(String[] contextIds) {
        // Duplicate ids from the engine collapse here, so a context enters at most once per frame.
        Set<String> now = new HashSet<>(Arrays.asList(contextIds));
        // Taken before any change, to spot a switch between no contexts and some. Example: {A, B}
        // then {B, C}: A exits and C enters, but contexts were present throughout, so no presented
        // or hidden event is sent.
        boolean wasPresenting = !presentContexts.isEmpty();
        // Iterating a copy lets ids be removed from presentContexts inside the loop.
        for (String id : new ArrayList<>(presentContexts)) {
            if (!now.contains(id)) {
                presentContexts.remove(id);
                for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                    receiver.onExitContext(new VDARContext(id));
                }
            }
        }
        for (String id : now) {
            // add returns false for ids already present, so only newcomers get onEnterContext; all
            // exits are sent before any enter.
            if (presentContexts.add(id)) {
                for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                    receiver.onEnterContext(new VDARContext(id));
                }
            }
        }
        final boolean presenting = !presentContexts.isEmpty();
        // Example: {A} then an empty list: A exits, presenting turns false, and the hide is posted
        // once; later empty frames send nothing more.
        if (presenting != wasPresenting) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs on the UI thread, since the view may have
                    // changed after posting.
                    if (currentAnnotationView != null) {
                        currentAnnotationView.setAnnotationsPresented(presenting);
                    }
                    for (VDARSDKControllerEventReceiver receiver : eventReceivers) {
                        if (presenting) {
                            receiver.onPresentAnnotations();
                        } else {
                            receiver.onAnnotationsHidden();
                        }
                    }
                }
            });
        }
    }

    public VDARNearbyGPSManager getNearbyGPSManager() {
        return nearbyGPSManager;
    }

    /** The beacon service runs in the app's process, so binding connects at once. */
    public void bindBeaconService(final BeaconConsumer consumer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted, so the consumer hears of the connection after bindBeaconService returns,
                // never within it.
                consumer.onBeaconServiceConnect();
            }
        });
    }

    public void unbindBeaconService(BeaconConsumer consumer) {
    }
}
