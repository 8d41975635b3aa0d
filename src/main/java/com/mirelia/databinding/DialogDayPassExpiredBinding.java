/*
 * Binds the dialog_day_pass_expired layout, a ConstraintLayout root holding title, subtitle and
 * two other texts, a close image, a divider, a Barrier and two embedded purchase blocks. inflate
 * builds the tree and passes its root to bind. bind looks up each child by id in a fixed order and
 * throws, naming the first missing id. The two purchase blocks are not kept as views: each found
 * view is handed to ItemPurchaseStyle1Binding.bind, and the resulting nested bindings are stored.
 * Callers therefore reach those blocks' inner views through purchaseDayPass and
 * purchaseSubscription.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class DialogDayPassExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anotherTime;

  /**
   * A ConstraintLayout helper found by id like any other child; bind fails if it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Looked up as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding whose root is the view bind found under purchase_day_pass.
   */
  @NonNull
  public final ItemPurchaseStyle1Binding purchaseDayPass;

  @NonNull
  public final ItemPurchaseStyle1Binding purchaseSubscription;

  @NonNull
  public final TextView readon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogDayPassExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anotherTime, @NonNull Barrier barrier, @NonNull ImageView buttonClose,
      @NonNull View divider, @NonNull ItemPurchaseStyle1Binding purchaseDayPass,
      @NonNull ItemPurchaseStyle1Binding purchaseSubscription, @NonNull TextView readon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.anotherTime = anotherTime;
    this.barrier = barrier;
    this.buttonClose = buttonClose;
    this.divider = divider;
    this.purchaseDayPass = purchaseDayPass;
    this.purchaseSubscription = purchaseSubscription;
    this.readon = readon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayPassExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayPassExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the dialog's own ConstraintLayout root; attaching happens below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_day_pass_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayPassExpiredBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id holding the view that was not found; nine
    // ids are checked, and the first missing one in this order is the one reported.
    missingId: {
      id = R.id.another_time;
      TextView anotherTime = ViewBindings.findChildViewById(rootView, id);
      if (anotherTime == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.purchase_day_pass;
      View purchaseDayPass = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDayPass == null) {
        break missingId;
      }
      // The found view is wrapped at once, before the later ids are checked. Anything the nested
      // bind throws is not caught here, so it leaves this method without this method's id-naming
      // message.
      ItemPurchaseStyle1Binding binding_purchaseDayPass = ItemPurchaseStyle1Binding.bind(purchaseDayPass);

      id = R.id.purchase_subscription;
      View purchaseSubscription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscription == null) {
        break missingId;
      }
      // The subscription block goes through the same nested bind as the day-pass block, so both
      // child views must meet what ItemPurchaseStyle1Binding.bind requires.
      ItemPurchaseStyle1Binding binding_purchaseSubscription = ItemPurchaseStyle1Binding.bind(purchaseSubscription);

      id = R.id.readon;
      TextView readon = ViewBindings.findChildViewById(rootView, id);
      if (readon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The nested bindings, not the raw include views, are passed on. The root is cast without a
      // check and throws ClassCastException if it is not a ConstraintLayout.
      return new DialogDayPassExpiredBinding((ConstraintLayout) rootView, anotherTime, barrier,
          buttonClose, divider, binding_purchaseDayPass, binding_purchaseSubscription, readon,
          subtitle, title);
    }
    // The message gives the resource name of the failed id, for example one ending in id/readon
    // when only that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
