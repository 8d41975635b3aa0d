/*
 * Keeps typed references to the title, description and subscription switch of one inflated
 * viewholder_pushtopic row. Both inflate overloads end in bind, which resolves the three children
 * in a fixed order. bind then builds an immutable holder through the private constructor or throws
 * with the first missing id. Callers reach the switch and the texts through these fields instead
 * of searching the row each time it is bound.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds viewholder_pushtopic: a push topic with its title, description and subscription switch.
 */
public final class ViewholderPushtopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView topicDescription;

  @NonNull
  public final SwitchCompat topicSwitch;

  @NonNull
  public final TextView topicTitle;

  private ViewholderPushtopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView topicDescription, @NonNull SwitchCompat topicSwitch,
      @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.topicDescription = topicDescription;
    this.topicSwitch = topicSwitch;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPushtopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the row has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPushtopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the row root rather than the parent, which
    // is what bind must be given.
    View root = inflater.inflate(R.layout.viewholder_pushtopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPushtopicBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Order is topicDescription, topicSwitch, topicTitle. A row that lacks the switch and the
    // title is reported as missing topicSwitch, because id still holds that value when the break
    // happens.
    missingId: {
      id = R.id.topicDescription;
      TextView topicDescription = ViewBindings.findChildViewById(rootView, id);
      if (topicDescription == null) {
        break missingId;
      }

      id = R.id.topicSwitch;
      // If the view with this id is not a SwitchCompat, the assignment throws ClassCastException
      // before the null check.
      SwitchCompat topicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topicSwitch == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewholderPushtopicBinding((ConstraintLayout) rootView, topicDescription,
          topicSwitch, topicTitle);
    }
    // The full resource name goes into the message, such as "<package>:id/topicSwitch" in the case
    // traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
