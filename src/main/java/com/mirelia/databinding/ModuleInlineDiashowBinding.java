/*
 * Wraps the inflated module_inline_diashow layout so callers reach its RecyclerView and title
 * TextView through typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind can also be called directly on a tree inflated elsewhere.
 * The finished object only holds final references to views that bind has already resolved.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleInlineDiashowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView inlineDiashowRv;

  @NonNull
  public final TextView inlineDiashowTitle;

  private ModuleInlineDiashowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView inlineDiashowRv, @NonNull TextView inlineDiashowTitle) {
    this.rootView = rootView;
    this.inlineDiashowRv = inlineDiashowRv;
    this.inlineDiashowTitle = inlineDiashowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleInlineDiashowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleInlineDiashowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params from the
    // XML, and the attach is done separately below. When attachToParent is true, parent must be
    // non-null, because a null parent here raises a NullPointerException.
    View root = inflater.inflate(R.layout.module_inline_diashow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleInlineDiashowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. Breaking out on the first null therefore
    // leaves id naming the view that was not found, and the block only returns when every child
    // exists.
    missingId: {
      id = R.id.inline_diashow_rv;
      RecyclerView inlineDiashowRv = ViewBindings.findChildViewById(rootView, id);
      if (inlineDiashowRv == null) {
        break missingId;
      }

      id = R.id.inline_diashow_title;
      TextView inlineDiashowTitle = ViewBindings.findChildViewById(rootView, id);
      if (inlineDiashowTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ModuleInlineDiashowBinding((ConstraintLayout) rootView, inlineDiashowRv,
          inlineDiashowTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
