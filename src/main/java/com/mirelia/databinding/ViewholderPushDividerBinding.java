/*
 * Wraps the root of one inflated viewholder_push_divider view, with the same inflate and bind
 * entry points as the other bindings. There are no required children, so bind performs no lookups
 * and can never fail with a missing-view error.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

/**
 * Binds viewholder_push_divider, a divider line with no child views.
 */
public final class ViewholderPushDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewholderPushDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPushDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPushDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false; the optional attach
    // happens after that.
    View root = inflater.inflate(R.layout.viewholder_push_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPushDividerBinding bind(@NonNull View rootView) {
    // Any view is accepted here as the root, whatever its type or contents.
    return new ViewholderPushDividerBinding((View) rootView);
  }
}
