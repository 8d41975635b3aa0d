/*
 * A single thumbnail that can be highlighted, cleared and have its resources released.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span;

public interface Thumbnail {
    void off();
    void on();
    void recycle();
}
