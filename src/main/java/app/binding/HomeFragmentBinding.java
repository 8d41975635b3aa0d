/*
 * Gives typed access to a screen layout made of a RecyclerView, a nested title layout and the root
 * ConstraintLayout. inflate builds the view tree from its layout resource and hands it to bind.
 * bind finds each required child by id, wraps the title child with TitleLayoutBinding, and throws
 * naming the first missing id. containerLayout and the root field refer to the same view.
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

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pmHomeRv;

  @NonNull
  public final TitleLayoutBinding pmHomeTitleLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pmHomeRv, @NonNull TitleLayoutBinding pmHomeTitleLayout,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.pmHomeRv = pmHomeRv;
    this.pmHomeTitleLayout = pmHomeTitleLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout parameters. The
    // view is added by hand only when attachToParent is set, so the parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.lr_privacy_manager_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pmHomeRv;
      RecyclerView pmHomeRv = ViewBindings.findChildViewById(rootView, id);
      if (pmHomeRv == null) {
        break missingId;
      }

      id = R.id.pmHomeTitleLayout;
      View pmHomeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmHomeTitleLayout == null) {
        break missingId;
      }
      // The title child is checked for presence before it is wrapped, so a missing title layout is
      // reported by this method with its own id.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(pmHomeTitleLayout);

      // No lookup is needed here because containerLayout is the root view itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new HomeFragmentBinding((ConstraintLayout) rootView, pmHomeRv,
          binding_titleLayout, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
