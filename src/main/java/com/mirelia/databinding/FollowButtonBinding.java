/*
 * Binds the follow_button layout to typed fields: a ConstraintLayout root holding a nested
 * ConstraintLayout, two FrameLayouts, an ImageView and two TextViews. The inflate overloads build
 * the tree and hand it to bind. bind looks up six children by id in a fixed order, throws an
 * exception naming the first missing one, and otherwise returns an instance with every field set.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class FollowButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the descendants, so it is a different object from the root returned by
   * getRoot; the lookup never matches rootView itself.
   */
  @NonNull
  public final ConstraintLayout clFollowButton;

  @NonNull
  public final FrameLayout flFolgen;

  @NonNull
  public final FrameLayout flGefolgt;

  @NonNull
  public final ImageView ivGefolgt;

  @NonNull
  public final TextView tvFolgen;

  @NonNull
  public final TextView tvGefolgt;

  private FollowButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFollowButton, @NonNull FrameLayout flFolgen,
      @NonNull FrameLayout flGefolgt, @NonNull ImageView ivGefolgt, @NonNull TextView tvFolgen,
      @NonNull TextView tvGefolgt) {
    this.rootView = rootView;
    this.clFollowButton = clFollowButton;
    this.flFolgen = flFolgen;
    this.flGefolgt = flGefolgt;
    this.ivGefolgt = ivGefolgt;
    this.tvFolgen = tvFolgen;
    this.tvGefolgt = tvGefolgt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below handles attachToParent rather than the inflater. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    // The labeled block lets every null check share one exit, and id holds the failed view's id at
    // the break.
    missingId: {
      id = R.id.clFollowButton;
      ConstraintLayout clFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (clFollowButton == null) {
        break missingId;
      }

      id = R.id.flFolgen;
      FrameLayout flFolgen = ViewBindings.findChildViewById(rootView, id);
      if (flFolgen == null) {
        break missingId;
      }

      id = R.id.flGefolgt;
      FrameLayout flGefolgt = ViewBindings.findChildViewById(rootView, id);
      if (flGefolgt == null) {
        break missingId;
      }

      id = R.id.ivGefolgt;
      ImageView ivGefolgt = ViewBindings.findChildViewById(rootView, id);
      if (ivGefolgt == null) {
        break missingId;
      }

      id = R.id.tvFolgen;
      TextView tvFolgen = ViewBindings.findChildViewById(rootView, id);
      if (tvFolgen == null) {
        break missingId;
      }

      id = R.id.tvGefolgt;
      TextView tvGefolgt = ViewBindings.findChildViewById(rootView, id);
      if (tvGefolgt == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      return new FollowButtonBinding((ConstraintLayout) rootView, clFollowButton, flFolgen,
          flGefolgt, ivGefolgt, tvFolgen, tvGefolgt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
