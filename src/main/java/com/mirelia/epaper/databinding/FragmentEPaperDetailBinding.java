/*
 * Binds the fragment_e_paper_detail layout: a FrameLayout root with a logo, an included purchase
 * layout, and ten text views for titles, subscriber text, three dot markers and three info lines.
 * inflate builds the tree and passes it to bind. bind finds each required child by ID in a fixed
 * order and throws on the first one missing, so a returned binding never holds a null field.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class FragmentEPaperDetailBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivLogo;

  public final ItemPurchaseStyle3Binding purchasePermiumLayout;

  public final TextView tvAlreadySubscriber;

  public final TextView tvAlreadySubscriberTitle;

  public final TextView tvDot1;

  public final TextView tvDot2;

  public final TextView tvDot3;

  public final TextView tvInfo1;

  public final TextView tvInfo2;

  public final TextView tvInfo3;

  public final TextView tvTitle;

  private FragmentEPaperDetailBinding(FrameLayout rootView, ImageView ivLogo,
      ItemPurchaseStyle3Binding purchasePermiumLayout,
      TextView tvAlreadySubscriber, TextView tvAlreadySubscriberTitle,
      TextView tvDot1, TextView tvDot2, TextView tvDot3,
      TextView tvInfo1, TextView tvInfo2, TextView tvInfo3,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.purchasePermiumLayout = purchasePermiumLayout;
    this.tvAlreadySubscriber = tvAlreadySubscriber;
    this.tvAlreadySubscriberTitle = tvAlreadySubscriberTitle;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEPaperDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEPaperDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root, not the parent, is returned. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_e_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eleven lookups run in declaration order, and the first null one ends the search. For example,
   * if tvDot2 is missing, tvDot3 through tvTitle are never searched for and the message names
   * tvDot2.
   */
  public static FragmentEPaperDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // purchase_permium_layout is found as a plain View and then wrapped in
      // ItemPurchaseStyle3Binding, so its inner views are reached through purchasePermiumLayout.
      id = R.id.purchase_permium_layout;
      View purchasePermiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePermiumLayout == null) {
        break missingId;
      }
      ItemPurchaseStyle3Binding purchasePermiumLayoutBinding = ItemPurchaseStyle3Binding.bind(purchasePermiumLayout);

      id = R.id.tv_already_subscriber;
      TextView tvAlreadySubscriber = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadySubscriber == null) {
        break missingId;
      }

      id = R.id.tv_already_subscriber_title;
      TextView tvAlreadySubscriberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadySubscriberTitle == null) {
        break missingId;
      }

      id = R.id.tvDot1;
      TextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tvDot2;
      TextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tvDot3;
      TextView tvDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot3 == null) {
        break missingId;
      }

      id = R.id.tvInfo1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tvInfo2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tvInfo3;
      TextView tvInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The cast happens only after every child has been found.
      return new FragmentEPaperDetailBinding((FrameLayout) rootView, ivLogo,
          purchasePermiumLayoutBinding, tvAlreadySubscriber, tvAlreadySubscriberTitle, tvDot1,
          tvDot2, tvDot3, tvInfo1, tvInfo2, tvInfo3, tvTitle);
    }
    // id still holds the ID that failed. getResourceName turns it into a readable
    // package:type/entry string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
