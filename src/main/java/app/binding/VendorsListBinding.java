/*
 * Binds a vendors list screen made of a LinearLayout root holding one RecyclerView. inflate builds
 * it from R.layout.lr_privacy_manager_fragment_vendors_list, and bind checks for the list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class VendorsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a second field name.
   */
  @NonNull
  public final LinearLayout pmVlLayout;

  @NonNull
  public final RecyclerView pmVlRecyclerView;

  private VendorsListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pmVlLayout,
      @NonNull RecyclerView pmVlRecyclerView) {
    this.rootView = rootView;
    this.pmVlLayout = pmVlLayout;
    this.pmVlRecyclerView = pmVlRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lr_privacy_manager_fragment_vendors_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsListBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before the
    // RecyclerView lookup.
    LinearLayout pmVlLayout = (LinearLayout) rootView;

    int id = R.id.pmVlRecyclerView;
    RecyclerView pmVlRecyclerView = ViewBindings.findChildViewById(rootView, id);
    // A missing list throws a NullPointerException whose message ends in id/pmVlRecyclerView.
    if (pmVlRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new VendorsListBinding((LinearLayout) rootView, pmVlLayout, pmVlRecyclerView);
  }
}
