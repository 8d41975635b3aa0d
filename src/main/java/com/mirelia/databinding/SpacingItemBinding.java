/*
 * Wraps a spacing row whose layout is a lone LinearLayout with no looked-up children, so the
 * binding holds only its root. The inflate overloads inflate the layout and call bind, which can
 * fail only on a null or wrongly typed root.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class SpacingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpacingItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout itself; when attachToParent is true,
    // the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.spacing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacingItemBinding bind(@NonNull View rootView) {
    // Null gets a NullPointerException naming the argument. A root other than a LinearLayout
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacingItemBinding((LinearLayout) rootView);
  }
}
