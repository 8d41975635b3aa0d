/*
 * Binds the show/hide list header: a divider and a title TextView under a root ConstraintLayout,
 * which is exposed a second time as pmPdFirstExpandableTitle. inflate hands the new root to bind.
 * bind confirms both children exist before building the binding, so none of its fields is ever
 * null.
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

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_show_hide_list_layout.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class ShowHideListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  /**
   * The same object as rootView, so this field and getRoot return one and the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pmPdFirstExpandableTitle;

  @NonNull
  public final TextView tvExpandTitle;

  private ShowHideListBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ConstraintLayout pmPdFirstExpandableTitle, @NonNull TextView tvExpandTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.pmPdFirstExpandableTitle = pmPdFirstExpandableTitle;
    this.tvExpandTitle = tvExpandTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null. Inflating with attachToRoot false makes
   * the inflater return the new root, which bind needs, while parent still supplies its layout
   * params.
   */
  @NonNull
  public static ShowHideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_show_hide_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHideListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup because findChildViewById searches only below the
      // root, and this view is the root. A root of another type throws ClassCastException here,
      // after dividerView has already been found.
      ConstraintLayout pmPdFirstExpandableTitle = (ConstraintLayout) rootView;

      id = R.id.tvExpandTitle;
      TextView tvExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTitle == null) {
        break missingId;
      }

      return new ShowHideListBinding((ConstraintLayout) rootView, dividerView, pmPdFirstExpandableTitle,
          tvExpandTitle);
    }
    // Only dividerView or tvExpandTitle can be named here, since the root itself is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
