/*
 * Binds the item_header layout, which holds tvDate and two plain views, to typed fields. inflate
 * creates the layout and delegates to bind, which fetches the three children by id and throws
 * NullPointerException naming the first one missing.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtalia.bookmark.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemHeaderBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so this field is only set when the root is
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView tvDate,
      @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root unattached, and it is then optionally added to parent, so bind
    // always gets the header root itself.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_date, view_bottom, view_top; the first null stops the rest.
    missingId: {
      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new ItemHeaderBinding((ConstraintLayout) rootView, tvDate, viewBottom, viewTop);
    }
    // getResourceName turns the stored numeric id into its resource name for the message; for
    // example, a missing view_top yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
