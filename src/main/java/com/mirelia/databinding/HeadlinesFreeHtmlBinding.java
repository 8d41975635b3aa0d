/*
 * Binds the headlines_free_html layout, whose root is a single WebView. inflate reads the layout
 * and bind wraps the root without any ID lookup, so webview and getRoot return the same object.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class HeadlinesFreeHtmlBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webview;

  private HeadlinesFreeHtmlBinding(@NonNull WebView rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesFreeHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesFreeHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params, and attaching is decided below.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.headlines_free_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesFreeHtmlBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView", before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the WebView; a root of another type throws ClassCastException.
    WebView webview = (WebView) rootView;

    return new HeadlinesFreeHtmlBinding((WebView) rootView, webview);
  }
}
