/*
 * Static helpers the SDK calls for device services. Each resolves the current activity through
 * VDARSDKController and does nothing, or returns null, while there is none. openPDF, playMovie and
 * openURL all end in one ACTION_VIEW intent that differs only in MIME type, and a failure to open
 * it is logged, not thrown.
 */
package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * Platform services of the SDK: the phone's language, alerts over the current activity, the cache folder, and
 * URLs, PDFs and movies opened with the apps that handle them.
 */
class PlatformHelper {

    private static final String TAG = "PlatformHelper";

    /** The phone's language as a two-letter code ("de", "fr", ...). */
    static String getPhoneLanguage() {
        // Reads the default locale on every call, so a language change shows up on the next call.
        return Locale.getDefault().getLanguage();
    }

    /** Shows a message with a close button over the SDK's current activity. */
    static void showAlert(final String message, final String title) {
        final Activity activity = VDARSDKController.getAndroidActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built and shown inside the runnable passed to runOnUiThread. The title and
        // button label are translated, while the message is shown as given.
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

    /** The cache folder of a model's contents (of the SDK as a whole for null). */
    static String getCachePathForModel(String model) {
        Activity activity = VDARSDKController.getAndroidActivity();
        if (activity == null) {
            return null;
        }
        File base = new File(activity.getApplicationContext().getCacheDir(), "vdarsdk");
        // e.g. model "a" gives <cache dir>/vdarsdk/a, and null gives <cache dir>/vdarsdk.
        File folder = model == null ? base : new File(base, model);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    static void openPDF(String url, String internalBrowserPath) {
        view(Uri.parse(url), "application/pdf");
    }

    static void playMovie(String url, String internalBrowserPath, boolean fullscreen, int startPosition) {
        view(Uri.parse(url), "video/*");
    }

    static void openURL(String url, boolean showNavigationBar, boolean allowZoom, boolean external, String internalBrowserPath) {
        view(Uri.parse(url), null);
    }

    private static void view(Uri uri, String type) {
        Activity activity = VDARSDKController.getAndroidActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null type leaves the receiving app to work out the MIME type from the URI.
        // setDataAndType sets both values at once, because setData and setType each clear the
        // other.
        if (type == null) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, type);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            VDARSDKController.log(Log.ERROR, TAG, "No app opens " + uri + ": " + e.getMessage());
        }
    }
}
