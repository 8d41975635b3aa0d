/*
 * Binds the headlines_item layout: a CardView root with three required children, including a
 * FixedAspectRatioImageView. inflate reads the layout resource and passes its root to bind. bind
 * finds ivImage, ivLiveIcon and livebar by ID in that order, and either returns a binding holding
 * them or throws NullPointerException naming the first one missing.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class HeadlinesItemBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is cast from the bound view, not found by ID.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLiveIcon;

  @NonNull
  public final ConstraintLayout livebar;

  private HeadlinesItemBinding(@NonNull CardView rootView,
      @NonNull FixedAspectRatioImageView ivImage, @NonNull AppCompatImageView ivLiveIcon,
      @NonNull ConstraintLayout livebar) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivLiveIcon = ivLiveIcon;
    this.livebar = livebar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater build layout params for the root, and attaching is done below.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.headlines_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the lookup, so a break carries the missing ID to the
    // throw. For a layout without livebar, ivImage and ivLiveIcon pass and id holds R.id.livebar.
    missingId: {
      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.livebar;
      ConstraintLayout livebar = ViewBindings.findChildViewById(rootView, id);
      if (livebar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a CardView or the cast
      // throws ClassCastException.
      return new HeadlinesItemBinding((CardView) rootView, ivImage, ivLiveIcon, livebar);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, such as one
    // ending in "id/livebar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
