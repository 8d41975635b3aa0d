/*
 * Binds the empty-state layout for the bookmarked list. Its root LinearLayout is exposed both
 * through getRoot() and as emptyContainer. bind() performs no id lookups; it rejects only a null
 * root, and a root that is not a LinearLayout fails on the cast.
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

public final class MyarticleListEmptyBookmarkedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  private MyarticleListEmptyBookmarkedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyarticleListEmptyBookmarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyarticleListEmptyBookmarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.myarticle_list_empty_bookmarked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyarticleListEmptyBookmarkedBinding bind(@NonNull View rootView) {
    // With no child lookup to dereference the root first, this explicit check is what turns a null
    // root into an error naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same cast result backs both the root and emptyContainer, so the two always refer to one
    // object.
    LinearLayout emptyContainer = (LinearLayout) rootView;

    return new MyarticleListEmptyBookmarkedBinding((LinearLayout) rootView, emptyContainer);
  }
}
