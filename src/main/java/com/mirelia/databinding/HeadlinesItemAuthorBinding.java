/*
 * Binds the headlines_item_author layout: a ConstraintLayout root with four required children, one
 * of which is wrapped in its own FollowButtonBinding. inflate reads the layout and hands the root
 * to bind. bind checks the children in a fixed order and either returns a binding holding them or
 * throws NullPointerException naming the first ID it could not find.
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

public final class HeadlinesItemAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFollowAuthor;

  /**
   * Holds a nested binding rather than a view: bind wraps the view found under R.id.follow_switch
   * with FollowButtonBinding.bind.
   */
  @NonNull
  public final FollowButtonBinding followSwitch;

  @NonNull
  public final ImageView ivAuthorImage;

  @NonNull
  public final TextView tvAuthor;

  private HeadlinesItemAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFollowAuthor, @NonNull FollowButtonBinding followSwitch,
      @NonNull ImageView ivAuthorImage, @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.clFollowAuthor = clFollowAuthor;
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
  public static HeadlinesItemAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.headlines_item_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemAuthorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the code after the block knows which view was absent.
    // For example, a layout lacking tvAuthor passes the first three checks, and the message
    // carries R.id.tvAuthor's resource name.
    missingId: {
      id = R.id.clFollowAuthor;
      ConstraintLayout clFollowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (clFollowAuthor == null) {
        break missingId;
      }

      id = R.id.follow_switch;
      // Looked up as a plain View and passed to FollowButtonBinding.bind only after the null
      // check. That nested bind runs before ivAuthorImage and tvAuthor are looked up.
      View followSwitch = ViewBindings.findChildViewById(rootView, id);
      if (followSwitch == null) {
        break missingId;
      }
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

      // The root cast runs only after all four children were found. It throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new HeadlinesItemAuthorBinding((ConstraintLayout) rootView, clFollowAuthor,
          binding_followSwitch, ivAuthorImage, tvAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
