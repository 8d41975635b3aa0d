/*
 * Binds the purchase dialog layout to typed fields. inflate() builds the view tree and passes its
 * root to bind(). bind() looks up each required child by id in a fixed order, wraps three included
 * rows in their own binding classes and returns an immutable holder. The first id that is not
 * found ends the lookup and is reported by resource name in a NullPointerException, so a returned
 * binding has every field set. The root view is exposed twice, through getRoot() and as
 * purchaseContainerLayout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModulePurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout layoutOnlyLogin;

  @NonNull
  public final LinearLayout layoutPurchase;

  /**
   * This is the same object as the root view: bind() casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout purchaseContainerLayout;

  /**
   * Wraps the included row found under purchase_day_pass. The row's own views are resolved by
   * ItemPurchaseStyle2Binding.bind, the same class that purchasePermium uses.
   */
  @NonNull
  public final ItemPurchaseStyle2Binding purchaseDayPass;

  @NonNull
  public final ItemPurchaseStyle2Binding purchasePermium;

  /**
   * This row uses the style-1 row binding, unlike the two style-2 rows above.
   */
  @NonNull
  public final ItemPurchaseStyle1Binding purchasePermiumEpaper;

  @NonNull
  public final TextView tvAlreadySubscriber;

  @NonNull
  public final TextView tvAlreadySubscriberTitle;

  @NonNull
  public final TextView tvPurchaseTitle;

  private ModulePurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout layoutOnlyLogin, @NonNull LinearLayout layoutPurchase,
      @NonNull LinearLayout purchaseContainerLayout,
      @NonNull ItemPurchaseStyle2Binding purchaseDayPass,
      @NonNull ItemPurchaseStyle2Binding purchasePermium,
      @NonNull ItemPurchaseStyle1Binding purchasePermiumEpaper,
      @NonNull TextView tvAlreadySubscriber, @NonNull TextView tvAlreadySubscriberTitle,
      @NonNull TextView tvPurchaseTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.layoutOnlyLogin = layoutOnlyLogin;
    this.layoutPurchase = layoutPurchase;
    this.purchaseContainerLayout = purchaseContainerLayout;
    this.purchaseDayPass = purchaseDayPass;
    this.purchasePermium = purchasePermium;
    this.purchasePermiumEpaper = purchasePermiumEpaper;
    this.tvAlreadySubscriber = tvAlreadySubscriber;
    this.tvAlreadySubscriberTitle = tvAlreadySubscriberTitle;
    this.tvPurchaseTitle = tvPurchaseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Because attachToRoot
    // is false, inflate returns the layout's own root rather than the parent, which is what bind()
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.module_purchase_dialog, parent, false);
    // When attachToParent is true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePurchaseDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // Each lookup stores its id first and then breaks out of this block on null. Leaving the block
    // therefore means id names the first missing view, in the order the lookups are written.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.layout_only_login;
      LinearLayout layoutOnlyLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlyLogin == null) {
        break missingId;
      }

      id = R.id.layout_purchase;
      LinearLayout layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated. A root that is not a LinearLayout fails with
      // a ClassCastException instead of the missing-view error.
      LinearLayout purchaseContainerLayout = (LinearLayout) rootView;

      id = R.id.purchase_day_pass;
      View purchaseDayPass = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDayPass == null) {
        break missingId;
      }
      // The included row's inner views are resolved by ItemPurchaseStyle2Binding.bind; this method
      // only checks that the row itself exists.
      ItemPurchaseStyle2Binding binding_purchaseDayPass = ItemPurchaseStyle2Binding.bind(purchaseDayPass);

      id = R.id.purchase_permium;
      View purchasePermium = ViewBindings.findChildViewById(rootView, id);
      if (purchasePermium == null) {
        break missingId;
      }
      ItemPurchaseStyle2Binding binding_purchasePermium = ItemPurchaseStyle2Binding.bind(purchasePermium);

      id = R.id.purchase_permium_epaper;
      View purchasePermiumEpaper = ViewBindings.findChildViewById(rootView, id);
      if (purchasePermiumEpaper == null) {
        break missingId;
      }
      ItemPurchaseStyle1Binding binding_purchasePermiumEpaper = ItemPurchaseStyle1Binding.bind(purchasePermiumEpaper);

      id = R.id.tv_already_subscriber;
      TextView tvAlreadySubscriber = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadySubscriber == null) {
        break missingId;
      }

      id = R.id.tv_already_subscriber_title;
      TextView tvAlreadySubscriberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadySubscriberTitle == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTitle;
      TextView tvPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTitle == null) {
        break missingId;
      }

      return new ModulePurchaseDialogBinding((LinearLayout) rootView, btnLogin, layoutOnlyLogin,
          layoutPurchase, purchaseContainerLayout, binding_purchaseDayPass, binding_purchasePermium,
          binding_purchasePermiumEpaper, tvAlreadySubscriber, tvAlreadySubscriberTitle,
          tvPurchaseTitle);
    }
    // This is reached only after a break. For example, if btn_login is found but layout_only_login
    // is not, id still holds R.id.layout_only_login, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
