/*
 * Wraps a ConstraintLayout root together with its divider view and its title text view as typed
 * fields. bind looks up the two children by id, divider first, and either builds the holder or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class DividerTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView tvExpandTitle;

  private DividerTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView tvExpandTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvExpandTitle = tvExpandTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerTitleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing resource, so the
    // message after the block names that one view.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvExpandTitle;
      TextView tvExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DividerTitleBinding((ConstraintLayout) rootView, dividerView, tvExpandTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
