/*
 * Widget web view that can size itself from an aspect ratio and toggle full screen on a double
 * tap. prepare must run before use: it stores the article index, ratio and container, assigns a
 * fresh view id and sends touches to a gesture detector. Full screen requests go to the container
 * with the stored article index. cleanUP clears the ratio and container, so later requests do
 * nothing and measuring keeps the parent's result.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.activities.narticleview.mediafullscreen.ViewableInFullScreen;

/**
 * Customized WebView that can show WebViewWidgets
 */
public class WidgetWebView extends NewArticlePageWebView implements ViewableInFullScreen {

  /**
   * -1 marks that no ratio is set, and onMeasure then keeps the normal measurement.
   */
  private float mAspectRatio = -1;
  private int parentArticleIndex;
  private ArticleViewComponentContainer articleViewComponentContainer;

  public WidgetWebView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Height is width divided by ratio, cast to int: width 1080 with ratio 1.5 gives 720.
    if (mAspectRatio != -1) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // New frame layout params fix this height and centre the view in its frame.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width / mAspectRatio));
      params.gravity = Gravity.CENTER;
      setLayoutParams(params);
      setMeasuredDimension(widthMeasureSpec, (int) (width / mAspectRatio));
    }
  }

  @Override
  public void prepare(int parentArticleIndex, float aspectRatio, ArticleViewComponentContainer articleViewComponentContainer, Context context) {
    this.parentArticleIndex = parentArticleIndex;
    this.mAspectRatio = aspectRatio;
    this.articleViewComponentContainer = articleViewComponentContainer;
    this.setId(View.generateViewId());
    final GestureDetector mWidgetViewGestureDetector = new GestureDetector(context,
            new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent event) {
        // The choice follows the controller's global flag, not this view, so a double tap during
        // any media's full screen asks to stop using this view's article index.
        if (MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
          stopFullScreen();
        } else {
          startFullScreen();
        }
        return false;
      }
    });
    setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // When the detector does not consume an event, false is returned and the web view still
        // handles the touch itself.
        return mWidgetViewGestureDetector.onTouchEvent(event);
      }
    });
  }

  @Override
  public void startFullScreen() {
    // Without a container, after cleanUP or before prepare, the request is dropped.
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
    this.mAspectRatio = -1;
    this.articleViewComponentContainer = null;
  }
}
