/*
 * Holds the item_purchase_style1 layout: its ConstraintLayout root plus a button, a card and a
 * head text, all as fields. inflate creates the tree and passes it to bind. bind looks up the
 * children in the order button, card, head_text and casts the root only after they are all found.
 * purchaseContainerLayout is the root itself, so it and getRoot return the same object.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ItemPurchaseStyle1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView headText;

  /**
   * Assigned from the root cast in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

  private ItemPurchaseStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull CardView card, @NonNull TextView headText,
      @NonNull ConstraintLayout purchaseContainerLayout) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.headText = headText;
    this.purchaseContainerLayout = purchaseContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only gives layout params. addView below attaches the root, and parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The ID is spelled head_text while the field is headText, so an error message shows
      // head_text.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // This cast comes after every lookup. A missing child therefore throws the
      // NullPointerException below before a root of the wrong type throws ClassCastException.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      return new ItemPurchaseStyle1Binding((ConstraintLayout) rootView, button, card, headText,
          purchaseContainerLayout);
    }
    // For example, if button and card exist but head_text does not, id is R.id.head_text when the
    // break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
