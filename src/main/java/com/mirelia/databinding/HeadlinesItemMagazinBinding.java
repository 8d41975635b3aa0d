/*
 * Binds the headlines_item_magazin card layout. bind looks up seven descendant views in a fixed
 * order, uses the CardView root itself as headlinesItemMagazin, and wraps the included sub-layout
 * in its own HeadlinesItemContentBinding. A missing view stops bind with an exception that names
 * the id it was seeking. The two inflate overloads inflate the layout, attach it to parent only on
 * request, and then call bind.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;
import com.mirelia.views.FixedAspectRatioImageView;

public final class HeadlinesItemMagazinBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final Guideline guideline;

  /**
   * This is the same object as rootView, exposed under the layout's own id.
   */
  @NonNull
  public final CardView headlinesItemMagazin;

  /**
   * This nested binding covers the included layout, so callers reach its views through it, not
   * through this class.
   */
  @NonNull
  public final HeadlinesItemContentBinding include;

  @NonNull
  public final FixedAspectRatioImageView ivImage;

  @NonNull
  public final ConstraintLayout layoutDisclaimer;

  @NonNull
  public final TextView tvDisclaimer;

  private HeadlinesItemMagazinBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View gradientView,
      @NonNull Guideline guideline, @NonNull CardView headlinesItemMagazin,
      @NonNull HeadlinesItemContentBinding include, @NonNull FixedAspectRatioImageView ivImage,
      @NonNull ConstraintLayout layoutDisclaimer, @NonNull TextView tvDisclaimer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gradientView = gradientView;
    this.guideline = guideline;
    this.headlinesItemMagazin = headlinesItemMagazin;
    this.include = include;
    this.ivImage = ivImage;
    this.layoutDisclaimer = layoutDisclaimer;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlinesItemMagazinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlinesItemMagazinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflated card comes back, not parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.headlines_item_magazin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlinesItemMagazinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that lookup's id.
    // Falling out of the block always means failure, because success returns from inside it.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root's own id is not searched for. findChildViewById looks only under rootView, so the
      // root is cast directly, and a non-CardView root throws ClassCastException.
      CardView headlinesItemMagazin = (CardView) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include view is found here first, so a missing include is reported with R.id.include.
      // Only after that is it handed to the nested bind, which checks its own children.
      HeadlinesItemContentBinding binding_include = HeadlinesItemContentBinding.bind(include);

      id = R.id.ivImage;
      // The generic return is cast on assignment, so a view with a matching id but another class
      // throws ClassCastException, not a null.
      FixedAspectRatioImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutDisclaimer;
      ConstraintLayout layoutDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      // At this point every lookup has returned non-null, so all public fields of the binding are
      // set.
      return new HeadlinesItemMagazinBinding((CardView) rootView, contentLayout, gradientView,
          guideline, headlinesItemMagazin, binding_include, ivImage, layoutDisclaimer,
          tvDisclaimer);
    }
    // For example, if layoutDisclaimer is missing, id still holds R.id.layoutDisclaimer and the
    // message names that entry's full resource name. Lookups after it, such as tvDisclaimer, are
    // never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
