/*
 * Keeps typed references to the four required children of one inflated fragment_pressebookmark
 * tree: the container shown when there are no bookmarks, the spinner, the list and the
 * pull-to-refresh wrapper. The inflate overloads create the tree and hand its root to bind. bind
 * finds each child once, in a fixed order, and either builds the holder through the private
 * constructor or throws with the name of the first missing id. The holder never changes
 * afterwards, so it is valid only for the tree it was built from.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds fragment_pressebookmark: the bookmark list in its pull-to-refresh layout, a spinner and the
 * empty view (the included myarticle_list_empty_bookmarked root).
 */
public final class FragmentPressebookmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swrBookmarks;

  private FragmentPressebookmarkBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swrBookmarks) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swrBookmarks = swrBookmarks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPressebookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root gets no layout params from the XML until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPressebookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives back the layout root itself, which bind must
    // receive, while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_pressebookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPressebookmarkBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Lookups run emptyContainer, progress, recyclerView, swrBookmarks. With progress and
    // swrBookmarks both missing, id still holds progress when the break happens, so only progress
    // is reported.
    missingId: {
      id = R.id.emptyContainer;
      // The empty container is found like any other descendant by its id, even though it is the
      // root of an included layout.
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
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

      id = R.id.swrBookmarks;
      // The generic lookup is cast to the declared type on assignment, so a view with this id that
      // is not a SwipeRefreshLayout throws ClassCastException instead of breaking out.
      SwipeRefreshLayout swrBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (swrBookmarks == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new FragmentPressebookmarkBinding((FrameLayout) rootView, emptyContainer, progress,
          recyclerView, swrBookmarks);
    }
    // getResourceName gives the full "package:id/entry" form, so the message names the id as it is
    // declared in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
