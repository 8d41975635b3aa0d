/*
 * Binds the e-paper fragment layout, whose root is a ConstraintLayout holding a TabLayout and a
 * ViewPager2. inflate builds the tree and bind fetches both children by ID, throwing a
 * NullPointerException that names the first one absent.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mirelia.epaper.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentEpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tlEpaper;

  @NonNull
  public final ViewPager2 vpEpaper;

  /**
   * Private, so instances come only from bind after both children were found.
   */
  private FragmentEpaperBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tlEpaper,
      @NonNull ViewPager2 vpEpaper) {
    this.rootView = rootView;
    this.tlEpaper = tlEpaper;
    this.vpEpaper = vpEpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params shape the root; the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.fragment_epaper, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break carries the missing ID out of the block; tlEpaper is
    // checked first, so if both views are absent only tlEpaper is reported.
    missingId: {
      id = R.id.tlEpaper;
      TabLayout tlEpaper = ViewBindings.findChildViewById(rootView, id);
      if (tlEpaper == null) {
        break missingId;
      }

      id = R.id.vpEpaper;
      ViewPager2 vpEpaper = ViewBindings.findChildViewById(rootView, id);
      if (vpEpaper == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws otherwise.
      return new FragmentEpaperBinding((ConstraintLayout) rootView, tlEpaper, vpEpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
