/*
 * Binds a FrameLayout holding one TextView, to_button. inflate() creates the tree and bind() finds
 * that single child, throwing a NullPointerException with its resource name if it is absent.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleToBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is looked up beneath the root; the root itself is never matched, because
   * findChildViewById searches the root's children.
   */
  @NonNull
  public final TextView toButton;

  private ModuleToBinding(@NonNull FrameLayout rootView, @NonNull TextView toButton) {
    this.rootView = rootView;
    this.toButton = toButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // With a single lookup, a failure here is the only path to the handler below.
      id = R.id.to_button;
      TextView toButton = ViewBindings.findChildViewById(rootView, id);
      if (toButton == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing to_button is reported before
      // a wrong root type would be.
      return new ModuleToBinding((FrameLayout) rootView, toButton);
    }
    // The resource name comes from the root's Resources, so the message shows the
    // package-qualified name of to_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
