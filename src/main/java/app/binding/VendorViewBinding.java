/*
 * Binds the vendor view row: a LinearLayout root, also exposed as parentSwitch, with a group name
 * and switch text. It shares field names with SwitchGroupVendorsBinding but has no switch and no
 * always-on label, so the two are not interchangeable. inflate delegates to bind, which builds the
 * binding only once both TextViews are found.
 */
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

  /**
   * The same LinearLayout that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout parentSwitch;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupSwitch;

  private VendorViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentSwitch,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupSwitch) {
    this.rootView = rootView;
    this.parentSwitch = parentSwitch;
    this.tvGroupName = tvGroupName;
    this.tvGroupSwitch = tvGroupSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null. attachToRoot false makes inflate return
   * the new root itself for bind.
   */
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
      // Cast rather than looked up because findChildViewById never returns the root itself. A root
      // of another type throws ClassCastException before either lookup runs.
      LinearLayout parentSwitch = (LinearLayout) rootView;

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

      return new VendorViewBinding((LinearLayout) rootView, parentSwitch, tvGroupName, tvGroupSwitch);
    }
    // Only tvGroupName or tvGroupSwitch can be named, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
