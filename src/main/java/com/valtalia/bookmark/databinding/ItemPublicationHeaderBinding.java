/*
 * Binds the item_publication_header layout, a publication name text view plus a separator view, to
 * typed fields. Both inflate overloads end in bind, which resolves the two children by id and
 * throws if either is absent.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtalia.bookmark.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemPublicationHeaderBinding implements ViewBinding {
  /**
   * Set once by the private constructor; getRoot returns it as the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvPubName;

  @NonNull
  public final View tvSeparator;

  private ItemPublicationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvPubName, @NonNull View tvSeparator) {
    this.rootView = rootView;
    this.tvPubName = tvPubName;
    this.tvSeparator = tvSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublicationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublicationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; attachToParent then
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_publication_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublicationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path knows which child was not found.
    missingId: {
      id = R.id.tv_pub_name;
      MaterialTextView tvPubName = ViewBindings.findChildViewById(rootView, id);
      if (tvPubName == null) {
        break missingId;
      }

      id = R.id.tv_separator;
      View tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      return new ItemPublicationHeaderBinding((ConstraintLayout) rootView, tvPubName, tvSeparator);
    }
    // Example: tv_pub_name present but tv_separator missing leaves id as R.id.tv_separator, the
    // only name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
