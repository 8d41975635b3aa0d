/*
 * Writes an error message to the Android log under the given tag; a null message is logged as the
 * text "null".
 */
package de.daltalix.android.idhashlib;

import android.util.Log;

/**
 * Log output of the id library.
 */
public class IRLogger {

    public static void logErrorMessage(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
