/*
 * Holds the root and six child views of the headlines_viewpager_item_bookmarked_gallery layout as
 * fields: a picture, two overlay images, a text view and two plain views. The inflate overloads
 * create the view tree and pass it to bind. bind checks the children one at a time in a fixed
 * order and either returns a fully filled instance or throws. clCard is not looked up; it is the
 * root view itself, so it and getRoot always return the same object.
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
import com.mirelia.views.FixedAspectRatioImageView;

public final class HeadlinesViewpagerItemBookmarkedGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivGalleryOverlay;

  @NonNull
  public final FixedAspectRatioImageView ivPicture;

  @NonNull
  public final ImageView ivVideoOverlay;

  /**
   * Typed as plain View, so the lookup accepts a view of any class that has the layout_helper ID.
   */
  @NonNull
  public final View layoutHelper;

  @NonNull
  public final TextView tvUnderTitle;

  @NonNull
  public final View vGradientBottom;

  private HeadlinesViewpagerItemBookmarkedGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ImageView ivGalleryOverlay,
      @NonNull FixedAspectRatioImageView ivPicture, @NonNull ImageView ivVideoOverlay,
      @NonNull View layoutHelper, @NonNull TextView tvUnderTitle, @NonNull View vGradientBottom) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.ivGalleryOverlay = ivGalleryOverlay;
    this.ivPicture = ivPicture;
    this.ivVideoOverlay = ivVideoOverlay;
    this.layoutHelper = layoutHelper;
    this.tvUnderTitle = tvUnderTitle;
    this.vGradientBottom = vGradientBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedGalleryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent still supplies layout params, and attaching
    // happens only through addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.headlines_viewpager_item_bookmarked_gallery, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before the first lookup. A root of the wrong type throws ClassCastException even if
      // children are also missing.
      ConstraintLayout clCard = (ConstraintLayout) rootView;

      id = R.id.ivGalleryOverlay;
      ImageView ivGalleryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryOverlay == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      FixedAspectRatioImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivVideoOverlay;
      ImageView ivVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOverlay == null) {
        break missingId;
      }

      // The field name layoutHelper differs from the ID layout_helper, so an error message shows
      // the ID spelling.
      id = R.id.layout_helper;
      View layoutHelper = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelper == null) {
        break missingId;
      }

      id = R.id.tvUnderTitle;
      TextView tvUnderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderTitle == null) {
        break missingId;
      }

      id = R.id.vGradientBottom;
      View vGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (vGradientBottom == null) {
        break missingId;
      }

      return new HeadlinesViewpagerItemBookmarkedGalleryBinding((ConstraintLayout) rootView,
          clCard, ivGalleryOverlay, ivPicture, ivVideoOverlay, layoutHelper, tvUnderTitle,
          vGradientBottom);
    }
    // Only the first failed lookup in the order above is reported. For example, if both
    // ivVideoOverlay and tvUnderTitle are absent, ivVideoOverlay is named, because its lookup runs
    // first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
