/*
 * Binds the fragment_bookmark layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which finds each required child by id and either returns a binding holding them or
 * throws naming the first id not found. The selection bar is wrapped in its own nested binding, so
 * its inner views are checked as part of this lookup.
 */
package com.valtalia.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtalia.bookmark.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentBookmarkBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final LayoutBookmarkBottomSelectionViewBinding layoutSelectionBar;

  @NonNull
  public final RecyclerView rvBookmark;

  @NonNull
  public final MaterialTextView tvEmptyText;

  private FragmentBookmarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBookmark,
      @NonNull LayoutBookmarkBottomSelectionViewBinding layoutSelectionBar,
      @NonNull RecyclerView rvBookmark, @NonNull MaterialTextView tvEmptyText) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.layoutSelectionBar = layoutSelectionBar;
    this.rvBookmark = rvBookmark;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the layout root rather than the parent, which is what
    // bind needs; parent only supplies layout params. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the missing view's
    // id.
    missingId: {
      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.layout_selection_bar;
      View layoutSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectionBar == null) {
        break missingId;
      }
      // The nested bind can itself throw for a missing child of the bar before rv_bookmark is
      // checked.
      LayoutBookmarkBottomSelectionViewBinding binding_layoutSelectionBar = LayoutBookmarkBottomSelectionViewBinding.bind(layoutSelectionBar);

      id = R.id.rv_bookmark;
      RecyclerView rvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmark == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      MaterialTextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new FragmentBookmarkBinding((ConstraintLayout) rootView, ivBookmark,
          binding_layoutSelectionBar, rvBookmark, tvEmptyText);
    }
    // Example: with rv_bookmark absent, id still equals R.id.rv_bookmark, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
