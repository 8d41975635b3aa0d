package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_switch_group_vendors.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class SwitchGroupVendorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final SwitchCompat groupSwitch;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView groupSwitchTv;

  @NonNull
  public final TextView alwaysOnTv;

  private SwitchGroupVendorsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLayout, @NonNull SwitchCompat groupSwitch,
      @NonNull TextView groupNameTv, @NonNull TextView groupSwitchTv,
      @NonNull TextView alwaysOnTv) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.groupSwitch = groupSwitch;
    this.groupNameTv = groupNameTv;
    this.groupSwitchTv = groupSwitchTv;
    this.alwaysOnTv = alwaysOnTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchGroupVendorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_switch_group_vendors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchGroupVendorsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      LinearLayout groupLayout = (LinearLayout) rootView;

      id = R.id.swGroup;
      SwitchCompat groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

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

      id = R.id.tvPurposeAlwaysOn;
      TextView alwaysOnTv = ViewBindings.findChildViewById(rootView, id);
      if (alwaysOnTv == null) {
        break missingId;
      }

      return new SwitchGroupVendorsBinding((LinearLayout) rootView, groupLayout, groupSwitch,
          groupNameTv, groupSwitchTv, alwaysOnTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
