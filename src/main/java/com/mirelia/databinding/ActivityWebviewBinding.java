/*
 * Gives typed access to the web view screen: the toolbar, the web view, its progress bar and the
 * bottom action menu. inflate builds R.layout.activity_webview and passes the root to bind. bind
 * resolves the children in a fixed order, takes the root itself as coordinatorLayout, and returns
 * the binding or throws naming the first missing id. getRoot and coordinatorLayout return the same
 * CoordinatorLayout.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds activity_webview: toolbar, web view, its progress bar and the bottom action menu; the root is
 * coordinatorLayout.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionMenuView bottomToolbarWebView;

  /**
   * The same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionMenuView bottomToolbarWebView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bottomToolbarWebView = bottomToolbarWebView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the result is the layout root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Order of lookups: bottomToolbarWebView, progressBar, toolbar, webview; the first one absent
    // is the one reported.
    missingId: {
      id = R.id.bottomToolbarWebView;
      ActionMenuView bottomToolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarWebView == null) {
        break missingId;
      }

      // Needs no lookup and leaves id unchanged; a root of another type throws ClassCastException
      // here, not the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      // The generic lookup casts to WebView, so another view type with this id throws
      // ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((CoordinatorLayout) rootView, bottomToolbarWebView,
          coordinatorLayout, progressBar, toolbar, webview);
    }
    // Reached only through a break, with id on the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
