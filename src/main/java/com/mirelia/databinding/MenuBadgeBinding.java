/*
 * Wraps the menu_badge layout, a FrameLayout holding a count text and an icon, in a holder with
 * typed fields. inflate creates the views and hands the root to bind, which finds both children by
 * ID, returning the holder when both exist and throwing a NullPointerException with the missing
 * ID's name when either does not.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class MenuBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView menuBadgeCount;

  @NonNull
  public final ImageView menuBadgeIcon;

  private MenuBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView menuBadgeCount,
      @NonNull ImageView menuBadgeIcon) {
    this.rootView = rootView;
    this.menuBadgeCount = menuBadgeCount;
    this.menuBadgeIcon = menuBadgeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater pick up parent-specific layout
    // parameters; the addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBadgeBinding bind(@NonNull View rootView) {
    int id;
    // The count is checked first, so when both views are missing the message names
    // menu_badge_count.
    missingId: {
      id = R.id.menu_badge_count;
      TextView menuBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeCount == null) {
        break missingId;
      }

      id = R.id.menu_badge_icon;
      ImageView menuBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeIcon == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MenuBadgeBinding((FrameLayout) rootView, menuBadgeCount, menuBadgeIcon);
    }
    // Only reached after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
