/*
 * Keeps typed references to the zoomable PhotoView and its spinner for one inflated
 * viewpager_item_gallery page. The inflate overloads build the page and pass its root to bind.
 * bind finds both children before constructing the holder, or throws with the first missing id, so
 * the picture and the spinner can both be used without null checks.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import uk.co.senab.photoview.PhotoView;

/**
 * Binds viewpager_item_gallery: one zoomable gallery picture with its loading spinner.
 */
public final class ViewpagerItemGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progress;

  private ViewpagerItemGalleryBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the page root receives no layout params from its XML at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the page root itself for bind, while a non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.viewpager_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerItemGalleryBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // photoView is checked first, so a page missing both views reports photoView.
    missingId: {
      id = R.id.photoView;
      // The assignment casts to PhotoView, so a view with this id of any other type throws
      // ClassCastException.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ViewpagerItemGalleryBinding((FrameLayout) rootView, photoView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
