/*
 * Holds the root and eight views of the headlines_viewpager_item_gallery layout as fields, among
 * them a bookmark button, a kicker text and an under-title text. inflate creates the tree from the
 * layout and passes the root to bind. bind resolves each child by ID in a fixed order and stops at
 * the first one missing. clCard is the root view itself, not a looked-up child.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class HeadlinesViewpagerItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only view in this binding looked up before the root is cast.
   */
  @NonNull
  public final ImageButton btnBookmark;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final FixedAspectRatioImageView ivPicture;

  @NonNull
  public final ImageView ivVideoOverlay;

  @NonNull
  public final View layoutHelper;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvUnderTitle;

  @NonNull
  public final View vGradientBottom;

  private HeadlinesViewpagerItemGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBookmark, @NonNull ConstraintLayout clCard,
      @NonNull FixedAspectRatioImageView ivPicture, @NonNull ImageView ivVideoOverlay,
      @NonNull View layoutHelper, @NonNull TextView tvKicker, @NonNull TextView tvUnderTitle,
      @NonNull View vGradientBottom) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.clCard = clCard;
    this.ivPicture = ivPicture;
    this.ivVideoOverlay = ivVideoOverlay;
    this.layoutHelper = layoutHelper;
    this.tvKicker = tvKicker;
    this.tvUnderTitle = tvUnderTitle;
    this.vGradientBottom = vGradientBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesViewpagerItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesViewpagerItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by the addView
    // below. That call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.headlines_viewpager_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesViewpagerItemGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Runs before the cast below. A root that is missing btnBookmark and is also not a
      // ConstraintLayout therefore reports the missing ID instead of failing the cast.
      id = R.id.btnBookmark;
      ImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      // If btnBookmark was found but the root is not a ConstraintLayout, this throws
      // ClassCastException and no later child is checked.
      ConstraintLayout clCard = (ConstraintLayout) rootView;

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

      // The ID uses the spelling layout_helper, while the field is named layoutHelper.
      id = R.id.layout_helper;
      View layoutHelper = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelper == null) {
        break missingId;
      }

      id = R.id.tvKicker;
      TextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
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

      return new HeadlinesViewpagerItemGalleryBinding((ConstraintLayout) rootView, btnBookmark,
          clCard, ivPicture, ivVideoOverlay, layoutHelper, tvKicker, tvUnderTitle, vGradientBottom);
    }
    // id holds the last ID assigned before the break, which is the first child not found. For
    // example, if btnBookmark and ivPicture exist but ivVideoOverlay does not, the message names
    // ivVideoOverlay's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
