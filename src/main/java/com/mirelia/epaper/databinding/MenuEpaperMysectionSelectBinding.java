/*
 * Binds the menu_epaper_mysection_select layout, a ConstraintLayout root holding three text items
 * for cancel, delete and select-all. Inflation delegates to bind. bind requires all three children
 * and throws naming the first one that is absent. Callers get the views through the public fields
 * and the root through getRoot.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class MenuEpaperMysectionSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCancel;

  @NonNull
  public final TextView itemDelete;

  @NonNull
  public final TextView itemSelectAll;

  private MenuEpaperMysectionSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCancel, @NonNull TextView itemDelete, @NonNull TextView itemSelectAll) {
    this.rootView = rootView;
    this.itemCancel = itemCancel;
    this.itemDelete = itemDelete;
    this.itemSelectAll = itemSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuEpaperMysectionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuEpaperMysectionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to parent manually if requested. A true attach flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.menu_epaper_mysection_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuEpaperMysectionSelectBinding bind(@NonNull View rootView) {
    // Ids are tried in the order cancel, delete, select-all. Whichever fails first is the one
    // reported.
    int id;
    missingId: {
      id = R.id.itemCancel;
      TextView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.itemDelete;
      TextView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.itemSelectAll;
      TextView itemSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectAll == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type surfaces as
      // ClassCastException only when the children exist.
      return new MenuEpaperMysectionSelectBinding((ConstraintLayout) rootView, itemCancel,
          itemDelete, itemSelectAll);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
