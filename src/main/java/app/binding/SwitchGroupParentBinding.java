/*
 * Binds the switch-group parent row: a group name, a switch and its text, with the root
 * ConstraintLayout doubling as groupLayout. The field names differ from their layout IDs:
 * groupSwitch holds swGroup, groupNameTv holds tvGroupName, and groupSwitchTv holds tvGroupSwitch.
 * Searching the layout therefore needs the ID names used in bind. inflate feeds the new root to
 * bind, which builds the binding only after all three lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_switch_group_parent.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class SwitchGroupParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout groupLayout;

  @NonNull
  public final SwitchCompat groupSwitch;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView groupSwitchTv;

  private SwitchGroupParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupLayout, @NonNull SwitchCompat groupSwitch,
      @NonNull TextView groupNameTv, @NonNull TextView groupSwitchTv) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.groupSwitch = groupSwitch;
    this.groupNameTv = groupNameTv;
    this.groupSwitchTv = groupSwitchTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null. attachToRoot false makes inflate return
   * the new root itself for bind.
   */
  @NonNull
  public static SwitchGroupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_switch_group_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchGroupParentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a wrong root type fails with
      // ClassCastException even when every child exists. The root is cast rather than searched
      // because findChildViewById looks only at descendants.
      ConstraintLayout groupLayout = (ConstraintLayout) rootView;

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

      return new SwitchGroupParentBinding((ConstraintLayout) rootView, groupLayout, groupSwitch,
          groupNameTv, groupSwitchTv);
    }
    // Only swGroup, tvGroupName or tvGroupSwitch can be named here, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
