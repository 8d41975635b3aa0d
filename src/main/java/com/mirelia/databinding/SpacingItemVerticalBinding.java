/*
 * Wraps a vertical spacing item, a single FrameLayout layout with no children looked up, so the
 * binding exposes only its root. The inflate overloads inflate the layout and hand it to bind,
 * which checks for null and casts.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class SpacingItemVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SpacingItemVerticalBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacingItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacingItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the FrameLayout rather than parent. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.spacing_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacingItemVerticalBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming the argument. A root that is not a
    // FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacingItemVerticalBinding((FrameLayout) rootView);
  }
}
