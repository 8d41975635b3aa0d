/*
 * Gives typed access to the headlines list screen: the list inside a pull-to-refresh layout, a
 * progress spinner and an empty-state text. inflate builds R.layout.fragment_headlines and passes
 * its root to bind, which resolves the four children in a fixed order. It returns the binding when
 * all are found, otherwise it throws naming the first missing id. getRoot returns the FrameLayout
 * a fragment would return as its view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.parallax.ParallaxingRecyclerView;

/**
 * Binds fragment_headlines: the section list in its pull-to-refresh layout, a spinner and the empty text.
 */
public final class FragmentHeadlinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the project's ParallaxingRecyclerView, so the view with this id in the layout must be
   * of that type.
   */
  @NonNull
  public final ParallaxingRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHeadlinesBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull ProgressBar progress, @NonNull ParallaxingRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadlinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadlinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root that bind expects; attaching is
    // then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_headlines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeadlinesBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // id is updated before every search; e.g. with emptyText found and progress missing, the break
    // leaves id on progress.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic lookup casts to ParallaxingRecyclerView, so a plain RecyclerView with this id
      // throws ClassCastException.
      ParallaxingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a different root type fails here after all lookups
      // succeed.
      return new FragmentHeadlinesBinding((FrameLayout) rootView, emptyText, progress, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via a break, with the resource name of the missing view in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
