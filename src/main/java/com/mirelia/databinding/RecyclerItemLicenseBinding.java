/*
 * Wraps a license list item whose whole layout is one TextView, which is both the root and the
 * title field. The inflate overloads create that view and pass it to bind, which only casts it, so
 * no child lookup can fail.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class RecyclerItemLicenseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RecyclerItemLicenseBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the TextView itself. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.recycler_item_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemLicenseBinding bind(@NonNull View rootView) {
    // Null fails at once with the argument name. Any other view that is not a TextView fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView title = (TextView) rootView;

    // Root and title are the same TextView, cast once for each field.
    return new RecyclerItemLicenseBinding((TextView) rootView, title);
  }
}
