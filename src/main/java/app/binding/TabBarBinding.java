/*
 * Binds the purpose and vendor tab bar: two tab TextViews and two indicator Views under a
 * ConstraintLayout root. Only bind is offered, so the root must come from a layout inflated
 * elsewhere. bind checks each of the four children and then builds the binding with the root cast
 * to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * This class use to represent a binding class used to bind views of the purpose / vendor tab bar.
 * It provides a reference to the root layout and a method to bind views to the views in the layout.
 */
public final class TabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both indicators are plain Views; only the two tabs expose TextView methods.
   */
  @NonNull
  public final View pmGrayTabIndicator;

  @NonNull
  public final TextView pmPurposeTab;

  @NonNull
  public final View pmTabIndicator;

  @NonNull
  public final TextView pmVendorTab;

  private TabBarBinding(@NonNull ConstraintLayout rootView, @NonNull View pmGrayTabIndicator,
      @NonNull TextView pmPurposeTab, @NonNull View pmTabIndicator, @NonNull TextView pmVendorTab) {
    this.rootView = rootView;
    this.pmGrayTabIndicator = pmGrayTabIndicator;
    this.pmPurposeTab = pmPurposeTab;
    this.pmTabIndicator = pmTabIndicator;
    this.pmVendorTab = pmVendorTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any View. A root that is not a ViewGroup makes the first lookup return null, so the
   * resulting error names pmGrayTabIndicator.
   */
  @NonNull
  public static TabBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pmGrayTabIndicator;
      View pmGrayTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pmGrayTabIndicator == null) {
        break missingId;
      }

      id = R.id.pmPurposeTab;
      TextView pmPurposeTab = ViewBindings.findChildViewById(rootView, id);
      if (pmPurposeTab == null) {
        break missingId;
      }

      id = R.id.pmTabIndicator;
      View pmTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pmTabIndicator == null) {
        break missingId;
      }

      id = R.id.pmVendorTab;
      TextView pmVendorTab = ViewBindings.findChildViewById(rootView, id);
      if (pmVendorTab == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is a ViewGroup of some other class.
      return new TabBarBinding((ConstraintLayout) rootView, pmGrayTabIndicator, pmPurposeTab,
          pmTabIndicator, pmVendorTab);
    }
    // The message names the resource in the form package:id/pmVendorTab, depending on which lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
