/*
 * Binds a single relation item, a ConstraintLayout root with an image and a title under it. bind
 * finds ivImage, casts the root to fill relation, then finds tvTitle, and the inflate overloads
 * feed it a freshly inflated layout. A missing child ends in a NullPointerException naming it.
 * getRoot and relation return the same view.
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

public final class RelationItemSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  /**
   * Same object as the root, filled by casting rootView.
   */
  @NonNull
  public final ConstraintLayout relation;

  @NonNull
  public final TextView tvTitle;

  private RelationItemSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixedAspectRatioImageView ivImage, @NonNull ConstraintLayout relation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.relation = relation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the item root, not parent. Attaching by
    // hand below requires a non-null parent.
    View root = inflater.inflate(R.layout.relation_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationItemSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first; if it is absent, the break leaves id as ivImage for the
      // message.
      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is the relation view, so a cast replaces a search. A wrongly typed root throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout relation = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RelationItemSingleBinding((ConstraintLayout) rootView, ivImage, relation, tvTitle);
    }
    // Resolves the stored id to its name; for example, a layout without tvTitle reports that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
