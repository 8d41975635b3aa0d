/*
 * Binds a FrameLayout ticker to typed fields. bind() exposes the root as ticker and looks up one
 * child, to_button, as a TextView. If that child is missing, its resource name is reported in a
 * NullPointerException; if the root is not a FrameLayout, the cast throws first.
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

public final class ModuleTickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, obtained by a cast rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout ticker;

  @NonNull
  public final TextView toButton;

  private ModuleTickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ticker,
      @NonNull TextView toButton) {
    this.rootView = rootView;
    this.ticker = ticker;
    this.toButton = toButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The cast runs before any id is assigned. A wrong root type therefore throws
      // ClassCastException here, and the missing-view handler below never sees an unset id.
      FrameLayout ticker = (FrameLayout) rootView;

      id = R.id.to_button;
      // The view must be a TextView or a subclass, or the implicit cast on the returned value
      // throws ClassCastException.
      TextView toButton = ViewBindings.findChildViewById(rootView, id);
      if (toButton == null) {
        break missingId;
      }

      return new ModuleTickerBinding((FrameLayout) rootView, ticker, toButton);
    }
    // The only way to reach this line is a missing to_button, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
