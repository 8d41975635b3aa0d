/*
 * Receives thumbnail clicks by span index and image-loaded notices, and supplies a Context.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar;

import android.content.Context;

public interface ThumbnailViewContainer {
    public void onThumbnailClicked(int spanIndex);
    public void onThumbnailImageSet();

    Context getContext();
}
