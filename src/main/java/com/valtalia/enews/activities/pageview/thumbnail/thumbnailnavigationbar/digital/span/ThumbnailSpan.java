/*
 * A group of thumbnails that highlights one by index and scrolls to a position.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span;

public interface ThumbnailSpan {
    void off();
    void on();
    void on(int viewIndex);
    void scrollTo(int destinationIndex);
    void recycle();
}
