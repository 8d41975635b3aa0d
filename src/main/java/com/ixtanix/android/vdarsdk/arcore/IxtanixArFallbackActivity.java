/*
 * Shows the AR page in a plain web view, with no AR session and no JavaScript bridge.
 * createViewIntent packs the page URL and model folder into extras, and onCreate reads them back
 * to load the page. If the URL extra is missing, the view stays blank.
 */
package com.ixtanix.android.vdarsdk.arcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Fallback activity displaying the AR page in a plain web view
 */
public class IxtanixArFallbackActivity extends AppCompatActivity {

    private static final String INTENT_EXTRA_KEY_URL = "url";
    private static final String INTENT_EXTRA_KEY_PATH = "modelpath";

    /**
     * The extra keys match the ones IxtanixArViewerActivity uses, so the same URL and model path
     * can be sent to either activity.
     */
    public static Intent createViewIntent(Context context, String url, String modelpath) {
        Intent intent = new Intent(context, IxtanixArFallbackActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_URL, url);
        intent.putExtra(INTENT_EXTRA_KEY_PATH, modelpath);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as an Activity, so the Activity constructor is chosen; the
        // Context constructor always throws.
        IxtanixArWebView webView = new IxtanixArWebView(this);

        webView.setWebViewClient(new WebViewClient());

        setContentView(webView);

        String url = getIntent().getStringExtra(INTENT_EXTRA_KEY_URL);

        if (url != null)
            webView.loadUrl(url, getIntent().getStringExtra(INTENT_EXTRA_KEY_PATH));
    }
}
