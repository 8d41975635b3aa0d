/*
 * Gives typed access to the gallery screen's views: the pager, its progress spinner, the toolbar,
 * three text views and the bottom gradient view. inflate creates R.layout.activity_gallery and
 * forwards the root to bind, which resolves all seven children by id in a fixed order. If all are
 * found it returns the binding, otherwise it throws and names the first missing id. All fields are
 * final, and the references stay valid only as long as the inflated tree itself.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mirelia.R;

/**
 * Binds activity_gallery: the picture pager with toolbar, titles, caption and bottom gradient over it.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, which is cast to RelativeLayout, so a layout with another
   * root type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvImageTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view kind carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vGradientBottom;

  @NonNull
  public final ViewPager viewpager;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull TextView tvImageTitle, @NonNull TextView tvText,
      @NonNull TextView tvTitle, @NonNull View vGradientBottom, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvImageTitle = tvImageTitle;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vGradientBottom = vGradientBottom;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout and not the parent; attaching
    // happens by hand just after, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, with id still
    // holding the id just searched for.
    missingId: {
      id = R.id.progress;
      // findChildViewById searches the views under rootView; its generic result is cast to the
      // declared type, so a view of the wrong kind with this id throws ClassCastException.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvImageTitle;
      TextView tvImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGradientBottom;
      View vGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (vGradientBottom == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((RelativeLayout) rootView, progress, toolbar, tvImageTitle,
          tvText, tvTitle, vGradientBottom, viewpager);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
