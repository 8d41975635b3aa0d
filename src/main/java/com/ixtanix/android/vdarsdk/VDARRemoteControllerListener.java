/*
 * Callback that reports a remote controller's synchronization progress, state and message.
 */
package com.ixtanix.android.vdarsdk;

/**
 * Receives the progress of remote context synchronizations (0 to 100).
 */
public interface VDARRemoteControllerListener {

    void onSyncProgress(VDARRemoteController controller, float progress, boolean isSynchronizing, String message);
}
