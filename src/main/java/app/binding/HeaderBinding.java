/*
 * Binds the three image views of a header layout to typed fields. There is no inflate method, so
 * callers pass an already inflated header root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from their ids here: closeButton comes from R.id.pmHeaderCloseIv and
   * logoImage from R.id.pmHeaderLogoIv.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView pmHeaderGhostView;

  @NonNull
  public final ImageView logoImage;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView pmHeaderGhostView, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pmHeaderGhostView = pmHeaderGhostView;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pmHeaderCloseIv;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pmHeaderGhostView;
      ImageView pmHeaderGhostView = ViewBindings.findChildViewById(rootView, id);
      if (pmHeaderGhostView == null) {
        break missingId;
      }

      id = R.id.pmHeaderLogoIv;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing image is reported
      // before a wrong root type.
      return new HeaderBinding((ConstraintLayout) rootView, closeButton, pmHeaderGhostView,
          logoImage);
    }
    // id is the one whose lookup failed. For example, if the close button is found but the ghost
    // view is not, the message names pmHeaderGhostView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
