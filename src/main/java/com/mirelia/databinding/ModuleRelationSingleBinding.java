/*
 * Binds a RelativeLayout row made of a text view, a spacing view named centerShim, and an included
 * relation container. bind() looks up centerShim, then relationContainer, then text. It hands the
 * container view to ModuleRelationMultiBinding.bind, so that nested binding wraps the found view
 * as its own root. The first missing id is reported by resource name in a NullPointerException.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleRelationSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerShim;

  /**
   * This holds a nested binding rather than a raw view. Its llRelationContainer and getRoot() are
   * both the view found under R.id.relationContainer.
   */
  @NonNull
  public final ModuleRelationMultiBinding relationContainer;

  @NonNull
  public final TextView text;

  private ModuleRelationSingleBinding(@NonNull RelativeLayout rootView, @NonNull View centerShim,
      @NonNull ModuleRelationMultiBinding relationContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.centerShim = centerShim;
    this.relationContainer = relationContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleRelationSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleRelationSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_relation_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleRelationSingleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing; centerShim is
      // checked first.
      id = R.id.centerShim;
      View centerShim = ViewBindings.findChildViewById(rootView, id);
      if (centerShim == null) {
        break missingId;
      }

      id = R.id.relationContainer;
      View relationContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationContainer == null) {
        break missingId;
      }
      // The nested bind casts the found view to LinearLayout. The view under relationContainer
      // must therefore be a LinearLayout, or a ClassCastException is thrown before text is looked
      // up.
      ModuleRelationMultiBinding binding_relationContainer = ModuleRelationMultiBinding.bind(relationContainer);

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ModuleRelationSingleBinding((RelativeLayout) rootView, centerShim,
          binding_relationContainer, text);
    }
    // For example, if centerShim and relationContainer resolve but text does not, id is R.id.text
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
