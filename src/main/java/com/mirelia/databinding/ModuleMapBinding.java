/*
 * Exposes the map container frame and the hint text of module_map as typed fields on top of its
 * RelativeLayout root. The inflate path creates the tree and delegates to bind. bind looks up
 * map_container and then map_hint, and builds the binding only once both exist. A missing view
 * ends in a NullPointerException whose message carries the resource name of the first absent ID.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView mapHint;

  private ModuleMapBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout mapContainer,
      @NonNull TextView mapHint) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapHint = mapHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params at this point; attaching, if requested,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.module_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If map_container is absent, the search stops there and map_hint is never looked up, so the
    // error reports only the first gap.
    missingId: {
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_hint;
      TextView mapHint = ViewBindings.findChildViewById(rootView, id);
      if (mapHint == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ModuleMapBinding((RelativeLayout) rootView, mapContainer, mapHint);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
