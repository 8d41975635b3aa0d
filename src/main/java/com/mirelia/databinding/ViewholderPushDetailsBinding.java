/*
 * Keeps typed references to the title and description text views of one inflated
 * viewholder_push_details row. The inflate overloads build the row and pass its root to bind. bind
 * resolves description, then title, and returns a holder that never changes, or throws naming the
 * first missing id.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds viewholder_push_details: a push category title and its description.
 */
public final class ViewholderPushDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ViewholderPushDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPushDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the row without layout params from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPushDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row's own root. When a parent is given, the
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.viewholder_push_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPushDetailsBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // description is checked before title, so a row missing both is reported as missing
    // description.
    missingId: {
      id = R.id.description;
      // The lookup's generic result is cast on assignment, so a non-TextView with this id throws
      // ClassCastException.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ViewholderPushDetailsBinding((LinearLayout) rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
