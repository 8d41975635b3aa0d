package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;
import com.selmemex.mobilesdk.util.AutoFitTextView;

/**
 * Binding for the home navigation bar; all six views are required and the root must be a
 * ConstraintLayout or the cast throws.
 */
public final class HomeNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoFitTextView firstText;

  @NonNull
  public final TextView firstNavLink;

  @NonNull
  public final TextView secondNavLink;

  @NonNull
  public final AutoFitTextView secondText;

  @NonNull
  public final View shadowView;

  @NonNull
  public final AutoFitTextView thirdText;

  private HomeNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoFitTextView firstText, @NonNull TextView firstNavLink,
      @NonNull TextView secondNavLink, @NonNull AutoFitTextView secondText,
      @NonNull View shadowView, @NonNull AutoFitTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.firstNavLink = firstNavLink;
    this.secondNavLink = secondNavLink;
    this.secondText = secondText;
    this.shadowView = shadowView;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order; the first absent one is named in the exception.
    missingId: {
      id = R.id.pmFirstTv;
      AutoFitTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pmHsFirstNavLink;
      TextView firstNavLink = ViewBindings.findChildViewById(rootView, id);
      if (firstNavLink == null) {
        break missingId;
      }

      id = R.id.pmHsSecondNavLink;
      TextView secondNavLink = ViewBindings.findChildViewById(rootView, id);
      if (secondNavLink == null) {
        break missingId;
      }

      id = R.id.pmSecondTv;
      AutoFitTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.pmShadowOfHelp;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.pmThirdTv;
      AutoFitTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new HomeNavigationBinding((ConstraintLayout) rootView, firstText, firstNavLink, secondNavLink,
          secondText, shadowView, thirdText);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
