/*
 * Binds module_more_item, a card-rooted layout holding an image, two icon ImageViews, three text
 * views and an inner LinearLayout, and exposes each as a typed field. The inflate overloads
 * produce the card and pass it to bind. bind finds all seven children in declaration order and
 * constructs the binding only when every lookup succeeds. Otherwise it throws with the name of the
 * first absent ID.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class ModuleMoreItemBinding implements ViewBinding {
  /**
   * The root CardView is private and reached through getRoot, while the child views are public
   * final fields.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final ImageView moreGalleryIcon;

  /**
   * The field is typed as FixedAspectRatioImageView, so callers get that class without a cast.
   */
  @NonNull
  public final FixedAspectRatioImageView moreImage;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout upperLayout;

  private ModuleMoreItemBinding(@NonNull CardView rootView, @NonNull ImageView ivPremiumIcon,
      @NonNull ImageView moreGalleryIcon, @NonNull FixedAspectRatioImageView moreImage,
      @NonNull TextView tvAuthor, @NonNull TextView tvKicker, @NonNull TextView tvTitle,
      @NonNull LinearLayout upperLayout) {
    this.rootView = rootView;
    this.ivPremiumIcon = ivPremiumIcon;
    this.moreGalleryIcon = moreGalleryIcon;
    this.moreImage = moreImage;
    this.tvAuthor = tvAuthor;
    this.tvKicker = tvKicker;
    this.tvTitle = tvTitle;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params during inflation. Attaching is a separate addView
    // step that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups share one id variable. For example, if tvAuthor is absent, ivPremiumIcon,
    // more_gallery_icon and more_image are found, the search stops with id equal to R.id.tvAuthor,
    // and tvKicker, tvTitle and upperLayout are never searched.
    missingId: {
      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.more_gallery_icon;
      ImageView moreGalleryIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreGalleryIcon == null) {
        break missingId;
      }

      id = R.id.more_image;
      // findChildViewById takes its return type from this assignment, so a view with this ID but a
      // different class fails with ClassCastException rather than returning null.
      FixedAspectRatioImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvKicker;
      TextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      LinearLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; a different root type throws
      // ClassCastException.
      return new ModuleMoreItemBinding((CardView) rootView, ivPremiumIcon, moreGalleryIcon,
          moreImage, tvAuthor, tvKicker, tvTitle, upperLayout);
    }
    // getResourceName gives the package:type/entry form of the missing ID, which is what the
    // exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
