/*
 * Base activity whose onCreate, after the AppCompat setup, initialises CCICookieManager with the
 * application context; getContext returns the activity itself.
 */
package com.valtalia.enews.cookiemanager;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the page view activities: sets up the shared cookie store before the pages' web views
 * load, so the pages and the SDK's own requests use one session.
 */
public abstract class CookieManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCICookieManager.INSTANCE.init(getApplicationContext());
    }

    /**
     * Returns this activity, not the application context given to the cookie manager.
     */
    public Context getContext() {
        return this;
    }
}
