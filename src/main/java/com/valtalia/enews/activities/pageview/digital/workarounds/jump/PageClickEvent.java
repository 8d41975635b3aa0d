/*
 * Click position and page size, parsed from JSON for hit-testing.
 */
package com.valtalia.enews.activities.pageview.digital.workarounds.jump;

public class PageClickEvent {

    public double x, y, width, height;
}
