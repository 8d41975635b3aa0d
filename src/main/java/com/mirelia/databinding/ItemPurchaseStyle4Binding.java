/*
 * Wraps the item_purchase_style4 layout, a purchase card with one premium-only buy button, a
 * heading and a single info text, in a holder with typed fields. inflate builds the views and
 * hands the root to bind, which resolves each child in turn and either returns a complete holder
 * or throws a NullPointerException naming the first ID it could not find.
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

public final class ItemPurchaseStyle4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuyOnlyPremium;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView headText;

  /**
   * Refers to the root view itself, since the root carries this ID, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

  @NonNull
  public final TextView tvInfo;

  private ItemPurchaseStyle4Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBuyOnlyPremium, @NonNull CardView card,
      @NonNull TextView headText, @NonNull ConstraintLayout purchaseContainerLayout,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnBuyOnlyPremium = btnBuyOnlyPremium;
    this.card = card;
    this.headText = headText;
    this.purchaseContainerLayout = purchaseContainerLayout;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded here; the inflater only uses parent for layout
    // parameters, and adding to the parent happens afterwards.
    View root = inflater.inflate(R.layout.item_purchase_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle4Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a check fails and leaves the block, the error path
    // knows which view was missing; with btnBuyOnlyPremium found but card absent, the thrown
    // message names card.
    missingId: {
      id = R.id.btnBuyOnlyPremium;
      AppCompatButton btnBuyOnlyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyOnlyPremium == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The root is taken as-is because lookups only cover its descendants; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemPurchaseStyle4Binding((ConstraintLayout) rootView, btnBuyOnlyPremium, card,
          headText, purchaseContainerLayout, tvInfo);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
