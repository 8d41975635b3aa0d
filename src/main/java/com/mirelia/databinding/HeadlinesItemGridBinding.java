/*
 * Binds the headlines_item_grid layout, whose root view is itself a RecyclerView, so getRoot and
 * recyclerViewGrid return the same object. Both inflate overloads inflate the layout and pass the
 * result to bind. bind can also wrap a view that was inflated elsewhere.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class HeadlinesItemGridBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewGrid;

  private HeadlinesItemGridBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewGrid) {
    this.rootView = rootView;
    this.recyclerViewGrid = recyclerViewGrid;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new view, not parent, while
    // parent still supplies the layout params. The view is added below only on request, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.headlines_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with a ClassCastException.
    RecyclerView recyclerViewGrid = (RecyclerView) rootView;

    return new HeadlinesItemGridBinding((RecyclerView) rootView, recyclerViewGrid);
  }
}
