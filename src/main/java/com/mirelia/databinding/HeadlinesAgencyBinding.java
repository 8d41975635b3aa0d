/*
 * Binds the headlines_agency layout, whose root is a single TextView. bind wraps that root
 * directly instead of searching for children, so tvAgency and getRoot return the same object.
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

public final class HeadlinesAgencyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAgency;

  private HeadlinesAgencyBinding(@NonNull TextView rootView, @NonNull TextView tvAgency) {
    this.rootView = rootView;
    this.tvAgency = tvAgency;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesAgencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens below. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.headlines_agency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesAgencyBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message "rootView", before the cast below can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be a TextView; any other type throws ClassCastException.
    TextView tvAgency = (TextView) rootView;

    return new HeadlinesAgencyBinding((TextView) rootView, tvAgency);
  }
}
