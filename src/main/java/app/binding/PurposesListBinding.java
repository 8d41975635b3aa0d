/*
 * Binds the purposes list screen, all under one ConstraintLayout root. The screen has a title
 * section and an explanation section bound through nested bindings, two labeled RecyclerViews, and
 * a consent-all text. inflate builds it from R.layout.lr_privacy_manager_fragment_purposes_list
 * and delegates to bind. bind checks each required child in turn and hands the included views to
 * TitleLayoutBinding and IabLayoutBinding. The first missing child ends binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class PurposesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pmPlConsentAllTv;

  @NonNull
  public final TextView pmPlFirstLabel;

  @NonNull
  public final RecyclerView pmPlFirstRv;

  /**
   * Nested binding created by IabLayoutBinding.bind on the included view, so that method's own
   * text lookup and ConstraintLayout cast apply to that view.
   */
  @NonNull
  public final IabLayoutBinding pmPlIabLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout pmPlLayout;

  @NonNull
  public final TextView pmPlSecondLabel;

  @NonNull
  public final RecyclerView pmPlSecondRv;

  @NonNull
  public final TitleLayoutBinding pmPlTitleLayout;

  private PurposesListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pmPlConsentAllTv,
      @NonNull TextView pmPlFirstLabel, @NonNull RecyclerView pmPlFirstRv,
      @NonNull IabLayoutBinding pmPlIabLayout, @NonNull ConstraintLayout pmPlLayout,
      @NonNull TextView pmPlSecondLabel, @NonNull RecyclerView pmPlSecondRv,
      @NonNull TitleLayoutBinding pmPlTitleLayout) {
    this.rootView = rootView;
    this.pmPlConsentAllTv = pmPlConsentAllTv;
    this.pmPlFirstLabel = pmPlFirstLabel;
    this.pmPlFirstRv = pmPlFirstRv;
    this.pmPlIabLayout = pmPlIabLayout;
    this.pmPlLayout = pmPlLayout;
    this.pmPlSecondLabel = pmPlSecondLabel;
    this.pmPlSecondRv = pmPlSecondRv;
    this.pmPlTitleLayout = pmPlTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params. When attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.lr_privacy_manager_fragment_purposes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pmPlConsentAllTv;
      TextView pmPlConsentAllTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPlConsentAllTv == null) {
        break missingId;
      }

      id = R.id.pmPlFirstLabel;
      TextView pmPlFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (pmPlFirstLabel == null) {
        break missingId;
      }

      id = R.id.pmPlFirstRv;
      RecyclerView pmPlFirstRv = ViewBindings.findChildViewById(rootView, id);
      if (pmPlFirstRv == null) {
        break missingId;
      }

      id = R.id.pmPlIabLayout;
      View pmPlIabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmPlIabLayout == null) {
        break missingId;
      }
      // A missing pmPurposeExplanationText inside the include throws from IabLayoutBinding.bind
      // with that id, before pmPlSecondLabel and the remaining views are checked.
      IabLayoutBinding binding_pmPlIabLayout = IabLayoutBinding.bind(pmPlIabLayout);

      // The root cast sits between lookups. With a root that is not a ConstraintLayout, the
      // earlier checks still run, so a missing earlier view is reported before the
      // ClassCastException.
      ConstraintLayout pmPlLayout = (ConstraintLayout) rootView;

      id = R.id.pmPlSecondLabel;
      TextView pmPlSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (pmPlSecondLabel == null) {
        break missingId;
      }

      id = R.id.pmPlSecondRv;
      RecyclerView pmPlSecondRv = ViewBindings.findChildViewById(rootView, id);
      if (pmPlSecondRv == null) {
        break missingId;
      }

      id = R.id.pmPlTitleLayout;
      View pmPlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmPlTitleLayout == null) {
        break missingId;
      }
      // The title binding is resolved last, and any exception from TitleLayoutBinding.bind
      // propagates unchanged.
      TitleLayoutBinding binding_pmPlTitleLayout = TitleLayoutBinding.bind(pmPlTitleLayout);

      return new PurposesListBinding((ConstraintLayout) rootView, pmPlConsentAllTv, pmPlFirstLabel,
          pmPlFirstRv, binding_pmPlIabLayout, pmPlLayout, pmPlSecondLabel, pmPlSecondRv,
          binding_pmPlTitleLayout);
    }
    // Reached only through a break. For example, a missing pmPlSecondRv leaves id as
    // R.id.pmPlSecondRv, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
