/*
 * Binds the headlines_item_html layout, whose root is a FrameLayout, so htmlContainer and getRoot
 * are the same view. The inflate overloads inflate the layout and route it through bind, which
 * checks for null, casts the root and builds the binding.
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

public final class HeadlinesItemHtmlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout htmlContainer;

  private HeadlinesItemHtmlBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout htmlContainer) {
    this.rootView = rootView;
    this.htmlContainer = htmlContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated layout, not parent, while parent still
    // supplies layout params. An addView with a null parent fails when attachToParent is true.
    View root = inflater.inflate(R.layout.headlines_item_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemHtmlBinding bind(@NonNull View rootView) {
    // Casting null raises no error, so without this check a null root would give a binding whose
    // non-null fields hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout htmlContainer = (FrameLayout) rootView;

    return new HeadlinesItemHtmlBinding((FrameLayout) rootView, htmlContainer);
  }
}
