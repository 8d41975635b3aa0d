/*
 * Collects the client UUIDs gathered by RequestData off the main thread and hands them to a
 * registered listener. The context is held weakly so that the task does not keep an activity
 * alive. The listener has to be set before the task runs, and its callback runs on the background
 * thread, not the UI thread.
 */
package de.daltalix.android.qdslib;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import de.daltalix.android.idhashlib.IRLogger;
import de.daltalix.android.idhashlib.RequestData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class ParticipantIDTask extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {

    private static final String TAG = ParticipantIDTask.class.getName();
    private final WeakReference<Context> weakReferenceContext;
    private ParticipantIDResult participantIDResult;
    private ArrayList<String> participantIDList = new ArrayList<>();

    public ParticipantIDTask (Context context) {
        weakReferenceContext = new WeakReference<>(context);
    }

    public void setOnResultListener(ParticipantIDResult result) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (result != null) {
            participantIDResult = result;
        }
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {

        Context context = null;
        try {
            context = weakReferenceContext.get();
        } catch (NullPointerException e) {
            Log.e(TAG, "activity's context is null. DeviceId not found. " + e.getMessage()) ;
            return null;
        }

        // With no listener, nothing is collected and an empty list is returned.
        if (participantIDResult != null) {

            try {
                RequestData requestData = new RequestData(context);
                Map<String, String> uuids = requestData.clientUUIDs;
                participantIDList.addAll(uuids.values());
            }
            catch (Exception e) {
                // A failure is only logged; the listener is still called with whatever values were
                // added, possibly none.
                IRLogger.logErrorMessage(TAG, e.getMessage());
            }

            participantIDResult.onResultId(participantIDList);
        }
        return participantIDList;
    }
}
