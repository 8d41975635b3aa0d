/*
 * Binds a stack details layout with a group name, a tip text and a description shown in a
 * CustomLinkActionTextView. inflate builds it from R.layout.lr_privacy_manager_item_stack_details.
 * bind checks the three children in order and throws at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;
import com.selmemex.mobilesdk.util.CustomLinkActionTextView;

public final class StackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CustomLinkActionTextView, so the view under pmGroupDescTv must be that class. The
   * generic lookup casts at assignment, so a plain TextView there would throw ClassCastException.
   */
  @NonNull
  public final CustomLinkActionTextView pmGroupDescTv;

  @NonNull
  public final TextView pmTipTv;

  @NonNull
  public final TextView tvGroupName;

  private StackDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLinkActionTextView pmGroupDescTv, @NonNull TextView pmTipTv,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.pmGroupDescTv = pmGroupDescTv;
    this.pmTipTv = pmTipTv;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lr_privacy_manager_item_stack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackDetailsBinding bind(@NonNull View rootView) {
    // Each lookup throws on its own instead of breaking out of a labeled block. The message is the
    // same, naming the id that was not found.
    int id = R.id.pmGroupDescTv;
    CustomLinkActionTextView pmGroupDescTv = ViewBindings.findChildViewById(rootView, id);
    if (pmGroupDescTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.pmTipTv;
    TextView pmTipTv = ViewBindings.findChildViewById(rootView, id);
    if (pmTipTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.tvGroupName;
    TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to ConstraintLayout only after all three children are found.
    return new StackDetailsBinding((ConstraintLayout) rootView, pmGroupDescTv, pmTipTv,
        tvGroupName);
  }
}
