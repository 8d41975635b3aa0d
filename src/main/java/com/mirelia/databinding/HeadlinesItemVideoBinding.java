/*
 * Binds the video item layout, a RelativeLayout root with a RecyclerView and a title TextView.
 * inflate creates the tree and passes its root to bind. bind looks up the list first and the title
 * second, so when both are absent only recycler_view_video is reported.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only locates this view and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final TextView title;

  private HeadlinesItemVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewVideo, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerViewVideo = recyclerViewVideo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.headlines_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is snake_case while the field is camelCase. Renaming the id in the layout
      // means changing this lookup.
      id = R.id.recycler_view_video;
      RecyclerView recyclerViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout.
      return new HeadlinesItemVideoBinding((RelativeLayout) rootView, recyclerViewVideo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
