/*
 * Ties a survey session to one activity across two threads. startSession runs ParticipantIDTask,
 * and its callback posts the ids to the UI thread. There showInvitation builds the script URL from
 * offer, country and pid query parameters and wraps it in a script-tag snippet. The snippet goes
 * to a QdsInappFragment added over android.R.id.content. If the activity is finishing or destroyed
 * by the time the ids arrive, nothing is shown.
 */
package de.daltalix.android.qdslib;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Starts a survey session for an activity: gathers the participant ids (ParticipantIDTask), then shows the
 * survey invitation (QdsInappFragment) over the activity's content. The invitation script is loaded from the
 * survey host with the offer id, the country and the participant ids; the page answers through the
 * fragment's JavaScript bridge "Android".
 */
public class QdsInappWrapper {

    private static final String TAG = QdsInappWrapper.class.getName();
    private static final String INVITATION_SCRIPT_URL = "https://qds.example/inapp/invitation.js";

    private final Activity activity;

    public QdsInappWrapper(Activity activity) {
        this.activity = activity;
    }

    public void startSession(final String offerId, final String country) {
        ParticipantIDTask task = new ParticipantIDTask(activity);
        task.setOnResultListener(new ParticipantIDResult() {
            @Override
            public void onResultId(final ArrayList<String> participantIDs) {
                // The task's callback runs off the main thread, and fragment transactions have to
                // run on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInvitation(offerId, country, participantIDs);
                    }
                });
            }
        });
        task.execute();
    }

    private void showInvitation(String offerId, String country, ArrayList<String> participantIDs) {
        // The ids can arrive after the activity has gone, and adding a fragment then would fail.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String scriptUrl = Uri.parse(INVITATION_SCRIPT_URL).buildUpon()
                .appendQueryParameter("offer", offerId)
                .appendQueryParameter("country", country)
                .appendQueryParameter("pid", TextUtils.join(",", participantIDs))
                .build().toString();
        String js = "var s = document.createElement('script'); s.src = '" + scriptUrl + "'; document.body.appendChild(s);";

        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, QdsInappFragment.newInstance(activity, js));
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            Log.e(TAG, "showInvitation() - Could not commit fragmentTransaction for the survey invitation: " + e.getMessage());
        }
    }
}
