/*
 * Gives typed access to a layout holding a nested title layout and a RecyclerView inside a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind casts the root, finds
 * the title child and wraps it with TitleLayoutBinding, then finds the list. It throws with the
 * resource name of the first missing id. containerLayout and the root field are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class PrivacyInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TitleLayoutBinding pmPInfoTitleLayout;

  @NonNull
  public final RecyclerView rvManagePrivacy;

  private PrivacyInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull TitleLayoutBinding pmPInfoTitleLayout,
      @NonNull RecyclerView rvManagePrivacy) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.pmPInfoTitleLayout = pmPInfoTitleLayout;
    this.rvManagePrivacy = rvManagePrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root =
        inflater.inflate(R.layout.lr_privacy_manager_fragment_privacy_information, parent, false);
    // When attachToParent is true, the parent must be non-null, since the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.pmPInfoTitleLayout;
      View pmPInfoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmPInfoTitleLayout == null) {
        break missingId;
      }
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(pmPInfoTitleLayout);

      id = R.id.rvManagePrivacy;
      // The list is checked last, so a missing list is reported only after the title layout has
      // been found and wrapped.
      RecyclerView rvManagePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rvManagePrivacy == null) {
        break missingId;
      }

      return new PrivacyInformationBinding((ConstraintLayout) rootView, containerLayout,
          binding_titleLayout, rvManagePrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
