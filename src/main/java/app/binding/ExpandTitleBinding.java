/*
 * Wraps a ConstraintLayout root and its single title text view; bind looks up the title by id and
 * either returns the holder or throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class ExpandTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExpandTitle;

  private ExpandTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExpandTitle) {
    this.rootView = rootView;
    this.tvExpandTitle = tvExpandTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandTitleBinding bind(@NonNull View rootView) {
    int id = R.id.tvExpandTitle;
    TextView tvExpandTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvExpandTitle == null) {
      // getResourceName turns the numeric id into its full resource name, so the message shows the
      // layout's view id rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ExpandTitleBinding((ConstraintLayout) rootView, tvExpandTitle);
  }
}
