/*
 * Wraps a help dialog layout made of an image and three text lines, and exposes them as typed
 * fields. The help content is whatever the layout file supplies. inflate creates the view tree and
 * hands it to bind. bind finds each child in order, builds the wrapper only when all four exist,
 * and otherwise throws naming the missing one.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * The three TextView fields line1 to line3 are separate references. They are not a list, so they
 * are reached by name.
 */
public final class DialogArContentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  private DialogArContentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView line3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArContentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that set the root as dialog content themselves; no parent is used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArContentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ar_content_help, parent, false);
    // attachToParent with a null parent would fail at addView, so callers that attach must supply
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArContentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing view can be named in the exception.
    int id;
    // Each step stores its id before searching, so after a break the code below knows exactly
    // which view was not found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose top view has another type fails here
      // instead of at lookup.
      return new DialogArContentHelpBinding((ConstraintLayout) rootView, imageView, line1, line2,
          line3);
    }
    // For example, a layout lacking line2 passes the first two checks and breaks at the third. The
    // message then carries the resource name for line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
