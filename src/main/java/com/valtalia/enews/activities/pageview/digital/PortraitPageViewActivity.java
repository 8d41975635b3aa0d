/*
 * Reports the start, stop, destroy and new-intent lifecycle events to the analytics singleton, and
 * otherwise behaves as the inherited page view activity.
 */
package com.valtalia.enews.activities.pageview.digital;

import android.content.Intent;

import com.valtalia.enews.util.AnalyticsService;

public class PortraitPageViewActivity extends PageViewActivity {

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsService.INSTANCE.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsService.INSTANCE.activityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Destroy and new-intent are reported before the parent's handler runs, while start and
        // stop are reported after it.
        AnalyticsService.INSTANCE.activityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AnalyticsService.INSTANCE.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
