/*
 * Host of an article's views that also serves as media status controller and page component
 * container, handling full screen requests by article index.
 */
package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.view.View;

import com.valtalia.enews.activities.narticleview.MediaStatusController;
import com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox.PageComponentContainer;

/**
 * A container that contains all article view components and related media views.
 */
public interface ArticleViewComponentContainer extends MediaStatusController, PageComponentContainer {
    void requestStartingFullScreen(int articleIndex);

    void requestStoppingFullScreen(int articleIndex);

    /**
     * Called by the full screen controller before it adds the view to full screen.
     */
    void removeMediaViewFromOriginalView(View view, int articleIndex);

    void onFinishLoadingArticleComponent(int articleIndex);
}
