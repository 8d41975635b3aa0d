/*
 * Frame that holds one media view for an article and can add a corner button that toggles full
 * screen. The constructor adds the image gallery when the article has an image, otherwise the
 * widget view when it has a widget, and keeps the added child as the target of full screen calls.
 * setupMediaControlViews must run afterwards to add the button, which asks the shared controller
 * whether media is in full screen and swaps its icon to match.
 */
package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.valtalia.enews.activities.narticleview.ArticleImageGallery;
import com.valtalia.enews.activities.narticleview.WidgetWebView;
import com.valtalia.lib.enews.R;

/**
 * Media view that shows one media element (an image gallery or a widget) with a full screen control.
 */
public class MediaViewGroup extends FrameLayout {
  /**
   * Stays null when no media view was added, and then no control button is created.
   */
  ViewableInFullScreen viewableInFullScreen;
  private final MediaPresenceInArticle mediaPresence;


  {
    viewableInFullScreen = null;
  }

  public MediaViewGroup(Context context, MediaPresenceInArticle mediaPresence, ArticleImageGallery imageGallery, WidgetWebView widgetView) {
    super(context);
    this.mediaPresence = mediaPresence;
    prepareViews(imageGallery, widgetView);
  }

  private void prepareViews(ArticleImageGallery imageGallery, WidgetWebView widgetView) {
    // The image takes priority: with both hasImage and hasWidget true, only the gallery is added
    // and the widget is ignored. A true flag with a null view falls through to the next branch.
    if (mediaPresence.hasImage && imageGallery != null) {
      this.addView(imageGallery);
      viewableInFullScreen = imageGallery;
    } else if (mediaPresence.hasWidget && widgetView != null) {
      this.addView(widgetView);
      viewableInFullScreen = widgetView;
    }
    // A fresh id is generated each time one of these frames is built.
    this.setId(View.generateViewId());

  }

  public void setupMediaControlViews(final Context context) {
    if (viewableInFullScreen != null) {
      final ImageButton mediaControlView = new ImageButton(context);
      mediaControlView.setBackground(context.getResources().getDrawable(R.drawable.fullscreen_controller_expanding));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.media_full_screen_icon_size),
              context.getResources().getDimensionPixelSize(R.dimen.media_full_screen_icon_size));
      params.gravity = Gravity.TOP | Gravity.RIGHT;
      // The margins are plain pixels, not scaled by screen density.
      params.setMargins(0, 0, 20, 20);
      mediaControlView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The branch depends on the controller's flag for any media, not on this frame's own
          // media.
          if (MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
            viewableInFullScreen.stopFullScreen();
            mediaControlView.setBackground(context.getResources().getDrawable(R.drawable.fullscreen_controller_expanding));
          } else {
            viewableInFullScreen.startFullScreen();
            mediaControlView.setBackground(context.getResources().getDrawable(R.drawable.fullscreen_controller_closing));
          }
        }
      });
      mediaControlView.setLayoutParams(params);
      this.addView(mediaControlView);
    }
  }
}
