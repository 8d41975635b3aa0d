/*
 * Binds a relation item laid out in a ConstraintLayout that holds an image and a title. The
 * inflate overloads inflate the layout and hand the root to bind, which finds ivImage and tvTitle.
 * bind throws a NullPointerException naming whichever of the two is absent first. The root is
 * exposed twice, through getRoot and through the relation field, and both are the same view.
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

public final class RelationItemMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  /**
   * Same object as the root; bind fills it by a cast, not a search.
   */
  @NonNull
  public final ConstraintLayout relation;

  @NonNull
  public final TextView tvTitle;

  private RelationItemMultiBinding(@NonNull ConstraintLayout rootView,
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
  public static RelationItemMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationItemMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the inflater returns the item root rather than parent. The manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.relation_item_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationItemMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivImage is searched before the root is cast, so a missing image is reported even when the
      // root also has the wrong type.
      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // relation needs no search because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, after ivImage was found.
      ConstraintLayout relation = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RelationItemMultiBinding((ConstraintLayout) rootView, ivImage, relation, tvTitle);
    }
    // id still holds the last id tried, ivImage or tvTitle, so it names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
