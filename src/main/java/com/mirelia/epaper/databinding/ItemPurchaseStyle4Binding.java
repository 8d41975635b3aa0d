/*
 * Inflates or wraps the item_purchase_style4 layout and holds its root ConstraintLayout plus the
 * purchase views inside it as final fields. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and builds the holder only when every lookup succeeds. Otherwise it
 * throws naming the first id that was not found. The container field is the root itself rather
 * than a child lookup, so it is always set whenever bind returns.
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
   * The same object as rootView, because bind assigns the cast root view here instead of searching
   * for a child.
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
    // attachToParent is always passed as false here, so parent only supplies layout params during
    // inflation. Attaching is done by the addView below. Passing true with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_purchase_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle4Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried, so after a break the error names exactly
    // the view that was absent. If button and card are found but head_text is not, the message
    // names head_text.
    int id;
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

      // No lookup happens here. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException rather than the missing-view exception below.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemPurchaseStyle4Binding((ConstraintLayout) rootView, btnBuyOnlyPremium, card,
          headText, purchaseContainerLayout, tvInfo);
    }
    // Reached only through a break out of the labelled block, so id is always one of the looked-up
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
