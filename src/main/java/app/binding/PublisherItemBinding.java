/*
 * Binds a publisher row made of two texts plus an included switch group, which is bound through
 * SwitchGroupVendorsBinding. inflate builds the row from
 * R.layout.lr_privacy_manager_publisher_item and then calls bind. bind checks the texts and the
 * included view by id and stops at the first missing one with a NullPointerException that names
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class PublisherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pmVlConsentAllTv;

  /**
   * A nested binding over the included view, created by SwitchGroupVendorsBinding.bind on the view
   * found under pmVlPublisherLayout.
   */
  @NonNull
  public final SwitchGroupVendorsBinding pmVlPublisherLayout;

  @NonNull
  public final TextView pmVlThirdPartyTv;

  private PublisherItemBinding(@NonNull LinearLayout rootView, @NonNull TextView pmVlConsentAllTv,
      @NonNull SwitchGroupVendorsBinding pmVlPublisherLayout,
      @NonNull TextView pmVlThirdPartyTv) {
    this.rootView = rootView;
    this.pmVlConsentAllTv = pmVlConsentAllTv;
    this.pmVlPublisherLayout = pmVlPublisherLayout;
    this.pmVlThirdPartyTv = pmVlThirdPartyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_publisher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pmVlConsentAllTv;
      TextView pmVlConsentAllTv = ViewBindings.findChildViewById(rootView, id);
      if (pmVlConsentAllTv == null) {
        break missingId;
      }

      id = R.id.pmVlPublisherLayout;
      View pmVlPublisherLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmVlPublisherLayout == null) {
        break missingId;
      }
      // Only the existence of the include is checked here. Failures inside the nested bind
      // propagate out of this method directly, not through the missingId exit, and they happen
      // before pmVlThirdPartyTv is checked.
      SwitchGroupVendorsBinding binding_pmVlPublisherLayout = SwitchGroupVendorsBinding.bind(pmVlPublisherLayout);

      id = R.id.pmVlThirdPartyTv;
      TextView pmVlThirdPartyTv = ViewBindings.findChildViewById(rootView, id);
      if (pmVlThirdPartyTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed.
      return new PublisherItemBinding((LinearLayout) rootView, pmVlConsentAllTv,
          binding_pmVlPublisherLayout, pmVlThirdPartyTv);
    }
    // id still holds the id of the failed lookup when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
