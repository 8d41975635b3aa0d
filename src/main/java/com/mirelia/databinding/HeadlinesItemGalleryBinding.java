/*
 * Binds the headlines_item_gallery layout, a ConstraintLayout root with one required RecyclerView
 * child. inflate reads the layout resource and passes its root to bind. bind looks the child up by
 * ID and returns the binding when it is found. Otherwise it throws NullPointerException naming the
 * missing ID.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesItemGalleryBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, returned by getRoot; bind obtains it by cast,
   * not by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  private HeadlinesItemGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewGallery) {
    this.rootView = rootView;
    this.recyclerViewGallery = recyclerViewGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout params for the root, and attaching is left
    // to attachToParent below. When that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.headlines_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup still sets id first, so a missing child produces a message ending with a
    // name like "id/recycler_view_gallery".
    missingId: {
      id = R.id.recycler_view_gallery;
      RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      // Reached only after the RecyclerView was found. The root cast throws ClassCastException if
      // it is not a ConstraintLayout.
      return new HeadlinesItemGalleryBinding((ConstraintLayout) rootView, recyclerViewGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
