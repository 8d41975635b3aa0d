/*
 * Binds the tab_layout view: a ConstraintLayout root with a frame, a text label and an underline
 * view. Both inflate overloads route through bind. bind checks the three children in order and
 * either returns a holder with all of them set or throws a NullPointerException naming the missing
 * id.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout tabFrame;

  @NonNull
  public final TextView tabText;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies the binding.
   */
  @NonNull
  public final View tabTextUnderLine;

  private TabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout tabFrame,
      @NonNull TextView tabText, @NonNull View tabTextUnderLine) {
    this.rootView = rootView;
    this.tabFrame = tabFrame;
    this.tabText = tabText;
    this.tabTextUnderLine = tabTextUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabFrame;
      FrameLayout tabFrame = ViewBindings.findChildViewById(rootView, id);
      if (tabFrame == null) {
        break missingId;
      }

      id = R.id.tabText;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.tabTextUnderLine;
      // The generic return type means no cast to a narrower widget class is done for this lookup.
      View tabTextUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (tabTextUnderLine == null) {
        break missingId;
      }

      // Casting the root here fails with ClassCastException if the inflated or supplied root is
      // not a ConstraintLayout.
      return new TabLayoutBinding((ConstraintLayout) rootView, tabFrame, tabText, tabTextUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
