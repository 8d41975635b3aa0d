/*
 * Wraps the fragment_ticker layout so its views can be reached through typed fields. inflate
 * builds the view tree from the layout resource and passes its root to bind, which looks up the
 * required children by ID and stores them, with the root, in final fields. The lookups run in a
 * fixed order and stop at the first missing view, whose resource name goes into a
 * NullPointerException. Callers that already hold an inflated tree can call bind directly.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class FragmentTickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView newEntry;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by ID: bind casts the root itself, so this field and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTickerBinding(@NonNull FrameLayout rootView, @NonNull TextView newEntry,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.newEntry = newEntry;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, while attaching
    // is left to the next step. With attachToParent true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the absent view. For example,
    // without a progress view, newEntry passes, id stays R.id.progress, and the message ends with
    // a name like "id/progress".
    missingId: {
      id = R.id.newEntry;
      TextView newEntry = ViewBindings.findChildViewById(rootView, id);
      if (newEntry == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout scrollView = (FrameLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTickerBinding((FrameLayout) rootView, newEntry, progress, recyclerView,
          scrollView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
