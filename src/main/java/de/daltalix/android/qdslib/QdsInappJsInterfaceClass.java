package de.daltalix.android.qdslib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * Bridge exposed to the survey page as window.Android. Its methods run on a WebView thread, not
 * the UI thread.
 */
public class QdsInappJsInterfaceClass {

    private static final String TAG = QdsInappJsInterfaceClass.class.getName();
    private Activity activity;
    private Fragment fragment;

    public QdsInappJsInterfaceClass(Activity act, Fragment fragment) {
        this.activity = act;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void showAlert(String response) {
        // Checks use contains, so the first matching keyword wins, in this order.
        if (response.contains("OPT_OUT")) {
            /*
             * If the user chooses opt out the library removes the fragment
             * giving the web view from the activity
             */


            removeFragment();
        } else if (response.contains("LATER")) {

            /*
             * If the user wants to decide on another time if to participate the library
             * removes the fragment giving the web view from the activity.
             */

            removeFragment();
        } else if (response.contains("PARTICIPATE")) {

            /*
             * If the user chooses the participate option the library parses the URL of the
             * Questionnaire Site from the message and opens (launches) the action view intent.
             * When all that is done it removes the fragment giving the web view from the activity
             */

            String urlString = createJsURLFromData(response);
            // Only http and https links open; any other scheme is logged and dropped.
            Uri uri = Uri.parse(urlString);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                // CATEGORY_BROWSABLE limits handlers to those that accept links from a browser.
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                activity.startActivity(browserIntent);
            } else {
                Log.e(TAG, "showAlert() - Questionnaire URL is not a web URL and was not opened");
            }
            // The fragment is removed whether or not the link opened.
            removeFragment();
        }
    }


    /**
     * Returns the part of the message that follows the "---" marker
     */
    private String createJsURLFromData(String source) {
        int positionCharactersBefore = source.indexOf("---");

        return source.substring(positionCharactersBefore + 3, source.length());
    }

    private void removeFragment() {
        // Uses the activity from the constructor, which is a strong reference.
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // Removes only the invitation's own fragment, never another fragment in android.R.id.content.
        fragmentTransaction.remove(fragment);
        try {
            // commit() throws IllegalStateException after onSaveInstanceState; then the invitation
            // stays on screen.
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            Log.e(TAG, "removeFragment() - Could not commit fragmentTransaction for closing survey invitation: " + e.getMessage());
        }
    }
}
