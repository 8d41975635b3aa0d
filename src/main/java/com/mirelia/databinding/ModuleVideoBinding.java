/*
 * Binds a video block in which the FrameLayout root doubles as videoOverviewContainer and holds
 * one WebView. bind() casts the root and then looks up videoWebView. If the WebView is missing,
 * the code throws a NullPointerException naming it; if the root is not a FrameLayout, a
 * ClassCastException is thrown instead.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, so anything added to this container is added directly under
   * getRoot().
   */
  @NonNull
  public final FrameLayout videoOverviewContainer;

  @NonNull
  public final WebView videoWebView;

  private ModuleVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout videoOverviewContainer, @NonNull WebView videoWebView) {
    this.rootView = rootView;
    this.videoOverviewContainer = videoOverviewContainer;
    this.videoWebView = videoWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is deferred so that bind()
    // receives the FrameLayout root and not the parent.
    View root = inflater.inflate(R.layout.module_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The cast comes first and assigns no id, so a wrong root type never reaches the
      // missing-view handler.
      FrameLayout videoOverviewContainer = (FrameLayout) rootView;

      id = R.id.videoWebView;
      // The view under videoWebView must be a WebView or a subclass, or the implicit cast on the
      // result throws.
      WebView videoWebView = ViewBindings.findChildViewById(rootView, id);
      if (videoWebView == null) {
        break missingId;
      }

      return new ModuleVideoBinding((FrameLayout) rootView, videoOverviewContainer, videoWebView);
    }
    // The only break in the block comes from a missing videoWebView, so that name is always the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
