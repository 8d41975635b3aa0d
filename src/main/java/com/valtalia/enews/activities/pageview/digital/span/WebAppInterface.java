/*
 * Bridge that page JavaScript calls in the WebView; each instance serves one vertical page index.
 * It stores that page's widget-operation flag and parsed jump polygons in the adapter's maps under
 * that index, and checks clicks against the polygons to ask the adapter to change page.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valtalia.enews.activities.pageview.PageWebViewClient;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.JumpPolygon;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.PageClickEvent;
import com.google.gson.Gson;

public class WebAppInterface {

    private static final String TAG = "WebAppInterface";

    /**
     * Assigned only in setSVGBoxes, while clickEvent loops over it, so the page must send its
     * polygons before any click.
     */
    private JumpPolygon[] jumpPolygons;
    private final VerticalPageViewPagerAdapter verticalPageViewPagerAdapter;
    private final int verticalIndex;
    private final DigitalWebView pageWebView;
    private final PageWebViewClient pageWebViewClient;
    private double pixelRatio;

    WebAppInterface(final VerticalPageViewPagerAdapter verticalPageViewPagerAdapter, final int verticalPosition, final DigitalWebView pageWebView, final PageWebViewClient pageWebViewClient) {
        this.verticalPageViewPagerAdapter = verticalPageViewPagerAdapter;
        this.verticalIndex = verticalPosition;
        this.pageWebView = pageWebView;
        this.pageWebViewClient = pageWebViewClient;
    }


    /**
     * Records, under this page's vertical index, whether a widget on the page is in operation.
     */
    @JavascriptInterface
    public void setWidgetOperation(final boolean widgetInOperation) {
        Log.d(TAG, "widget In operation  : " + Boolean.toString(widgetInOperation));
        verticalPageViewPagerAdapter.widgetOperationMode.put(verticalIndex, widgetInOperation);
    }

    @JavascriptInterface
    public void setSVGBoxes(final String jump_polygons) {
        Gson gson = new Gson();
        // Gson fills each element's target, points and viewBox fields from the matching JSON keys.
        jumpPolygons = gson.fromJson(jump_polygons, JumpPolygon[].class);
        Log.d(TAG, "Jump polygons:" + jump_polygons);
        // init must run before storing, because it builds the shape that clickEvent tests clicks
        // against.
        for (JumpPolygon jumpPolygon : jumpPolygons) {
            jumpPolygon.init();
        }
        verticalPageViewPagerAdapter.pageJumpPolygons.put(verticalIndex, jumpPolygons);
    }

    @JavascriptInterface
    public void setPixelRatio(final String pixelRatio) {
        this.pixelRatio = Double.parseDouble(pixelRatio);
    }

    @JavascriptInterface
    public void clickEvent(final String pageClickEventSerialized) {
        Gson gson = new Gson();
        PageClickEvent pageClickEvent = gson.fromJson(pageClickEventSerialized, PageClickEvent.class);
        // Every polygon that contains the click calls goToPage, so overlapping polygons give one
        // call each.
        for (JumpPolygon polygon : jumpPolygons) {
            if (polygon.motionEventInsideBounds(pageClickEvent)) {
                Log.d(TAG, "Jump to:" + polygon.getJumpTargetId());
                verticalPageViewPagerAdapter.goToPage(polygon.getJumpTargetId());
            }
        }
    }
}
