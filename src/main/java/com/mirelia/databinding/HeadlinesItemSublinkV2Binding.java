/*
 * Gives typed access to the sublink v2 item layout: a CardView root holding an image view, a live
 * icon, a premium icon and two text views. inflate creates the view tree and forwards its root to
 * bind. bind resolves the five children by id in declaration order and only then builds the
 * binding through the private constructor. An absent child makes bind throw a NullPointerException
 * naming that child, so a returned binding never holds a null field.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemSublinkV2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as plain ImageView, while ivLiveIcon is an AppCompatImageView. The lookup checks the
   * type only through the cast on assignment, so the layout element must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView ivLiveIcon;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final AppCompatTextView sublink;

  @NonNull
  public final AppCompatTextView tvKicker;

  private HeadlinesItemSublinkV2Binding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull AppCompatImageView ivLiveIcon, @NonNull ImageView ivPremiumIcon,
      @NonNull AppCompatTextView sublink, @NonNull AppCompatTextView tvKicker) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivLiveIcon = ivLiveIcon;
    this.ivPremiumIcon = ivPremiumIcon;
    this.sublink = sublink;
    this.tvKicker = tvKicker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemSublinkV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemSublinkV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked. If attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.headlines_item_sublink_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemSublinkV2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id on the missing child. For example, a layout
    // without tvKicker passes the first four checks and reports R.id.tvKicker.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      AppCompatImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.sublink;
      AppCompatTextView sublink = ViewBindings.findChildViewById(rootView, id);
      if (sublink == null) {
        break missingId;
      }

      id = R.id.tvKicker;
      AppCompatTextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
        break missingId;
      }

      return new HeadlinesItemSublinkV2Binding((CardView) rootView, imageView, ivLiveIcon,
          ivPremiumIcon, sublink, tvKicker);
    }
    // Converts the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
