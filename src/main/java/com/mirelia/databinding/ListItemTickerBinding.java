/*
 * Wraps the list_item_ticker layout, a FrameLayout root holding a premium icon, kicker, time and
 * title, in a holder with typed fields. inflate builds the views and calls bind; bind checks the
 * four children in a fixed order and either returns the filled holder or throws a
 * NullPointerException naming the first absent ID.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ListItemTickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextView tvKicker;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListItemTickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPremiumIcon,
      @NonNull TextView tvKicker, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPremiumIcon = ivPremiumIcon;
    this.tvKicker = tvKicker;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and the view stays detached until the addView
    // call below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTickerBinding bind(@NonNull View rootView) {
    int id;
    // On a failed check, control jumps past the return with id still set; if ivPremiumIcon and
    // tvKicker exist but tvTime does not, the message names tvTime, and tvTitle is never checked.
    missingId: {
      id = R.id.ivPremiumIcon;
      ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumIcon == null) {
        break missingId;
      }

      id = R.id.tvKicker;
      TextView tvKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvKicker == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException even after every child was found.
      return new ListItemTickerBinding((FrameLayout) rootView, ivPremiumIcon, tvKicker, tvTime,
          tvTitle);
    }
    // Runs only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
