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

  @NonNull
  public final View grayTabIndicator;

  @NonNull
  public final TextView purposeTab;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView vendorTab;

  private TabBarBinding(@NonNull ConstraintLayout rootView, @NonNull View grayTabIndicator,
      @NonNull TextView purposeTab, @NonNull View tabIndicator, @NonNull TextView vendorTab) {
    this.rootView = rootView;
    this.grayTabIndicator = grayTabIndicator;
    this.purposeTab = purposeTab;
    this.tabIndicator = tabIndicator;
    this.vendorTab = vendorTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pmGrayTabIndicator;
      View grayTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (grayTabIndicator == null) {
        break missingId;
      }

      id = R.id.pmPurposeTab;
      TextView purposeTab = ViewBindings.findChildViewById(rootView, id);
      if (purposeTab == null) {
        break missingId;
      }

      id = R.id.pmTabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.pmVendorTab;
      TextView vendorTab = ViewBindings.findChildViewById(rootView, id);
      if (vendorTab == null) {
        break missingId;
      }

      return new TabBarBinding((ConstraintLayout) rootView, grayTabIndicator, purposeTab,
          tabIndicator, vendorTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
