/*
 * Holds typed references to two LinearLayout containers and their title TextViews inside the
 * module_more layout. Callers either inflate through the overloads, which end in bind, or call
 * bind on an existing tree. bind searches four IDs in a fixed order and returns a binding only
 * when all four are present. The binding itself adds no views and sets no text.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class ModuleMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final LinearLayout recommendedContainer;

  @NonNull
  public final TextView textviewMoreTitle;

  @NonNull
  public final TextView textviewRecommendedTitle;

  private ModuleMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreContainer, @NonNull LinearLayout recommendedContainer,
      @NonNull TextView textviewMoreTitle, @NonNull TextView textviewRecommendedTitle) {
    this.rootView = rootView;
    this.moreContainer = moreContainer;
    this.recommendedContainer = recommendedContainer;
    this.textviewMoreTitle = textviewMoreTitle;
    this.textviewRecommendedTitle = textviewRecommendedTitle;
  }

  /**
   * Returns the outer LinearLayout, which is the view a caller adds to a parent when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still shapes the root's
    // layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.module_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order more_container, recommended_container, textviewMoreTitle,
    // textviewRecommendedTitle. If the third is missing, the first two succeed, id ends at
    // R.id.textviewMoreTitle, and the fourth is never tried.
    missingId: {
      id = R.id.more_container;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.recommended_container;
      LinearLayout recommendedContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendedContainer == null) {
        break missingId;
      }

      id = R.id.textviewMoreTitle;
      TextView textviewMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewMoreTitle == null) {
        break missingId;
      }

      id = R.id.textviewRecommendedTitle;
      TextView textviewRecommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewRecommendedTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ModuleMoreBinding((LinearLayout) rootView, moreContainer, recommendedContainer,
          textviewMoreTitle, textviewRecommendedTitle);
    }
    // The message uses the resource name of id, which identifies the first child the search failed
    // to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
