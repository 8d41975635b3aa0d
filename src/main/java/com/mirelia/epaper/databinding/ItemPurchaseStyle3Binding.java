/*
 * Binds the third purchase item layout, a ConstraintLayout root holding two buy buttons, a card, a
 * heading and three info texts. inflate builds the tree from R.layout.item_purchase_style3 and
 * bind resolves seven IDs in sequence. The root is reused as purchaseContainerLayout rather than
 * looked up. The first absent ID stops binding with a NullPointerException naming it.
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

public final class ItemPurchaseStyle3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnBuyFirst and btnBuySecond are separate IDs, so the layout must define both for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatButton btnBuyFirst;

  @NonNull
  public final AppCompatButton btnBuySecond;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView headText;

  /**
   * The same ConstraintLayout as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout purchaseContainerLayout;

  /**
   * tvInfo1 to tvInfo3 are each required, so binding needs all three.
   */
  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  /**
   * Private; bind is the only path to an instance, and it has already checked every child for
   * null.
   */
  private ItemPurchaseStyle3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBuyFirst, @NonNull AppCompatButton btnBuySecond,
      @NonNull CardView card, @NonNull TextView headText,
      @NonNull ConstraintLayout purchaseContainerLayout, @NonNull TextView tvInfo1,
      @NonNull TextView tvInfo2, @NonNull TextView tvInfo3) {
    this.rootView = rootView;
    this.btnBuyFirst = btnBuyFirst;
    this.btnBuySecond = btnBuySecond;
    this.card = card;
    this.headText = headText;
    this.purchaseContainerLayout = purchaseContainerLayout;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout params, and addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.item_purchase_style3, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseStyle3Binding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share id, each assigning it first, so a break leaves the ID of the first
    // missing view, checked in the order btnBuyFirst, btnBuySecond, card, head_text, tvInfo1,
    // tvInfo2, tvInfo3.
    missingId: {
      id = R.id.btnBuyFirst;
      AppCompatButton btnBuyFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyFirst == null) {
        break missingId;
      }

      id = R.id.btnBuySecond;
      AppCompatButton btnBuySecond = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySecond == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // head_text is the resource ID used for the headText field.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The cast sits between lookups but needs no ID, since the container is the root itself and
      // findChildViewById searches only below it.
      ConstraintLayout purchaseContainerLayout = (ConstraintLayout) rootView;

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

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even after every
      // lookup has passed.
      return new ItemPurchaseStyle3Binding((ConstraintLayout) rootView, btnBuyFirst, btnBuySecond,
          card, headText, purchaseContainerLayout, tvInfo1, tvInfo2, tvInfo3);
    }
    // Reached only via break; e.g. a missing tvInfo2 gives a message ending in :id/tvInfo2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
