/*
 * Holds the root of the hot_list_item layout plus three child views: two text views, headline and
 * number, and the image ivPremiumIcon. inflate creates the tree and passes it to bind, which finds
 * the children in the order headline, ivPremiumIcon, number. bind returns an instance only when
 * all three exist, so callers can use every field without a null check.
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

public final class HotListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextView number;

  private HotListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headline,
      @NonNull ImageView ivPremiumIcon, @NonNull TextView number) {
    this.rootView = rootView;
    this.headline = headline;
    this.ivPremiumIcon = ivPremiumIcon;
    this.number = number;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; parent only supplies layout params. If attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.hot_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A missing child is therefore reported
      // before a root of the wrong type could cause a ClassCastException.
      return new HotListItemBinding((ConstraintLayout) rootView, headline, ivPremiumIcon, number);
    }
    // For example, with headline present but ivPremiumIcon and number both absent, id is
    // R.id.ivPremiumIcon and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
