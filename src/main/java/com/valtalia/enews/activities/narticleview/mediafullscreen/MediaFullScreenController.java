package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * A singleton that controls all media elements in the entire app's displays.
 * It cooperates with activities to do the work.
 */
public enum MediaFullScreenController {

  /**
   * As an enum singleton, this state is shared by every screen in the app.
   */
  INSTANCE;
  FullScreenViewContainer fullScreenViewContainer;
  ArticleViewComponentContainer articleViewComponentContainer;
  /**
   * -1 until media first goes full screen; the stop and start requests below pass it on as it is.
   */
  private int articleIndexForFullScreenMedia = -1;
  /**
   * The flag changes only when a full screen container is set, so it reflects whether something
   * was really added or removed.
   */
  private boolean isMediaFullScreenNow = false;

  /**
   * The overlay gets this tag, so it can be found again by tag.
   */
  public final String FULL_SCREEN_DARK_OVERLAY_TAG = "darkOverLay";

  /**
   * Set up the controller.
   */
  public void setup(FullScreenViewContainer fullScreenViewContainer, ArticleViewComponentContainer articleViewComponentContainer) {
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.articleViewComponentContainer = articleViewComponentContainer;
  }

  public boolean isMediaFullScreenNow() {
    return isMediaFullScreenNow;
  }

  /**
   * It removes the media view from the original normal-sized article View container that contains
   * it and then puts this media view element into the FullScreenController.
   */
  public void startFullScreenView(ViewGroup mediaViewGroup, int articleIndex) {
    // Detaching comes first, because a view cannot be added to a new parent while it still has
    // one.
    if (articleViewComponentContainer != null) {
      articleViewComponentContainer.removeMediaViewFromOriginalView(mediaViewGroup, articleIndex);
    }
    // With no full screen container, the view has been detached but not re-added anywhere, and the
    // flag stays false.
    if (fullScreenViewContainer != null) {
      articleIndexForFullScreenMedia = articleIndex;
      fullScreenViewContainer.addToFullScreen(mediaViewGroup);
      isMediaFullScreenNow = true;
    }
  }

  public void requestNormalSizeViewContainerToStartFullScreen() {
    if (articleViewComponentContainer != null) {
      articleViewComponentContainer.requestStartingFullScreen(articleIndexForFullScreenMedia);
    }
  }

  public void requestNormalSizeViewContainerToStopFullScreen() {
    if (articleViewComponentContainer != null) {
      articleViewComponentContainer.requestStoppingFullScreen(articleIndexForFullScreenMedia);
    }
  }


  /**
   * The article index is not reset here, so a later request can reuse the old index.
   */
  public void cleanUP() {
    isMediaFullScreenNow = false;
    fullScreenViewContainer = null;
    articleViewComponentContainer = null;
  }

  /**
   * Request that FullScreenViewContainer to remove the full screen of the given media view.
   */
  public void requestFullScreenViewContainerToRemoveFullScreen(ViewGroup mediaViewGroup) {
    if (fullScreenViewContainer != null) {
      fullScreenViewContainer.removeFromFullScreen(mediaViewGroup);
      // The flag is cleared only when a container did the removal.
      isMediaFullScreenNow = false;
    }
  }

  /**
   * Add customized dark background to make media full screen item a "dialog" feeling.
   */
  public void addFullScreenBackground(Context context) {
    // Nothing is built unless a full screen container is set.
    if (fullScreenViewContainer != null) {
      FrameLayout backgroundFrameLayout = new FrameLayout(context);
      backgroundFrameLayout.setTag(FULL_SCREEN_DARK_OVERLAY_TAG);
      backgroundFrameLayout.setBackgroundColor(context.getResources().getColor(android.R.color.black));
      // Half-transparent black dims the content behind the media.
      backgroundFrameLayout.setAlpha(0.5f);
      backgroundFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

      // The 100x100 size is in raw pixels, not density-scaled.
      FrameLayout.LayoutParams smallIconParams = new FrameLayout.LayoutParams(100, 100);
      smallIconParams.gravity = Gravity.TOP | Gravity.RIGHT;

      ImageButton dismissIcon = new ImageButton(context);
      dismissIcon.setBackground(context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
      dismissIcon.setLayoutParams(smallIconParams);
      dismissIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The close button only acts while media is full screen; the stop request goes through
          // the article container so it can restore the view.
          if (MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
            MediaFullScreenController.INSTANCE.requestNormalSizeViewContainerToStopFullScreen();
          }
        }
      });
      backgroundFrameLayout.addView(dismissIcon);
      fullScreenViewContainer.addToFullScreen(backgroundFrameLayout);
    }
  }

}
