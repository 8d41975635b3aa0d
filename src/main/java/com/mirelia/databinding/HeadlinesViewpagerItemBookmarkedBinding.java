/*
 * Holds the root and four child views of the headlines_viewpager_item_bookmarked layout as fields,
 * so callers reach them without searching the view tree. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each child once and builds the instance through the
 * private constructor. After that, every field is final and non-null, and cardContent refers to
 * the same object as the root.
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

public final class HeadlinesViewpagerItemBookmarkedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final FixedAspectRatioImageView ivImageRessort;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvTitle;

  private HeadlinesViewpagerItemBookmarkedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContent, @NonNull FixedAspectRatioImageView ivImageRessort,
      @NonNull ImageView ivPremiumIcon, @NonNull TextView tvSeeAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivImageRessort = ivImageRessort;
    this.ivPremiumIcon = ivPremiumIcon;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params. Attaching is done below, so bind
    // gets the same root either way. If attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.headlines_viewpager_item_bookmarked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesViewpagerItemBookmarkedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException before any missing child can be reported.
      ConstraintLayout cardContent = (ConstraintLayout) rootView;

      id = R.id.ivImageRessort;
      FixedAspectRatioImageView ivImageRessort = ViewBindings.findChildViewById(rootView, id);
      if (ivImageRessort == null) {
        break missingId;
      }

      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HeadlinesViewpagerItemBookmarkedBinding((ConstraintLayout) rootView, cardContent,
          ivImageRessort, ivPremiumIcon, tvSeeAll, tvTitle);
    }
    // Reached only through break, with id still holding the ID whose lookup returned null. For
    // example, if ivImageRessort is found but ivPremiumIcon is not, the message ends with the
    // resource name of R.id.ivPremiumIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
