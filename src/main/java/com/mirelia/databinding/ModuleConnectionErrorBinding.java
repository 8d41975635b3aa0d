/*
 * Wraps the module_connection_error layout, a ConstraintLayout root holding a title and a message
 * text, in a holder with typed fields. inflate builds the views and hands the root to bind; bind
 * looks up both texts by ID and returns the holder when both exist, or throws a
 * NullPointerException naming the first missing ID.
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

public final class ModuleConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView infoTitle;

  private ModuleConnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoMessage, @NonNull TextView infoTitle) {
    this.rootView = rootView;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters, and the view is attached separately below.
    View root = inflater.inflate(R.layout.module_connection_error, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleConnectionErrorBinding bind(@NonNull View rootView) {
    int id;
    // The message is checked before the title, so if both are absent the error names infoMessage;
    // id carries that choice to the code after the block.
    missingId: {
      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ModuleConnectionErrorBinding((ConstraintLayout) rootView, infoMessage, infoTitle);
    }
    // Resolves the stored ID to its resource name so the exception identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
