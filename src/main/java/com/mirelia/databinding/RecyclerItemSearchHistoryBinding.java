/*
 * Holds the views of a search-history row: a LinearLayout root with a divider and a title text
 * under it. The inflate overloads build the row from its layout and pass it to bind, which finds
 * both children. If either is absent, bind throws a NullPointerException that names it. bind can
 * also be called directly on an existing row view.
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

public final class RecyclerItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView historyTitle;

  private RecyclerItemSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView historyTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.historyTitle = historyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached with no parent-derived layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach, since it would then return parent instead of the row. The row
    // is attached by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving the block early keeps the id of the first missing
    // view; divider is checked first, then historyTitle.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new RecyclerItemSearchHistoryBinding((LinearLayout) rootView, divider, historyTitle);
    }
    // The resource name makes the message point at the layout entry, for example historyTitle when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
