/*
 * Immutable grid position: the adapter looks up the span fragment by horizontal and passes
 * vertical to that fragment as the page to show.
 */
package com.valtalia.enews.activities.pageview.digital;

/**
 * A position in the page grid of an issue: the span (horizontal) and the page inside the span
 * (vertical).
 */
public class Coordinates {
    public final int horizontal;
    public final int vertical;

    public Coordinates(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
