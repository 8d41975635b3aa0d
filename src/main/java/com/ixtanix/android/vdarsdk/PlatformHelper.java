package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Locale;

/**
 * Platform services of the SDK: the phone's language and alerts over the current activity.
 */
class PlatformHelper {

    /** The phone's language as a two-letter code ("de", "fr", ...). */
    static String getPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Shows a message with a close button over the SDK's current activity. */
    static void showAlert(final String message, final String title) {
        final Activity activity = VDARSDKController.getAndroidActivity();
        if (activity == null) {
            return;
        }
        VDARSDKController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(Translator.translate(title))
                        .setMessage(message)
                        .setPositiveButton(Translator.translate("Close"), null)
                        .show();
            }
        });
    }
}
