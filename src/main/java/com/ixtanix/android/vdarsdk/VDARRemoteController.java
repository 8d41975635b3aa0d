/*
 * A single shared controller that runs each synchronization on its own background thread. The
 * priors become a JSON array, and the engine call blocks that thread and returns the ids of the
 * fetched contexts. Progress is posted to the UI thread for every registered listener: at 0 when
 * loading starts and at 100 when it ends, whether or not it succeeded. Each call gets its own
 * Observable, so only that call's observer hears the result, which always reports completed.
 */
package com.ixtanix.android.vdarsdk;

import android.util.Log;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Synchronizes the AR contexts of the app with the remote content (through the engine): a synchronization
 * fetches the contexts that match the given priors into the SDK's content path. Progress goes to the
 * registered {@link VDARRemoteControllerListener}s, the result to the observer of the call.
 */
public class VDARRemoteController {

    private static final VDARRemoteController instance = new VDARRemoteController();

    /**
     * Copy-on-write, so the loop in reportProgress can iterate while listeners are added or
     * removed from other threads.
     */
    private final List<VDARRemoteControllerListener> progressListeners = new CopyOnWriteArrayList<>();

    /** What a synchronization reports to its observer. */
    public static class ObserverUpdateInfo {
        private final boolean completed;
        private final List<String> fetchedContexts;

        ObserverUpdateInfo(boolean completed, List<String> fetchedContexts) {
            this.completed = completed;
            this.fetchedContexts = fetchedContexts;
        }

        public boolean isCompleted() {
            return completed;
        }

        /** The remote ids of the contexts that this synchronization holds. */
        public List<String> getFetchedContexts() {
            return fetchedContexts;
        }
    }

    private static class SyncObservable extends Observable {
        void report(ObserverUpdateInfo info) {
            // notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers(info);
        }
    }

    public static VDARRemoteController getInstance() {
        return instance;
    }

    public void addProgressListener(VDARRemoteControllerListener listener) {
        // Adding the same listener twice keeps one registration, so it hears each update only
        // once.
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(VDARRemoteControllerListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Fetches, in the background, the remote contexts that match the priors (all of the app's contexts when
     * there are none); the observer hears once, when it is done.
     */
    public void syncRemoteContextsAsynchronouslyWithPriors(final List<VDARPrior> priors, Observer observer) {
        final SyncObservable observable = new SyncObservable();
        observable.addObserver(observer);
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportProgress(0, true, Translator.translate("Loading AR contents"));
                try {
                    JSONArray priorData = new JSONArray();
                    // Priors are sent in list order; an empty list sends "[]".
                    for (VDARPrior prior : priors) {
                        priorData.put(new org.json.JSONObject(prior.getPriorData()));
                    }
                    // A RuntimeException from the engine or from the conversion above lands in the
                    // catch, which still reports completion but with an empty list.
                    String[] fetched = VDARSDKEngine.syncRemoteContexts(priorData.toString());
                    reportProgress(100, false, "");
                    // The array is copied into an ArrayList, so observers get a list they can
                    // change without touching the engine's result.
                    observable.report(new ObserverUpdateInfo(true, new ArrayList<>(Arrays.asList(fetched))));
                } catch (RuntimeException e) {
                    reportProgress(100, false, Translator.translate("Error while downloading some of the content."));
                    observable.report(new ObserverUpdateInfo(true, new ArrayList<String>()));
                }
            }
        }, "VDARSDK sync").start();
    }

    /**
     * Listeners are called in registration order from the runnable passed to
     * VDARSDKController.runOnUiThread.
     */
    private void reportProgress(final float progress, final boolean synchronizing, final String message) {
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (VDARRemoteControllerListener listener : progressListeners) {
                    listener.onSyncProgress(VDARRemoteController.this, progress, synchronizing, message);
                }
            }
        });
    }

    /** Reports a beacon seen nearby to the AR content server; there is none here, so it is logged. */
    public void sendBeaconData(String data, String serial) {
        VDARSDKController.log(Log.DEBUG, "VDARRemoteController", "Beacon " + serial + " seen; no AR content server to tell");
    }
}
