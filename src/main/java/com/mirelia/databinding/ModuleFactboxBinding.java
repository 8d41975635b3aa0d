/*
 * Wraps the module_factbox layout, a RelativeLayout root containing one LinearLayout for the
 * content, in a holder with typed fields. inflate builds the views and passes them to bind, which
 * returns the holder once it finds the content view.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleFactboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout factboxContent;

  private ModuleFactboxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout factboxContent) {
    this.rootView = rootView;
    this.factboxContent = factboxContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFactboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFactboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here, and adding the view to parent is done below
    // when requested.
    View root = inflater.inflate(R.layout.module_factbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFactboxBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the failure is raised directly in the
    // check below.
    int id = R.id.factboxContent;
    LinearLayout factboxContent = ViewBindings.findChildViewById(rootView, id);
    if (factboxContent == null) {
      // The ID's resource name goes into the message so a layout missing factboxContent is easy to
      // identify.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ModuleFactboxBinding((RelativeLayout) rootView, factboxContent);
  }
}
