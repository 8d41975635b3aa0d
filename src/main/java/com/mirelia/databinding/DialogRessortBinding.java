/*
 * Binds the dialog_ressort layout, whose root is a FrameLayout, to three typed child views: an
 * expandable list, a progress bar and an edit field. The inflate overloads build the tree and pass
 * it to bind. bind either returns a fully populated instance or throws an exception naming the
 * first absent id.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class DialogRessortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView expandableListview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText search;

  private DialogRessortBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView expandableListview, @NonNull ProgressBar progress,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.expandableListview = expandableListview;
    this.progress = progress;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRessortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRessortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps that parent's layout parameters. The
    // explicit addView then attaches only on request, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.dialog_ressort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRessortBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    // Lookups run in the order list, progress, search. Any null breaks out with id still holding
    // that view's id, so the earliest missing view in this order is the one reported.
    missingId: {
      id = R.id.expandableListview;
      ExpandableListView expandableListview = ViewBindings.findChildViewById(rootView, id);
      if (expandableListview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Binding any other view type throws
      // ClassCastException here, but only after all three lookups succeed.
      return new DialogRessortBinding((FrameLayout) rootView, expandableListview, progress,
          search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
