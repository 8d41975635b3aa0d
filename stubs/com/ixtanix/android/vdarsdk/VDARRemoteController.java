// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The synchronisation of contexts with the AR content server. There is no AR content server here: a
// synchronisation completes at once and fetches no context, and beacon data is not sent anywhere.
package com.ixtanix.android.vdarsdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class VDARRemoteController {
    private static final String TAG = "VDARRemoteController";
    private static final VDARRemoteController instance = new VDARRemoteController();
    private final List<VDARRemoteControllerListener> progressListeners = new CopyOnWriteArrayList<>();

    /** What a synchronisation observer is told. */
    public static class ObserverUpdateInfo {
        private final boolean completed;
        private final ArrayList<String> fetchedContexts;

        ObserverUpdateInfo(boolean completed, ArrayList<String> fetchedContexts) {
            this.completed = completed;
            this.fetchedContexts = fetchedContexts;
        }

        public boolean isCompleted() {
            return completed;
        }

        public ArrayList<String> getFetchedContexts() {
            return fetchedContexts;
        }
    }

    public static VDARRemoteController getInstance() {
        return instance;
    }

    public void addProgressListener(VDARRemoteControllerListener listener) {
        if (!progressListeners.contains(listener)) progressListeners.add(listener);
    }

    public void removeProgressListener(VDARRemoteControllerListener listener) {
        progressListeners.remove(listener);
    }

    public void syncRemoteContextsAsynchronouslyWithPriors(ArrayList<VDARPrior> priors, final Observer observer) {
        final ArrayList<String> fetched = new ArrayList<>();
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (VDARRemoteControllerListener listener : progressListeners) {
                    listener.onSyncProgress(VDARRemoteController.this, 100, false, "No AR content server");
                }
            }
        });
        if (observer != null) observer.update(new Observable(), new ObserverUpdateInfo(true, fetched));
    }

    public void sendBeaconData(String data, String serial) {
        VDARSDKController.log(Log.DEBUG, TAG, "Beacon " + serial + " seen; no AR content server to tell");
    }
}
