/*
 * Wraps a layout made of a tab bar and a ViewPager under a ConstraintLayout root. inflate creates
 * the tree from its layout resource and passes it to bind. bind finds the tab bar child, wraps it
 * with TabBarBinding, then finds the pager, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selmemex.mobilesdk.R;

public final class ManagePreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabBarBinding pmMpTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ManagePreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabBarBinding pmMpTabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pmMpTabLayout = pmMpTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root =
        inflater.inflate(R.layout.lr_privacy_manager_fragment_manage_preferences, parent, false);
    // When attachToParent is true, the parent must be non-null, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagePreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pmMpTabLayout;
      View pmMpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmMpTabLayout == null) {
        break missingId;
      }
      // The tab bar is wrapped before the pager is looked up, so anything thrown by
      // TabBarBinding.bind surfaces before a missing pager is detected.
      TabBarBinding binding_tabLayout = TabBarBinding.bind(pmMpTabLayout);

      // The viewPager field is filled from the resource id vpManagePreferences; renaming that id
      // in the layout requires changing this line.
      id = R.id.vpManagePreferences;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ManagePreferencesBinding((ConstraintLayout) rootView, binding_tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
