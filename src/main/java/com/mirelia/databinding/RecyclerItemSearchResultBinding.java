/*
 * Binds a search-result card whose root is a CardView, and exposes that card, an image frame and
 * the image view inside it. Inflation goes through the layout resource and then bind, which
 * resolves the two children in turn. bind throws a NullPointerException naming the first child it
 * cannot find. cardView and the private root refer to the same CardView.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class RecyclerItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout imageFrame;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  private RecyclerItemSearchResultBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout imageFrame, @NonNull FixedAspectRatioImageView ivImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageFrame = imageFrame;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the card, not parent. Attaching
    // happens afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // is searched.
      CardView cardView = (CardView) rootView;

      // Each id is stored before its search so that a break carries the missing one out;
      // image_frame is checked before ivImage.
      id = R.id.image_frame;
      RelativeLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.ivImage;
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same object as cardView.
      return new RecyclerItemSearchResultBinding((CardView) rootView, cardView, imageFrame, ivImage);
    }
    // Gives a readable message; a card lacking ivImage, for example, reports that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
