/*
 * Works as a router that shows one of two push settings fragments, chosen by the WEBVIEW_REDIRECT
 * extra. "AUTHOR" loads AuthorPushPrefsFragment and "PUSH" loads PushFragment, each under its own
 * tag. A missing or unmatched value reaches finish() straight away, so the activity closes without
 * showing content. Back always finishes the activity.
 */
package com.mirelia.activities

import android.os.Bundle

import com.mirelia.R
import com.mirelia.fragment.AuthorPushPrefsFragment
import com.mirelia.ui.push.PushFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewRedirectActivity : Hilt_WebViewRedirectActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview_redirect)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val redirectOnIntent: String? = intent.getStringExtra(WEBVIEW_REDIRECT)
        if (redirectOnIntent != null) {
            when (redirectOnIntent) {
                AUTHOR -> {
                    // add runs only on first creation; after recreation the restored fragment
                    // is kept.
                    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                        .add(R.id.container, AuthorPushPrefsFragment(), "push_author").commit()
                    // Returning here skips the finish() below, which is meant only for unmatched
                    // values.
                    return
                }
                PUSH -> {
                    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                        .add(R.id.container, PushFragment(), "push").commit()
                    return
                }
            }
        }
        // Reached with a null extra or any other value, such as "author" in lower case, because
        // when compares the strings exactly.
        finish()
    }

    /**
     * The activity is already finishing before the default back handling runs.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    companion object {
        const val WEBVIEW_REDIRECT: String = "WEBVIEW_REDIRECT"
        const val AUTHOR: String = "AUTHOR"
        const val PUSH: String = "PUSH"
    }
}
