/*
 * Shows a survey invitation as a retained fragment holding a WebView that runs a given script.
 * newInstance stores the activity and the script in static fields, and onCreateView reads them to
 * build the page and to attach a JavaScript bridge that can close the fragment. When its view is
 * torn down, the fragment removes itself from the activity. Because the fields are static, the
 * latest newInstance call sets them for every instance.
 */
package de.daltalix.android.qdslib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class QdsInappFragment extends Fragment {

    private static final String TAG = QdsInappFragment.class.getName();
    private static String javaScriptURL;
    private static WeakReference<Activity> weakReferenceActivity;

    /**
     * The passed activity is used by the fragment and its JavaScript interface
     * to remove the fragment when an option is chosen.
     * */
    public static QdsInappFragment newInstance(Activity activity, String jsURL) {
        QdsInappFragment fragment = new QdsInappFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // A weak reference, so the activity can still be collected; if it is, onCreateView shows
        // nothing.
        weakReferenceActivity = new WeakReference<>(activity);
        javaScriptURL = jsURL;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes instead of being recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context;

        try {
            context = weakReferenceActivity.get().getApplicationContext();
        } catch (NullPointerException e) {
            Log.e(TAG, "onCreateView() - Activity's context is null. Survey invitation not displayed: " + e.getMessage());
            // With the activity gone, no view is created and the invitation is not shown.
            return null;
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.lib_webview, container, false);

        // Only the first creation builds the page; when saved state is restored, no view is
        // returned.
        if (savedInstanceState == null && context != null) {

            // Alpha 127 of 255 gives roughly half-opaque black behind the web content.
            rootView.setBackgroundColor(Color.argb(127, 0, 0, 0));
            //darken background

            WebView webView = rootView.findViewById(R.id.libwebView);
            webView.getSettings().setJavaScriptEnabled(true);
            QdsInappJsInterfaceClass varaJavascriptInterface = new QdsInappJsInterfaceClass(weakReferenceActivity.get(), this);
            // Page scripts reach this object as window.Android, through which they report the
            // option the user chose.
            webView.addJavascriptInterface(varaJavascriptInterface, "Android");
            QdsInappWebViewClient qdsWebClient = new QdsInappWebViewClient(context);
            webView.setWebViewClient(qdsWebClient);
            webView.setBackgroundColor(Color.TRANSPARENT);

            // The stored script value is placed inline as the body of the script tag, not as a src
            // attribute.
            String data = "<html>\n" +
                    "<head>\n" +
                    "    <meta charset=\\\"utf-8\\\">\n" +
                    "    <meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width\">\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<div>\n" +
                    "    <script>" + javaScriptURL + "</script>\n" +
                    "</div>\n" +
                    "</body>\n" +
                    "</html>\n";

            //Load the html data that sets up the webview to load the QDS invitation
            webView.loadData(data, "text/html", null);

            return rootView;
        } else {
            return null;
        }
    }


    @Override
    public void onDestroyView() {
        // When the view is torn down, for example on rotation, this removes this fragment from
        // the content container.
        if (getView() != null && getRetainInstance()) {
            FragmentTransaction fragmentTransaction = weakReferenceActivity.get().getFragmentManager().beginTransaction();
            int fragContainerRes = weakReferenceActivity.get().findViewById(android.R.id.content).getId();
            // This removes only this fragment, never another fragment in android.R.id.content.
            fragmentTransaction.remove(this);
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                Log.e(TAG, "onDestroyView() - Could not commit fragmentTransaction for closing survey invitation: " + e.getMessage());
            }
        }
        super.onDestroyView();
    }
}
