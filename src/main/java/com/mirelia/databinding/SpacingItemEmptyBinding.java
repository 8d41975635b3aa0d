/*
 * Wraps an empty spacing item whose layout is a single FrameLayout with no children looked up, so
 * the binding holds only the root. The inflate overloads inflate it and pass it to bind, which
 * only checks for null and casts.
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

public final class SpacingItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SpacingItemEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacingItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacingItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the FrameLayout itself is returned. Attaching it
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.spacing_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacingItemEmptyBinding bind(@NonNull View rootView) {
    // Null fails here with the argument name. A view that is not a FrameLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacingItemEmptyBinding((FrameLayout) rootView);
  }
}
