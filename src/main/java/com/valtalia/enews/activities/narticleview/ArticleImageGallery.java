/*
 * A ViewPager of article images that switches full screen on and off with a double tap, and tells
 * its article container whether a touch on it is still in progress. prepare must run before
 * touches do anything: until then the gesture detector and container are null, so
 * dispatchTouchEvent only passes events on to the pager. Both full-screen requests go through the
 * container with the article index stored in prepare, and the shared full-screen state read on
 * each double tap picks which request is sent. cleanUP drops the container and detector, which
 * returns the view to that unprepared behaviour.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.activities.narticleview.mediafullscreen.ViewableInFullScreen;

/**
 * The swipeable images of an article; a double tap opens or closes it full screen, like
 * {@link WidgetWebView}.
 */
public class ArticleImageGallery extends ViewPager implements ViewableInFullScreen {

  /**
   * Sent with every full-screen request, so the container knows which article is asking.
   */
  private int parentArticleIndex;
  private ArticleViewComponentContainer articleViewComponentContainer;
  private GestureDetector gestureDetector;

  public ArticleImageGallery(Context context) {
    super(context);
  }

  @Override
  public void prepare(int parentArticleIndex, float aspectRatio, ArticleViewComponentContainer articleViewComponentContainer, Context context) {
    this.parentArticleIndex = parentArticleIndex;
    this.articleViewComponentContainer = articleViewComponentContainer;
    // A generated id, so this pager's id does not clash with other views in the hierarchy.
    this.setId(generateViewId());
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent event) {
        // The state comes from the shared controller, not from a field of this view, so the toggle
        // follows whatever full-screen state the screen is in now.
        if (MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
          stopFullScreen();
        } else {
          startFullScreen();
        }
        // dispatchTouchEvent ignores the detector's result, so every event still reaches the pager
        // whatever this returns.
        return true;
      }
    });
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (gestureDetector != null) {
      // The detector sees each event before the pager does, so a double tap is still caught while
      // the pager handles swipes.
      gestureDetector.onTouchEvent(ev);
    }
    if (articleViewComponentContainer != null) {
      // While a finger is on the gallery, the article's scroll view leaves the touch to it.
      articleViewComponentContainer.setMediaInOperation(ev.getActionMasked() != MotionEvent.ACTION_UP
              && ev.getActionMasked() != MotionEvent.ACTION_CANCEL);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void startFullScreen() {
    if (articleViewComponentContainer != null) {
      articleViewComponentContainer.requestStartingFullScreen(parentArticleIndex);
    }
  }

  @Override
  public void stopFullScreen() {
    if (articleViewComponentContainer != null) {
      articleViewComponentContainer.requestStoppingFullScreen(parentArticleIndex);
    }
  }

  @Override
  public void cleanUP() {
    // After this, dispatchTouchEvent and both full-screen methods skip their calls; prepare has to
    // run again to bring them back.
    this.articleViewComponentContainer = null;
    this.gestureDetector = null;
  }
}
