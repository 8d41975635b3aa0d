/*
 * Wraps the activity_webview_redirect layout and holds typed references to its app bar, toolbar,
 * coordinator layout and content frame. Callers either call inflate, which builds the view tree
 * and passes its root to bind, or call bind directly on a view that already has this layout. bind
 * looks up each required child by id in a fixed order and builds the object only when all four are
 * found. Otherwise it throws with the resource name of the first id it could not find. The root
 * must be a ConstraintLayout, because bind casts it without checking.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityWebviewRedirectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field is
   * ever null.
   */
  private ActivityWebviewRedirectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs for its cast; attaching is then done by hand below, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewRedirectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried,
    // so the code after the block can name exactly that view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new ActivityWebviewRedirectBinding((ConstraintLayout) rootView, appBarLayout,
          container, coordinatorLayout, toolbar);
    }
    // getResourceName turns the int id into its full resource name, so if only the toolbar is
    // absent the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
