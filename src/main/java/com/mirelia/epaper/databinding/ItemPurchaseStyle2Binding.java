/*
 * Binds a purchase item layout from R.layout.item_purchase_style2, with a ConstraintLayout root
 * holding a button, a card and a heading text. inflate builds the tree and bind finds the three
 * children by ID. bind reuses the root as purchaseContainerLayout, and a NullPointerException
 * names any child not found.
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

public final class ItemPurchaseStyle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView headText;

  /**
   * The same object as rootView, returned by getRoot() as well.
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

  /**
   * Private, so callers must go through bind or inflate.
   */
  private ItemPurchaseStyle2Binding(@NonNull ConstraintLayout rootView,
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
  public static ItemPurchaseStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false for the inflater; parent contributes layout params and the addView
    // below handles attachment.
    View root = inflater.inflate(R.layout.item_purchase_style2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left by break it holds the ID of the
    // first missing view, checked in the order button, card, head_text.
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

      // head_text is the resource ID behind the headText field.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The root doubles as the container; findChildViewById would not match the root, so it is
      // cast directly.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemPurchaseStyle2Binding((ConstraintLayout) rootView, button, card, headText,
          purchaseContainerLayout);
    }
    // Reached only after a break; the resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
