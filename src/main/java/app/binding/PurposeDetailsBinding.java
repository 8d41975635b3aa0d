/*
 * Wraps a layout made of one RecyclerView inside a ConstraintLayout root. inflate builds the tree
 * from its layout resource and passes it to bind. bind requires only the list to be present and
 * otherwise throws, naming its id. containerLayout is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class PurposeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pmNewList;

  @NonNull
  public final ConstraintLayout containerLayout;

  private PurposeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pmNewList, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.pmNewList = pmNewList;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root =
        inflater.inflate(R.layout.lr_privacy_manager_fragment_purpose_details, parent, false);
    // When attachToParent is true, the parent must be non-null, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, the error path can only ever report pmNewList.
      id = R.id.pmNewList;
      RecyclerView pmNewList = ViewBindings.findChildViewById(rootView, id);
      if (pmNewList == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing list is reported even when the root is of
      // the wrong type.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new PurposeDetailsBinding((ConstraintLayout) rootView, pmNewList,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
