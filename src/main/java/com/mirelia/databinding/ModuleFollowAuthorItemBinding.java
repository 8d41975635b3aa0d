/*
 * Wraps the module_follow_author_item layout, a ConstraintLayout root with two dividers, an author
 * image, an author name and an embedded follow button, in a holder with typed fields. inflate
 * builds the views and hands the root to bind, which looks up each child in a fixed order. The
 * follow button is not kept as a plain view; its root is wrapped in a nested FollowButtonBinding,
 * so callers reach its inner views through that object. bind throws a NullPointerException naming
 * the first missing ID.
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

public final class ModuleFollowAuthorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * The same object as rootView, since the root carries this ID.
   */
  @NonNull
  public final ConstraintLayout followAuthorItem;

  /**
   * A nested holder for the follow_switch view, not the view itself; the view is reached through
   * this holder's getRoot.
   */
  @NonNull
  public final FollowButtonBinding followSwitch;

  @NonNull
  public final ImageView ivAuthorImage;

  @NonNull
  public final TextView tvAuthor;

  private ModuleFollowAuthorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull ConstraintLayout followAuthorItem, @NonNull FollowButtonBinding followSwitch,
      @NonNull ImageView ivAuthorImage, @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.followAuthorItem = followAuthorItem;
    this.followSwitch = followSwitch;
    this.ivAuthorImage = ivAuthorImage;
    this.tvAuthor = tvAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFollowAuthorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFollowAuthorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the view is added to it afterwards, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.module_follow_author_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFollowAuthorItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names the right view; if dividerTop is missing,
    // the message names dividerTop and nothing after it is searched for.
    missingId: {
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because lookups cover only descendants; it
      // throws ClassCastException for a root of another type.
      ConstraintLayout followAuthorItem = (ConstraintLayout) rootView;

      id = R.id.follow_switch;
      // The raw view is checked for null first, so a missing follow_switch is reported under its
      // own ID before any nested binding is attempted.
      View followSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followSwitch == null) {
        break missingId;
      }
      // Wraps the included view in its own binding, which does its own lookups inside
      // follow_switch.
      FollowButtonBinding binding_followSwitch = FollowButtonBinding.bind(followSwitch);

      id = R.id.ivAuthorImage;
      ImageView ivAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorImage == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      return new ModuleFollowAuthorItemBinding((ConstraintLayout) rootView, dividerBottom,
          dividerTop, followAuthorItem, binding_followSwitch, ivAuthorImage, tvAuthor);
    }
    // Only reached after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
