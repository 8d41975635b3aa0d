/*
 * Page indicator that binds to a ViewPager, optionally at a start position, gets its page changes,
 * and can select an item, take another listener and refresh.
 */
package com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
