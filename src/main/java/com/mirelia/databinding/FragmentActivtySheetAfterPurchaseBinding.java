/*
 * Binds the after-purchase sheet layout, whose root is a NestedScrollView, to typed fields for its
 * login button and title text. inflate creates the views and passes the root to bind. bind needs
 * both children to be present and otherwise throws, naming the first one that is missing.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class FragmentActivtySheetAfterPurchaseBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind; a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView tvSheetTitle;

  private FragmentActivtySheetAfterPurchaseBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnLogin, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivtySheetAfterPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivtySheetAfterPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root to the parent happens next, and
    // it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activty_sheet_after_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivtySheetAfterPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // btn_login is checked before tv_sheet_title, so if both are absent the message names
    // btn_login.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_sheet_title;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      return new FragmentActivtySheetAfterPurchaseBinding((NestedScrollView) rootView, btnLogin,
          tvSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
