/*
 * Binds the epaper_overview_delete_popup layout: a LinearLayout root holding an included epaper
 * item and a FrameLayout delete area. bind looks up both required children by ID and throws naming
 * the first one missing. llPopup is not looked up; it refers to the same object as the root.
 */
package com.mirelia.epaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.epaper.R;

public final class EpaperOverviewDeletePopupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewholderEpaperBinding epaper;

  public final FrameLayout flDelete;

  public final LinearLayout llPopup;

  private EpaperOverviewDeletePopupBinding(LinearLayout rootView,
      ViewholderEpaperBinding epaper, FrameLayout flDelete,
      LinearLayout llPopup) {
    this.rootView = rootView;
    this.epaper = epaper;
    this.flDelete = flDelete;
    this.llPopup = llPopup;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EpaperOverviewDeletePopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EpaperOverviewDeletePopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned with the parent's layout params. It is
    // added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.epaper_overview_delete_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout because it is cast twice, once for the root and once for
   * llPopup.
   */
  public static EpaperOverviewDeletePopupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.epaper;
      View epaper;
      // If epaper is missing, flDelete is never searched for, and the message names epaper.
      epaper = ViewBindings.findChildViewById(rootView, id);
      if (epaper == null) {
        break missingId;
      }
      ViewholderEpaperBinding epaperBinding = ViewholderEpaperBinding.bind(epaper);

      id = R.id.flDelete;
      FrameLayout flDelete;
      flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      // The root view itself is the popup container.
      LinearLayout llPopup = (LinearLayout) rootView;

      return new EpaperOverviewDeletePopupBinding((LinearLayout) rootView, epaperBinding, flDelete,
          llPopup);
    }
    // id still holds the last ID tried, so the message names the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
