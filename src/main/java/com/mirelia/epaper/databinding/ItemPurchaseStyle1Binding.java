/*
 * Binds a purchase item layout whose ConstraintLayout root holds a button, a card and a heading
 * text. inflate builds the tree from R.layout.item_purchase_style1, and bind looks up the three
 * children by ID. bind reuses the root as purchaseContainerLayout, and a missing child raises a
 * NullPointerException naming its ID.
 */
package com.mirelia.epaper.databinding;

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

import com.mirelia.epaper.R;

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
   * Refers to the same ConstraintLayout as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

  /**
   * Private, so instances exist only after bind found every child.
   */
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
    // The parent only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_purchase_style1, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break reports the first of button, card,
    // head_text that is missing.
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

      // The resource ID head_text is stored in the camel-case field headText.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The container is the root itself, cast instead of looked up, since findChildViewById only
      // searches below the root.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPurchaseStyle1Binding((ConstraintLayout) rootView, button, card, headText,
          purchaseContainerLayout);
    }
    // getResourceName gives the package:id/name form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
