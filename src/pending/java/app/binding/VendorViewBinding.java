package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_vendor_view_layout.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class VendorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView groupSwitchTv;

  private VendorViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
      @NonNull TextView groupNameTv, @NonNull TextView groupSwitchTv) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.groupNameTv = groupNameTv;
    this.groupSwitchTv = groupSwitchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_vendor_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      LinearLayout groupLayout = (LinearLayout) rootView;

      id = R.id.tvGroupName;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.tvGroupSwitch;
      TextView groupSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitchTv == null) {
        break missingId;
      }

      return new VendorViewBinding((LinearLayout) rootView, groupLayout, groupNameTv, groupSwitchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
