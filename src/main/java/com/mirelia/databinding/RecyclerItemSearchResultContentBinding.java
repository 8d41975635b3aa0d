/*
 * Gives direct access to the content part of a search result: a LinearLayout root holding a frame,
 * a premium icon and text views for date, kicker and title. The inflate overloads inflate the
 * layout and delegate to bind, which searches for the five children in a fixed order. Any child
 * not found stops the search and raises a NullPointerException that names it. The root is cast to
 * LinearLayout only after all five are found.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class RecyclerItemSearchResultContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvTitle;

  private RecyclerItemSearchResultContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardContent, @NonNull ImageView ivPremiumIcon, @NonNull TextView tvDate,
      @NonNull TextView tvKicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivPremiumIcon = ivPremiumIcon;
    this.tvDate = tvDate;
    this.tvKicker = tvKicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSearchResultContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSearchResultContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the item root. Parent, if given, still shapes
    // the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_search_result_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSearchResultContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_content, ivPremiumIcon, tvDate, tvKicker, tvTitle, and id holds the one
    // tried last. If only tvKicker is missing, the first three succeed, the fourth breaks, and the
    // message names tvKicker.
    missingId: {
      id = R.id.card_content;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // All five children exist at this point, so the root cast is the last step that can fail.
      return new RecyclerItemSearchResultContentBinding((LinearLayout) rootView, cardContent,
          ivPremiumIcon, tvDate, tvKicker, tvTitle);
    }
    // getResourceName gives the readable name of the id, so the message names the layout entry
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
