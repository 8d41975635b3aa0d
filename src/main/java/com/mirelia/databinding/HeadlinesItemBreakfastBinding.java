/*
 * Binds the headlines_item_breakfast layout: a CardView root holding six required children, namely
 * two ImageViews, a ConstraintLayout and three TextViews. inflate reads the layout and calls bind.
 * bind finds each child by ID beneath the root in field order and builds the binding only when all
 * six exist. Otherwise the first absent ID's resource name is placed in a NullPointerException,
 * and later views are never checked.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemBreakfastBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout, returned by getRoot; bind obtains it by cast, not by
   * ID.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView breakfastDot;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ImageView ivAuthorImage;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvTitle;

  private HeadlinesItemBreakfastBinding(@NonNull CardView rootView,
      @NonNull ImageView breakfastDot, @NonNull ConstraintLayout cardContent,
      @NonNull ImageView ivAuthorImage, @NonNull TextView tvAuthor, @NonNull TextView tvKicker,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.breakfastDot = breakfastDot;
    this.cardContent = cardContent;
    this.ivAuthorImage = ivAuthorImage;
    this.tvAuthor = tvAuthor;
    this.tvKicker = tvKicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemBreakfastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemBreakfastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it, and the attach step
    // follows. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.headlines_item_breakfast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemBreakfastBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out reports exactly that view.
    // For example, if tvKicker is missing, four lookups succeed first and the message names
    // R.id.tvKicker.
    missingId: {
      id = R.id.breakfast_dot;
      ImageView breakfastDot = ViewBindings.findChildViewById(rootView, id);
      if (breakfastDot == null) {
        break missingId;
      }

      // The resource ID is card_content, so a missing view is reported under that name, not
      // cardContent.
      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivAuthorImage;
      ImageView ivAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorImage == null) {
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

      // The root is cast only after all six children are found. A root that is not a CardView
      // throws ClassCastException.
      return new HeadlinesItemBreakfastBinding((CardView) rootView, breakfastDot, cardContent,
          ivAuthorImage, tvAuthor, tvKicker, tvTitle);
    }
    // The numeric ID becomes a package:type/entry name here, such as one ending in "id/tvKicker",
    // and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
