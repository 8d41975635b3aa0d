/*
 * Binds the headlines_item_html_webview layout, whose single view is a ScrollableWebView acting as
 * both root and htmlWebView. Both inflate overloads inflate the layout and then call bind, which
 * casts the root and stores it twice. Callers that already hold the inflated view can call bind
 * directly.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;
import com.mirelia.util.ScrollableWebView;

public final class HeadlinesItemHtmlWebviewBinding implements ViewBinding {
  @NonNull
  private final ScrollableWebView rootView;

  @NonNull
  public final ScrollableWebView htmlWebView;

  private HeadlinesItemHtmlWebviewBinding(@NonNull ScrollableWebView rootView,
      @NonNull ScrollableWebView htmlWebView) {
    this.rootView = rootView;
    this.htmlWebView = htmlWebView;
  }

  @Override
  @NonNull
  public ScrollableWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemHtmlWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemHtmlWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view itself and only borrows parent
    // for layout params. Attaching happens separately below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.headlines_item_html_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemHtmlWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast, not looked up, because the whole layout is this one view; any other root
    // type throws ClassCastException.
    ScrollableWebView htmlWebView = (ScrollableWebView) rootView;

    return new HeadlinesItemHtmlWebviewBinding((ScrollableWebView) rootView, htmlWebView);
  }
}
