/*
 * Binds a layout whose only named view is its own root LinearLayout, which is exposed both through
 * getRoot() and as llRelationContainer. bind() does no child lookups, so it cannot fail on a
 * missing id; it fails only on a null root or on a root that is not a LinearLayout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class ModuleRelationMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, so views added to this container become direct children of getRoot().
   */
  @NonNull
  public final LinearLayout llRelationContainer;

  private ModuleRelationMultiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRelationContainer) {
    this.rootView = rootView;
    this.llRelationContainer = llRelationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleRelationMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleRelationMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_relation_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleRelationMultiBinding bind(@NonNull View rootView) {
    // This explicit check exists because no child lookup runs that would fail first; a null root
    // is reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same cast root, so the two casts succeed or fail together.
    LinearLayout llRelationContainer = (LinearLayout) rootView;

    return new ModuleRelationMultiBinding((LinearLayout) rootView, llRelationContainer);
  }
}
