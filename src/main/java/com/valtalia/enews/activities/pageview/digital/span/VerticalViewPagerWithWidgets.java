/*
 * Vertical pager used for span pages; it defines toggle-menu constants and replaces the single-tap
 * notification with an empty method.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.content.Context;
import android.util.AttributeSet;

import com.valtalia.enews.activities.pageview.thirdparty.verticalviewpager.VerticalViewPager;

import java.util.HashSet;

public class VerticalViewPagerWithWidgets extends VerticalViewPager
{
  private static final String TAG = VerticalViewPagerWithWidgets.class.getName();

  public static final String TOGGLE_MENU = "toggleMenu";
  public static final String TOGGLE_MENU_ACTION = "toggleMenuAction";
  private HashSet<Integer> widgetEventIds;



  public VerticalViewPagerWithWidgets(Context context, AttributeSet attrs) {
    super(context, attrs);
    widgetEventIds = new HashSet<Integer>(2);
  }

  public VerticalViewPagerWithWidgets(Context context) {
    super(context);
    widgetEventIds = new HashSet<Integer>(2);
  }

  /**
   * With an empty body, single taps on this pager send no notification from here.
   */
  @Override
  public void sendSingleTapNotification() {
  }


}
