/*
 * Wraps the kicker layout, whose root holds a clickable image and a kicker text, in a holder with
 * typed fields. inflate builds the view tree and passes its root to bind; bind looks up the image
 * and the text by ID and returns a holder only when both are present, otherwise it throws with the
 * missing ID's name.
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

public final class KickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClickable;

  /**
   * The same object as rootView, since the root carries this ID.
   */
  @NonNull
  public final ConstraintLayout layoutKicker;

  @NonNull
  public final TextView tvKicker;

  private KickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClickable,
      @NonNull ConstraintLayout layoutKicker, @NonNull TextView tvKicker) {
    this.rootView = rootView;
    this.ivClickable = ivClickable;
    this.layoutKicker = layoutKicker;
    this.tvKicker = tvKicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent serves only to size the new view here, and nothing is attached during inflation;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one failure exit, and id records which one failed, so a
    // missing tvKicker leaves id at R.id.tvKicker for the message.
    missingId: {
      id = R.id.ivClickable;
      ImageView ivClickable = ViewBindings.findChildViewById(rootView, id);
      if (ivClickable == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById only searches descendants; the cast throws
      // ClassCastException for a root of any other type.
      ConstraintLayout layoutKicker = (ConstraintLayout) rootView;

      id = R.id.tvKicker;
      TextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
        break missingId;
      }

      return new KickerBinding((ConstraintLayout) rootView, ivClickable, layoutKicker, tvKicker);
    }
    // The resource name makes the error message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
