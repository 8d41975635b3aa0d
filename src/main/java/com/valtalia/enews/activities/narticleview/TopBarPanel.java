/*
 * Top bar row whose clickable children all report clicks to one listener. After inflation each
 * clickable direct child gets this panel as its click listener. A click plays a feedback animation
 * on the tapped view, then passes the view on. Helper methods find children by id to change their
 * visibility, enabled state or bookmark image.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtalia.lib.enews.R;

/**
 * Special dedicated LinearLayout to show the top bar of the reader article view.
 */
public class TopBarPanel extends LinearLayout implements View.OnClickListener {

  private OnPanelItemActionListener mListener;

  public interface OnPanelItemActionListener {
    void onPanelItemClicked(View v);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children exist only once inflation finishes, so listeners are attached here and not in the
    // constructor.
    addChildActionListener();
  }

  public TopBarPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  /**
   * Only direct children are checked, and only those clickable at that moment get the listener.
   */
  private void addChildActionListener() {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i).isClickable())
        getChildAt(i).setOnClickListener(this);
    }
  }

  /**
   * Set visibility of a child view by using its id.
   */
  public void setChildVisibility(int id, int visibility) {
    // An unknown id finds no view and is ignored.
    View target = findViewById(id);
    if (target != null) {
      target.setVisibility(visibility);
    }
  }

  /**
   * Set enabled of a child view by using its id.
   */
  public void setChildEnabled(int id, boolean enabled) {
    View target = findViewById(id);
    if (target != null) {
      target.setEnabled(enabled);
    }
  }

  /**
   * Set bookmark image.
   */
  public void setBookmarkImage(int id, int src) {
    ((ImageView) findViewById(id)).setImageResource(src);
  }

  public void setOnPanelItemActionListener(OnPanelItemActionListener l) {
    mListener = l;
  }

  @Override
  public void onClick(View v) {
    // The animation plays even when no listener is set.
    v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.image_button_feedback));
    if (mListener != null)
      mListener.onPanelItemClicked(v);
  }
}
