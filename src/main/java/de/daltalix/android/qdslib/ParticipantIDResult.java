/*
 * Callback that receives the gathered participant ids as a list; an implementation that touches
 * the UI has to switch threads itself, as QdsInappWrapper does.
 */
package de.daltalix.android.qdslib;

import java.util.ArrayList;

/**
 * Receives the participant ids that ParticipantIDTask gathered (called on the task's background thread).
 */
public interface ParticipantIDResult {
    void onResultId(ArrayList<String> participantIDs);
}
