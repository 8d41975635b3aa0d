/*
 * Collects typed references to the main screen: the app bar and toolbar with its logo, menu, title
 * and settings views, the bottom navigation, the onboarding overlay, a background view and an
 * included search box. inflate builds R.layout.activity_main and passes the root to bind, which
 * looks up each child by id. The search box is found as one view and then handed to
 * ActivityMainSearchboxBinding.bind, so this binding owns a nested binding for that include. Every
 * field but abo must be present, or bind throws naming the first missing id.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirelia.R;

/**
 * Binds activity_main: app bar with the toolbar and its custom bar, the fragment container, the bottom
 * navigation, the search box include and the onboarding overlay. abo may be absent.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The only nullable field: bind never checks this lookup, so it stays null in layout variants
   * that lack the view, and callers must test it before use.
   */
  @Nullable
  public final TextView abo;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavBar;

  @NonNull
  public final ConstraintLayout clOnboarding;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView menu;

  /**
   * Typed as plain View, so any view kind with this id is accepted.
   */
  @NonNull
  public final View podcastBackground;

  @NonNull
  public final ConstraintLayout presseAppBar;

  /**
   * A nested binding over the included search box rather than a single view; its own fields hold
   * the box's children.
   */
  @NonNull
  public final ActivityMainSearchboxBinding searchbox;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @Nullable TextView abo,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView bottomNavBar,
      @NonNull ConstraintLayout clOnboarding, @NonNull ImageView logo, @NonNull ImageView menu,
      @NonNull View podcastBackground, @NonNull ConstraintLayout presseAppBar,
      @NonNull ActivityMainSearchboxBinding searchbox, @NonNull ImageView settings,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.abo = abo;
    this.appBarLayout = appBarLayout;
    this.bottomNavBar = bottomNavBar;
    this.clOnboarding = clOnboarding;
    this.logo = logo;
    this.menu = menu;
    this.podcastBackground = podcastBackground;
    this.presseAppBar = presseAppBar;
    this.searchbox = searchbox;
    this.settings = settings;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root, then attaches by hand;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id names the first required view not found, for the error below.
    int id;
    missingId: {
      id = R.id.abo;
      // No null check here, so a missing abo does not end the block; id is overwritten by the next
      // step and never reported for abo.
      TextView abo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavBar;
      BottomNavigationView bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.clOnboarding;
      ConstraintLayout clOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (clOnboarding == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.podcastBackground;
      View podcastBackground = ViewBindings.findChildViewById(rootView, id);
      if (podcastBackground == null) {
        break missingId;
      }

      id = R.id.presseAppBar;
      ConstraintLayout presseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (presseAppBar == null) {
        break missingId;
      }

      // The include's root is found by the include id, then its inner views are bound separately
      // below.
      id = R.id.searchbox;
      View searchbox = ViewBindings.findChildViewById(rootView, id);
      if (searchbox == null) {
        break missingId;
      }
      // If an inner view of the search box is missing, the nested bind throws its own exception
      // naming that inner id, and the error at the end of this method is not reached.
      ActivityMainSearchboxBinding binding_searchbox = ActivityMainSearchboxBinding.bind(searchbox);

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout here, so a root of another type throws
      // ClassCastException even after every lookup succeeded.
      return new ActivityMainBinding((CoordinatorLayout) rootView, abo, appBarLayout, bottomNavBar,
          clOnboarding, logo, menu, podcastBackground, presseAppBar, binding_searchbox, settings,
          title, toolbar);
    }
    // Reached only through a break, with id on the first required view that was absent in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
