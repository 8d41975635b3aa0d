/*
 * Holds the item_purchase_style2 layout: its ConstraintLayout root with a button, a card and a
 * head text exposed as fields. inflate creates the tree and passes it to bind. bind resolves the
 * children in the order button, card, head_text and casts the root only after all three are found.
 * purchaseContainerLayout is the same object as the root that getRoot returns.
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
   * Filled by casting the root in bind; no child lookup is involved.
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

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
    // No attaching happens here; parent only supplies layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_purchase_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle2Binding bind(@NonNull View rootView) {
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

      // The resource ID uses the spelling head_text, which is what an error message shows, even
      // though the field is headText.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // Placed after all lookups, so when children are missing the reported error is the missing
      // ID, not a ClassCastException for a wrong root type.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      return new ItemPurchaseStyle2Binding((ConstraintLayout) rootView, button, card, headText,
          purchaseContainerLayout);
    }
    // For example, if button is absent, the first lookup breaks with id set to R.id.button, and
    // card and head_text are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
