/*
 * Binds the vendor switch-group layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. It holds a group name, a switch, the switch's text and an always-on label.
 * bind casts the root once for parentSwitch and again for rootView, so both fields refer to the
 * same LinearLayout. It then looks up the four children and builds the binding only when none is
 * missing. inflate creates the tree from the layout resource and delegates to bind.
 */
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

  /**
   * The same LinearLayout that getRoot returns, not a child found by ID.
   */
  @NonNull
  public final LinearLayout parentSwitch;

  @NonNull
  public final SwitchCompat swGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupSwitch;

  /**
   * Shares its ID with a field in PurposeSwitchBinding. Each bind searches only below its own
   * root, so the two bindings never pick up each other's view.
   */
  @NonNull
  public final TextView tvPurposeAlwaysOn;

  private SwitchGroupVendorsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentSwitch, @NonNull SwitchCompat swGroup,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupSwitch,
      @NonNull TextView tvPurposeAlwaysOn) {
    this.rootView = rootView;
    this.parentSwitch = parentSwitch;
    this.swGroup = swGroup;
    this.tvGroupName = tvGroupName;
    this.tvGroupSwitch = tvGroupSwitch;
    this.tvPurposeAlwaysOn = tvPurposeAlwaysOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it. The
   * inflater is told not to attach, so it returns the new root for bind.
   */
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
      // rootView must be a LinearLayout; otherwise a ClassCastException is thrown here, before any
      // child is looked up.
      LinearLayout parentSwitch = (LinearLayout) rootView;

      id = R.id.swGroup;
      SwitchCompat swGroup = ViewBindings.findChildViewById(rootView, id);
      if (swGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupSwitch;
      TextView tvGroupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSwitch == null) {
        break missingId;
      }

      id = R.id.tvPurposeAlwaysOn;
      TextView tvPurposeAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeAlwaysOn == null) {
        break missingId;
      }

      return new SwitchGroupVendorsBinding((LinearLayout) rootView, parentSwitch, swGroup,
          tvGroupName, tvGroupSwitch, tvPurposeAlwaysOn);
    }
    // For example, if swGroup and tvGroupName are found but tvGroupSwitch is not, the message ends
    // in id/tvGroupSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
