/*
 * Binds the reset-ID dialog layout: a title, a description, and two TextViews with the IDs
 * pmDialogOkBtn and pmDialogCancelBtn. Either inflate overload builds the tree and passes its root
 * to bind. bind checks that all four views exist before constructing the binding. Callers then
 * read the public final fields and use getRoot as the dialog content.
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
 * layout file lr_privacy_manager_reset_id_dialog.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class ResetIdDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pmDialogCancelBtn;

  @NonNull
  public final TextView pmDialogDescTv;

  @NonNull
  public final TextView pmDialogOkBtn;

  @NonNull
  public final TextView pmDialogTitleTv;

  private ResetIdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pmDialogCancelBtn,
      @NonNull TextView pmDialogDescTv, @NonNull TextView pmDialogOkBtn, @NonNull TextView pmDialogTitleTv) {
    this.rootView = rootView;
    this.pmDialogCancelBtn = pmDialogCancelBtn;
    this.pmDialogDescTv = pmDialogDescTv;
    this.pmDialogOkBtn = pmDialogOkBtn;
    this.pmDialogTitleTv = pmDialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached view. With a null parent no container supplies layout params, and passing
   * false keeps the three-argument overload from calling addView on null.
   */
  @NonNull
  public static ResetIdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ResetIdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and bound. Attaching,
    // when asked for, is done by the next step.
    View root = inflater.inflate(R.layout.lr_privacy_manager_reset_id_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order cancel, description, OK, title. When several views are missing, the
   * earliest in that order is the one named.
   */
  @NonNull
  public static ResetIdDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pmDialogCancelBtn;
      TextView pmDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (pmDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.pmDialogDescTv;
      TextView pmDialogDescTv = ViewBindings.findChildViewById(rootView, id);
      if (pmDialogDescTv == null) {
        break missingId;
      }

      id = R.id.pmDialogOkBtn;
      TextView pmDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (pmDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.pmDialogTitleTv;
      TextView pmDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pmDialogTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all four children were found.
      return new ResetIdDialogBinding((ConstraintLayout) rootView, pmDialogCancelBtn, pmDialogDescTv, pmDialogOkBtn,
          pmDialogTitleTv);
    }
    // For example, a layout lacking only the OK view yields a message ending in id/pmDialogOkBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
