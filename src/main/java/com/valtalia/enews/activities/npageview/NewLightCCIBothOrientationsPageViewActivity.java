/*
 * Page-view activity layering analytics lifecycle reporting onto PageViewActivity. Start and stop
 * are reported after the base class has done its part, while destroy and new-intent are reported
 * before the base class receives them.
 */
package com.valtalia.enews.activities.npageview;

import android.content.Intent;

import com.valtalia.enews.activities.pageview.digital.PageViewActivity;
import com.valtalia.enews.util.AnalyticsService;

public class NewLightCCIBothOrientationsPageViewActivity extends PageViewActivity {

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
        AnalyticsService.INSTANCE.activityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        AnalyticsService.INSTANCE.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
