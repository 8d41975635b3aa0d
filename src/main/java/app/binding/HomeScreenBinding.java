/*
 * Binds the top-level home screen layout: a navigation strip, a fragment container and a header,
 * each found by id under a ConstraintLayout root. The navigation and header children are wrapped
 * in their own bindings. HomeNavigationBinding.bind throws for any missing navigation view, so
 * bind fails in that case as well. inflate comes in two forms, and the one-argument form returns a
 * tree with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeNavigationBinding clHomeScreenNavigation;

  @NonNull
  public final FragmentContainerView lrNavigationHostFragment;

  @NonNull
  public final HeaderBinding pmHsHeaderLayout;

  @NonNull
  public final ConstraintLayout pmHsParentLayout;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeNavigationBinding clHomeScreenNavigation, @NonNull FragmentContainerView lrNavigationHostFragment,
      @NonNull HeaderBinding pmHsHeaderLayout, @NonNull ConstraintLayout pmHsParentLayout) {
    this.rootView = rootView;
    this.clHomeScreenNavigation = clHomeScreenNavigation;
    this.lrNavigationHostFragment = lrNavigationHostFragment;
    this.pmHsHeaderLayout = pmHsHeaderLayout;
    this.pmHsParentLayout = pmHsParentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the view comes back detached, and the caller
    // decides where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attachment happens below, so bind
    // always runs on the same root whether or not the view is attached.
    View root = inflater.inflate(R.layout.lr_privacy_manager_activity_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error path after this block names whichever view
    // was not found. For example, if the navigation child binds but the fragment container is
    // absent, the message names lrNavigationHostFragment.
    missingId: {
      id = R.id.clHomeScreenNavigation;
      View clHomeScreenNavigation = ViewBindings.findChildViewById(rootView, id);
      if (clHomeScreenNavigation == null) {
        break missingId;
      }
      // The clHomeScreenNavigation child is bound as its own nested binding, so its own required views are
      // checked too.
      HomeNavigationBinding binding_navigation = HomeNavigationBinding.bind(clHomeScreenNavigation);

      id = R.id.lrNavigationHostFragment;
      FragmentContainerView lrNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (lrNavigationHostFragment == null) {
        break missingId;
      }

      id = R.id.pmHsHeaderLayout;
      View pmHsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmHsHeaderLayout == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(pmHsHeaderLayout);

      // pmHsParentLayout is the root itself, not a separate child, so both fields refer to the same
      // view.
      ConstraintLayout pmHsParentLayout = (ConstraintLayout) rootView;

      return new HomeScreenBinding((ConstraintLayout) rootView, binding_navigation, lrNavigationHostFragment,
          binding_header, pmHsParentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
