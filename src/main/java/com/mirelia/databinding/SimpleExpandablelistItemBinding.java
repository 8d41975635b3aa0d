/*
 * Binds a group row of an expandable list: a ConstraintLayout root with an expand indicator image,
 * a text view and a colour indicator view. bind finds the three children in order and throws a
 * NullPointerException naming the first one missing. The inflate overloads just inflate the layout
 * and call bind, optionally attaching the row to a parent.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class SimpleExpandablelistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandIndicator;

  @NonNull
  public final TextView text1;

  @NonNull
  public final View vColorIndicator;

  private SimpleExpandablelistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandIndicator, @NonNull TextView text1, @NonNull View vColorIndicator) {
    this.rootView = rootView;
    this.expandIndicator = expandIndicator;
    this.text1 = text1;
    this.vColorIndicator = vColorIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleExpandablelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleExpandablelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the row root, not parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.simple_expandablelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleExpandablelistItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows the current search through expand_indicator, text1 and vColorIndicator; after a
    // break it holds the first one not found.
    missingId: {
      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      // This view uses the platform id android.R.id.text1, not an app id, so the layout must
      // declare it under that id for the search to succeed.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vColorIndicator;
      View vColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vColorIndicator == null) {
        break missingId;
      }

      // The root is cast only after all three children exist; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new SimpleExpandablelistItemBinding((ConstraintLayout) rootView, expandIndicator,
          text1, vColorIndicator);
    }
    // For text1 the name is resolved from the android package, since that id belongs to the
    // platform.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
