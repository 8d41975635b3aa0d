/*
 * Wraps the inflated view tree of a gallery list item and resolves its image, helper view and
 * title once, so callers read fields instead of repeating lookups. Either inflate overload creates
 * the views and hands the root to bind, which does the lookups and the cast. bind can also be
 * called on its own for a view inflated elsewhere. The root ConstraintLayout also serves as
 * imageFrame, so that field and getRoot return the same object.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class RecyclerItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, because bind fills it by casting rootView rather than by searching.
   */
  @NonNull
  public final ConstraintLayout imageFrame;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  @NonNull
  public final View layoutHelper;

  @NonNull
  public final TextView tvTitle;

  private RecyclerItemGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageFrame, @NonNull FixedAspectRatioImageView ivImage,
      @NonNull View layoutHelper, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageFrame = imageFrame;
    this.ivImage = ivImage;
    this.layoutHelper = layoutHelper;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and the false flag keeps the
    // three-argument overload from ever calling addView on that null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return parent instead of the
    // item root and bind would search the wrong tree. Parent still supplies layout params, and the
    // view is added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found, checked in the order ivImage, layout_helper, tv_title.
    missingId: {
      // No search is needed because the root itself is the frame; a root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is looked up.
      ConstraintLayout imageFrame = (ConstraintLayout) rootView;

      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_helper;
      View layoutHelper = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelper == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RecyclerItemGalleryBinding((ConstraintLayout) rootView, imageFrame, ivImage,
          layoutHelper, tvTitle);
    }
    // Turns the integer id into its resource name, so an item without tv_title reports that
    // entry's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
