/*
 * Wraps a small layout that holds one explanation text inside a ConstraintLayout root. It is bound
 * on its own through inflate, and through bind by PurposesListBinding and VendorsDetailsBinding,
 * which include this layout.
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

public final class IabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pmPurposeExplanationText;

  /**
   * Same object as rootView: the container is the root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout pmPurposeExplanationTextContainer;

  private IabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pmPurposeExplanationText,
      @NonNull ConstraintLayout pmPurposeExplanationTextContainer) {
    this.rootView = rootView;
    this.pmPurposeExplanationText = pmPurposeExplanationText;
    this.pmPurposeExplanationTextContainer = pmPurposeExplanationTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_iab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IabLayoutBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block. A missing text throws at once,
    // naming pmPurposeExplanationText.
    int id = R.id.pmPurposeExplanationText;
    TextView pmPurposeExplanationText = ViewBindings.findChildViewById(rootView, id);
    if (pmPurposeExplanationText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast runs after the text lookup. When the layout is used as an include, the included
    // root must be a ConstraintLayout or binding fails with ClassCastException.
    ConstraintLayout pmPurposeExplanationTextContainer = (ConstraintLayout) rootView;

    return new IabLayoutBinding((ConstraintLayout) rootView, pmPurposeExplanationText,
        pmPurposeExplanationTextContainer);
  }
}
