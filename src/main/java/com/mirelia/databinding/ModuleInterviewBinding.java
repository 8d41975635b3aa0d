/*
 * Binds module_interview, whose only exposed view is its LinearLayout root, so the binding carries
 * no child fields. The inflate overloads create and optionally attach the layout, and bind then
 * wraps the root.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelia.R;

public final class ModuleInterviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ModuleInterviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually lets parent contribute layout params while addView
    // performs the attach. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.module_interview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleInterviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Null roots are rejected above; a root that is not a LinearLayout throws ClassCastException
    // here.
    return new ModuleInterviewBinding((LinearLayout) rootView);
  }
}
