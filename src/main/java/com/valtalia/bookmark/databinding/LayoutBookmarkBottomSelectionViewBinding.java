/*
 * Binds the layout_bookmark_bottom_selection_view layout, with ivDelete and tvSelectedText, to
 * typed fields. It can be inflated on its own or bound from an already inflated view, as
 * FragmentBookmarkBinding does for its selection bar. bind checks both children and throws naming
 * the first missing id.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtalia.bookmark.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutBookmarkBottomSelectionViewBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so when reached through FragmentBookmarkBinding the
   * layout_selection_bar view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final MaterialTextView tvSelectedText;

  private LayoutBookmarkBottomSelectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull MaterialTextView tvSelectedText) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvSelectedText = tvSelectedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookmarkBottomSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookmarkBottomSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps the return value as this layout's root; the view is added to parent
    // afterwards, only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bookmark_bottom_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookmarkBottomSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    // ivDelete is checked before tvSelectedText, so if both are missing only ivDelete is reported.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvSelectedText;
      MaterialTextView tvSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedText == null) {
        break missingId;
      }

      return new LayoutBookmarkBottomSelectionViewBinding((ConstraintLayout) rootView, ivDelete,
          tvSelectedText);
    }
    // The numeric id from the failed step is turned into its resource name to make the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
