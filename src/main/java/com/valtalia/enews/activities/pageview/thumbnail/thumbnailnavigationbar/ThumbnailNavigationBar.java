/*
 * Declares what a horizontal thumbnail strip must do: select a span and a sub-thumbnail, react to
 * panel scrolling and page changes, report its height and tear down. It also holds the shared
 * layout constants.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar;

import com.valtalia.enews.activities.pageview.digital.Coordinates;
import com.valtalia.enews.model.Page;

public interface ThumbnailNavigationBar{

    public void selectThumbnail(int spanIndex);

    public void selectSubThumbnail(int currSubThumbnail);

    public void navigationPanelScrolled(float v);

    void notifyPagesChanged(Page page, Coordinates coordinates, boolean isInterstitialChanges);

    void notifyFullChange();

    void destroy();

    int getNavigationBarHeight();

    /**
     * The digital bar waits this many milliseconds before it forwards a thumbnail click.
     */
    int HIDE_REVEAL_ANIMATION_DURATION = 300;
    int HORIZONTAL_GAP_BETWEEN_THUMBNAILS = 8;
    int IMAGE_MARGIN = 4;
    int TOP_PADDING = 10;

	class WidthAndHeight {
        public final long width, height;
        public WidthAndHeight( long w, long h){
            height = h;
            width = w;
        }
    }


}
