/*
 * Keeps a typed reference to the push-topic list of one inflated fragment_push tree. Both inflate
 * overloads end in bind, and bind either finds the single required list and builds the holder, or
 * throws with the id name.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

/**
 * Binds fragment_push: the list of push topics.
 */
public final class FragmentPushBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPush;

  private FragmentPushBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPush) {
    this.rootView = rootView;
    this.rvPush = rvPush;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root for bind, not the parent;
    // attaching, when asked for, follows by hand.
    View root = inflater.inflate(R.layout.fragment_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // With only one lookup, any failure here always reports rvPush.
    missingId: {
      id = R.id.rvPush;
      // If a view with this id is not a RecyclerView, the assignment throws ClassCastException
      // rather than taking the missing-view path.
      RecyclerView rvPush = ViewBindings.findChildViewById(rootView, id);
      if (rvPush == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new FragmentPushBinding((FrameLayout) rootView, rvPush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
