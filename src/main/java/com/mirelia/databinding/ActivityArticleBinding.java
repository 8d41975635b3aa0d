/*
 * Binds the article screen's views from activity_article. inflate builds the layout, and bind
 * looks up each required view by id, failing on the first one that is missing. The resulting
 * object holds the views as final fields for the caller to use.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mirelia.R;
import com.mirelia.views.ArticleBottomMenu;

/**
 * Binds activity_article: the article pager under a collapsing top toolbar, the bottom article menu,
 * the snackbar anchor and the podcast sheet background; the root is coordinatorLayout.
 */
public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ArticleBottomMenu bottomToolbar;

  @NonNull
  public final ConstraintLayout clBack;

  /**
   * The same object as rootView, since bind uses the root for it instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View podcastBackground;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CoordinatorLayout snackbarlocation;

  @NonNull
  public final Toolbar topToolbar;

  @NonNull
  public final TextView topToolbarTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from inflate and bind, which have already checked every view.
   */
  private ActivityArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ArticleBottomMenu bottomToolbar,
      @NonNull ConstraintLayout clBack, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull View podcastBackground, @NonNull ProgressBar progress,
      @NonNull CoordinatorLayout snackbarlocation, @NonNull Toolbar topToolbar,
      @NonNull TextView topToolbarTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomToolbar = bottomToolbar;
    this.clBack = clBack;
    this.coordinatorLayout = coordinatorLayout;
    this.podcastBackground = podcastBackground;
    this.progress = progress;
    this.snackbarlocation = snackbarlocation;
    this.topToolbar = topToolbar;
    this.topToolbarTitle = topToolbarTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so it gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so root stays the inflated layout
    // for bind. The parent still supplies the layout params, and addView attaches the layout
    // afterwards.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    // Every failed lookup breaks out of this block. That skips the constructor call and lands at
    // the error below, with id still naming the view that was missing.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches rootView's children, so each view may sit below the root rather
      // than directly in it.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      ArticleBottomMenu bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.clBack;
      ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      // No lookup here: the root is the coordinator layout itself. A root of another type fails
      // this cast with a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.podcastBackground;
      View podcastBackground = ViewBindings.findChildViewById(rootView, id);
      if (podcastBackground == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.snackbarlocation;
      CoordinatorLayout snackbarlocation = ViewBindings.findChildViewById(rootView, id);
      if (snackbarlocation == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      Toolbar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.topToolbarTitle;
      TextView topToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded; rootView is cast again for the root
      // field.
      return new ActivityArticleBinding((CoordinatorLayout) rootView, appBarLayout, bottomToolbar,
          clBack, coordinatorLayout, podcastBackground, progress, snackbarlocation, topToolbar,
          topToolbarTitle, viewpager);
    }
    // getResourceName gives the package-qualified name, so a missing pager yields a message ending
    // in id/viewpager. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
