/*
 * Binds the title layout: a plain TextView title and a CustomLinkActionTextView description under
 * a root ConstraintLayout, which is exposed again as containerLayout. inflate builds the tree and
 * passes its root to bind. bind finds both children, then casts the root and builds the binding.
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
import com.selmemex.mobilesdk.util.CustomLinkActionTextView;

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_title_layout.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CustomLinkActionTextView, so the view under pmTitleDescTv must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CustomLinkActionTextView pmTitleDescTv;

  @NonNull
  public final TextView pmTitleTv;

  /**
   * The same object as rootView, so this field and getRoot return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  private TitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLinkActionTextView pmTitleDescTv, @NonNull TextView pmTitleTv,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.pmTitleDescTv = pmTitleDescTv;
    this.pmTitleTv = pmTitleTv;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null. attachToRoot false makes inflate return
   * the new root rather than parent, which is what bind needs.
   */
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pmTitleDescTv;
      CustomLinkActionTextView pmTitleDescTv = ViewBindings.findChildViewById(rootView, id);
      if (pmTitleDescTv == null) {
        break missingId;
      }

      id = R.id.pmTitleTv;
      TextView pmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pmTitleTv == null) {
        break missingId;
      }

      // Here the root is cast only after both lookups, so a missing child is reported before a
      // wrong root type would be noticed.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new TitleLayoutBinding((ConstraintLayout) rootView, pmTitleDescTv, pmTitleTv,
          containerLayout);
    }
    // Only pmTitleDescTv or pmTitleTv can be named, since the root itself is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
