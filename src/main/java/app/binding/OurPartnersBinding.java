/*
 * Binds a partners layout whose LinearLayout root holds a group name text. inflate builds it from
 * R.layout.lr_privacy_manager_our_partners_layout, and bind checks for the one required text.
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

public final class OurPartnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout pmVlLayout;

  @NonNull
  public final TextView tvGroupName;

  private OurPartnersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pmVlLayout,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.pmVlLayout = pmVlLayout;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OurPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lr_privacy_manager_our_partners_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OurPartnersBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
    // before tvGroupName is checked.
    LinearLayout pmVlLayout = (LinearLayout) rootView;

    int id = R.id.tvGroupName;
    TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
    // A missing tvGroupName throws a NullPointerException whose message carries the full resource
    // name of that id.
    if (tvGroupName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new OurPartnersBinding((LinearLayout) rootView, pmVlLayout, tvGroupName);
  }
}
