/*
 * Binds the ressort heading item, a ConstraintLayout root with the ressort TextView and the
 * tvSeeAll Button. inflate creates the tree and passes its root to bind. bind resolves both
 * children and throws a NullPointerException naming the first one that is missing.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class HeadlinesRessortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ressort;

  /**
   * Despite the tv prefix this is a Button. The cast on lookup requires the layout element to be a
   * Button or a subclass.
   */
  @NonNull
  public final Button tvSeeAll;

  private HeadlinesRessortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ressort, @NonNull Button tvSeeAll) {
    this.rootView = rootView;
    this.ressort = ressort;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesRessortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesRessortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.headlines_ressort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesRessortItemBinding bind(@NonNull View rootView) {
    // ressort is checked before tvSeeAll, so if both are missing only ressort is named.
    int id;
    missingId: {
      id = R.id.ressort;
      TextView ressort = ViewBindings.findChildViewById(rootView, id);
      if (ressort == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      Button tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new HeadlinesRessortItemBinding((ConstraintLayout) rootView, ressort, tvSeeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
