/*
 * Binds a child row of an expandable list: a LinearLayout root with a text view and a colour
 * indicator view. The inflate overloads inflate the layout and call bind, which finds the two
 * children and throws a NullPointerException naming the first one absent. bind can also wrap a row
 * view that was inflated elsewhere.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class SimpleExpandablelistSubitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final View vColorIndicator;

  private SimpleExpandablelistSubitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text1, @NonNull View vColorIndicator) {
    this.rootView = rootView;
    this.text1 = text1;
    this.vColorIndicator = vColorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleExpandablelistSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleExpandablelistSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so that the row, not parent, comes back. The row is
    // added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_expandablelist_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleExpandablelistSubitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // text1 carries the platform id android.R.id.text1, so the layout must use that id. It is
      // checked before vColorIndicator, and id records whichever search is in progress.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vColorIndicator;
      View vColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vColorIndicator == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new SimpleExpandablelistSubitemBinding((LinearLayout) rootView, text1,
          vColorIndicator);
    }
    // The resolved name in the message identifies the view, with the android package prefix when
    // text1 is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
