/*
 * Holds typed references to a navigation strip: three auto-fitting text views, two link text views
 * and a shadow view, all inside a ConstraintLayout root. bind finds the six children by id in
 * field order and stops at the first one that is absent, reporting it by resource name.
 * HomeScreenBinding uses this class to bind its navigation child.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;
import com.selmemex.mobilesdk.util.AutoFitTextView;

public final class HomeNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoFitTextView pmFirstTv;

  @NonNull
  public final TextView pmHsFirstNavLink;

  @NonNull
  public final TextView pmHsSecondNavLink;

  @NonNull
  public final AutoFitTextView pmSecondTv;

  @NonNull
  public final View pmShadowOfHelp;

  @NonNull
  public final AutoFitTextView pmThirdTv;

  private HomeNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoFitTextView pmFirstTv, @NonNull TextView pmHsFirstNavLink,
      @NonNull TextView pmHsSecondNavLink, @NonNull AutoFitTextView pmSecondTv,
      @NonNull View pmShadowOfHelp, @NonNull AutoFitTextView pmThirdTv) {
    this.rootView = rootView;
    this.pmFirstTv = pmFirstTv;
    this.pmHsFirstNavLink = pmHsFirstNavLink;
    this.pmHsSecondNavLink = pmHsSecondNavLink;
    this.pmSecondTv = pmSecondTv;
    this.pmShadowOfHelp = pmShadowOfHelp;
    this.pmThirdTv = pmThirdTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. When several views are missing,
    // only the first in this sequence is reported: pmFirstTv, then the two links, pmSecondTv, the
    // shadow, and pmThirdTv.
    missingId: {
      id = R.id.pmFirstTv;
      // findChildViewById infers its return type from the assignment. A child with this id that is
      // not an AutoFitTextView therefore fails with ClassCastException here, instead of taking the
      // missing-id path.
      AutoFitTextView pmFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (pmFirstTv == null) {
        break missingId;
      }

      id = R.id.pmHsFirstNavLink;
      TextView pmHsFirstNavLink = ViewBindings.findChildViewById(rootView, id);
      if (pmHsFirstNavLink == null) {
        break missingId;
      }

      id = R.id.pmHsSecondNavLink;
      TextView pmHsSecondNavLink = ViewBindings.findChildViewById(rootView, id);
      if (pmHsSecondNavLink == null) {
        break missingId;
      }

      id = R.id.pmSecondTv;
      AutoFitTextView pmSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (pmSecondTv == null) {
        break missingId;
      }

      id = R.id.pmShadowOfHelp;
      View pmShadowOfHelp = ViewBindings.findChildViewById(rootView, id);
      if (pmShadowOfHelp == null) {
        break missingId;
      }

      id = R.id.pmThirdTv;
      AutoFitTextView pmThirdTv = ViewBindings.findChildViewById(rootView, id);
      if (pmThirdTv == null) {
        break missingId;
      }

      // Every child has been found by this point; the root must be a ConstraintLayout or this cast
      // throws.
      return new HomeNavigationBinding((ConstraintLayout) rootView, pmFirstTv, pmHsFirstNavLink, pmHsSecondNavLink,
          pmSecondTv, pmShadowOfHelp, pmThirdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
