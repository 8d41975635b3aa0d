/*
 * Runs the issue auto-delete pass when a broadcast arrives, but only once the number of stored
 * issues reaches the configured threshold; the helper then decides which issues to delete.
 */
package com.valtalia.enews.protocol.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IssueAutoDeleteBroadcastReciever extends BroadcastReceiver {
    private static final String TAG = IssueAutoDeleteBroadcastReciever.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Got in broadcast reciever for Issue auto delete ");
        if (IssueAutoDeleteHelper.isSufficientNumberOfIssueSavedForDelete()) {
            IssueAutoDeleteHelper.deleteOldIssues();
        }
    }
}
