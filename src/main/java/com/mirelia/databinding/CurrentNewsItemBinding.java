/*
 * Binds the current_news_item layout, a CardView root holding a main ConstraintLayout, an image,
 * live and premium icons, and time and title texts. inflate builds the tree and passes its root to
 * bind. bind looks up the six children by id in the order they are declared and throws at the
 * first missing one, naming its resource. A returned object therefore has all six fields set and a
 * root that is a CardView.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class CurrentNewsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivImage;

  /**
   * Typed as AppCompatImageView, unlike the other image fields, so bind accepts only that type for
   * ivLiveIcon.
   */
  @NonNull
  public final AppCompatImageView ivLiveIcon;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private CurrentNewsItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivImage, @NonNull AppCompatImageView ivLiveIcon,
      @NonNull ImageView ivPremiumIcon, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivImage = ivImage;
    this.ivLiveIcon = ivLiveIcon;
    this.ivPremiumIcon = ivPremiumIcon;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the CardView root rather than the parent; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.current_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentNewsItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id set to the view that was missing; if both tvTime and
    // tvTitle are absent, tvTime is reported because it is checked first.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      // The found view is assigned to an AppCompatImageView variable, so a view with this id of
      // any other type throws ClassCastException here instead of returning null.
      AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CardView throws
      // ClassCastException.
      return new CurrentNewsItemBinding((CardView) rootView, clMain, ivImage, ivLiveIcon,
          ivPremiumIcon, tvTime, tvTitle);
    }
    // The message names the failed id by its resource name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
