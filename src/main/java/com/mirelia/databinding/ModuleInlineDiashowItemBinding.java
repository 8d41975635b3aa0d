/*
 * Wraps module_inline_diashow_item, whose root is itself a FixedAspectRatioImageView, and exposes
 * that view as a typed field. The inflate overloads build the view and pass it to bind. bind does
 * no child lookups because the only view exposed is the root.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class ModuleInlineDiashowItemBinding implements ViewBinding {
  @NonNull
  private final FixedAspectRatioImageView rootView;

  @NonNull
  public final FixedAspectRatioImageView inlineDiashowRvItem;

  private ModuleInlineDiashowItemBinding(@NonNull FixedAspectRatioImageView rootView,
      @NonNull FixedAspectRatioImageView inlineDiashowRvItem) {
    this.rootView = rootView;
    this.inlineDiashowRvItem = inlineDiashowRvItem;
  }

  @Override
  @NonNull
  public FixedAspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleInlineDiashowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleInlineDiashowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; addView below does the actual
    // attach, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_inline_diashow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleInlineDiashowItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail at once with a message naming rootView,
    // rather than producing a binding whose fields hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The exposed field and rootView refer to the same object. A root of any other type throws
    // ClassCastException here.
    FixedAspectRatioImageView inlineDiashowRvItem = (FixedAspectRatioImageView) rootView;

    return new ModuleInlineDiashowItemBinding((FixedAspectRatioImageView) rootView,
        inlineDiashowRvItem);
  }
}
