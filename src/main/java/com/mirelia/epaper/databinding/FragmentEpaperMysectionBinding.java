/*
 * Binds the "my section" layout: a FrameLayout root holding a second FrameLayout, a ProgressBar
 * and a RecyclerView. inflate builds the tree from R.layout.fragment_epaper_mysection and bind
 * looks up the three children by ID. A missing child stops binding with a NullPointerException
 * that names its ID.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class FragmentEpaperMysectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by its own ID, separate from the root FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ProgressBar progressMySection;

  @NonNull
  public final RecyclerView rvEpaper;

  private FragmentEpaperMysectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flEmpty, @NonNull ProgressBar progressMySection,
      @NonNull RecyclerView rvEpaper) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.progressMySection = progressMySection;
    this.rvEpaper = rvEpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperMysectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperMysectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params here, and
    // the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_epaper_mysection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperMysectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order flEmpty, progressMySection, rvEpaper; id holds the current one, so
    // a break reports exactly the first absent view.
    missingId: {
      id = R.id.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.progressMySection;
      ProgressBar progressMySection = ViewBindings.findChildViewById(rootView, id);
      if (progressMySection == null) {
        break missingId;
      }

      id = R.id.rvEpaper;
      RecyclerView rvEpaper = ViewBindings.findChildViewById(rootView, id);
      if (rvEpaper == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a FrameLayout.
      return new FragmentEpaperMysectionBinding((FrameLayout) rootView, flEmpty, progressMySection,
          rvEpaper);
    }
    // getResourceName converts the int ID to its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
