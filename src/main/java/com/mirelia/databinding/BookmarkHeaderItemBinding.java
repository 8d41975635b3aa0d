/*
 * Binds the bookmark_header_item layout, a FrameLayout root with one required TextView named
 * section. inflate builds the view and delegates to bind. bind finds section by id and throws,
 * naming that id, if it is missing; otherwise it wraps the root and the text view.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class BookmarkHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView section;

  private BookmarkHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull TextView section) {
    this.rootView = rootView;
    this.section = section;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached, so the returned view is the
    // FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.bookmark_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break from this block means section was not found.
    missingId: {
      id = R.id.section;
      TextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new BookmarkHeaderItemBinding((FrameLayout) rootView, section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
