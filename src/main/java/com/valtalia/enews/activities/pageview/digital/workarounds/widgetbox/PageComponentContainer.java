/*
 * What a page holder reports: ongoing interaction, a web view on the current page, inner
 * scrolling, and that page's jump polygons.
 */
package com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox;

import com.valtalia.enews.activities.pageview.digital.workarounds.jump.JumpPolygon;

public interface PageComponentContainer {
    boolean isPageInteractionOnGoing();

    boolean hasWebViewInCurrentPage();

    boolean canDoInnerScroll();

    JumpPolygon[] getCurrentJumpPolygons();
}
