/*
 * Binds the push settings row to typed fields: a ConstraintLayout root holding a label, a material
 * switch and two divider views. inflate() creates the tree and passes it to bind(). bind()
 * resolves the four children in the order dividerBottom, dividerTop, switchPush, tvPush and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ModulePushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * The view under this id must be a SwitchMaterial or a subclass. Otherwise the implicit cast on
   * the result of findChildViewById in bind() throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchPush;

  @NonNull
  public final TextView tvPush;

  private ModulePushBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull SwitchMaterial switchPush, @NonNull TextView tvPush) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.switchPush = switchPush;
    this.tvPush = tvPush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that bind() receives the layout root. Attaching happens
    // only through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.module_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePushBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.switchPush;
      SwitchMaterial switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.tvPush;
      TextView tvPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPush == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // some other type.
      return new ModulePushBinding((ConstraintLayout) rootView, dividerBottom, dividerTop,
          switchPush, tvPush);
    }
    // id holds the first lookup that returned null. For example, it is R.id.switchPush when both
    // dividers were found but the switch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
