package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.content.Context;

/**
 * A media view that could be viewed in either normal size or full screen size.
 */
public interface ViewableInFullScreen {
    /**
     * aspectRatio gives height from width; the article index identifies the owning article in
     * later full screen requests.
     */
    void prepare(int parentArticleIndex, float aspectRatio, ArticleViewComponentContainer articleViewComponentContainer, Context context);
    void startFullScreen();
    void stopFullScreen();
    /**
     * Clears what prepare set up, so the view can be reused or released.
     */
    void cleanUP();
}
