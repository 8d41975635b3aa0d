/*
 * Binds a layout consisting of a single view that serves both as root and as relationSpacer.
 * bind() performs no lookups and no cast, so the only way it can fail is a null root.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class ModuleSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the same object as the root view; there is no separate child.
   */
  @NonNull
  public final View relationSpacer;

  private ModuleSpacerBinding(@NonNull View rootView, @NonNull View relationSpacer) {
    this.rootView = rootView;
    this.relationSpacer = relationSpacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSpacerBinding bind(@NonNull View rootView) {
    // A null root is rejected with the parameter name, because nothing later would dereference it
    // before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so a root of any View type is accepted.
    View relationSpacer = rootView;

    return new ModuleSpacerBinding(rootView, relationSpacer);
  }
}
