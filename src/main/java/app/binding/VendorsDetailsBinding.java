/*
 * Binds the vendor details screen. It has a title section, an explanation section, four expandable
 * divider titles, three numbered RecyclerViews, a disclosure list with its progress bar,
 * description and empty message, two consent switches with always-on texts, and several labels.
 * inflate builds it from R.layout.lr_privacy_manager_fragment_vendors_details and passes the root
 * to bind. bind looks up every required child in alphabetical id order, hands each included view
 * to its nested binding, and passes the results to the private constructor. The first missing view
 * ends binding with a NullPointerException naming its id, while nested bindings throw on their
 * own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

public final class VendorsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under R.id.dividerView satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * One of four DividerTitleBinding fields. Each wraps an included view and is built by
   * DividerTitleBinding.bind in bind below.
   */
  @NonNull
  public final DividerTitleBinding pmVdFirstExpandableTitle;

  @NonNull
  public final RecyclerView pmVdFirstRv;

  @NonNull
  public final IabLayoutBinding pmVdIabLayout;

  @NonNull
  public final TextView pmVdLegitimeInterestTv;

  @NonNull
  public final TextView pmVdNameTv;

  /**
   * Same object as rootView, because bind casts the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout pmVdPopUpLayout;

  @NonNull
  public final DividerTitleBinding pmVdSecondExpandableTitle;

  @NonNull
  public final RecyclerView pmVdSecondRv;

  @NonNull
  public final DividerTitleBinding pmVdThirdExpandableTitle;

  @NonNull
  public final RecyclerView pmVdThirdRv;

  @NonNull
  public final TitleLayoutBinding pmVdTitleLayout;

  @NonNull
  public final TextView pmVdVendorConsentTv;

  @NonNull
  public final TextView pmVdViewPrivacyPolicyLink;

  @NonNull
  public final RecyclerView rvVdDisclosure;

  /**
   * The views under svVendorConsent and svVendorLegitimateInterest must be SwitchCompat, or the
   * generic lookup throws ClassCastException at assignment.
   */
  @NonNull
  public final SwitchCompat svVendorConsent;

  @NonNull
  public final SwitchCompat svVendorLegitimateInterest;

  @NonNull
  public final TextView tvLegIntAlwaysOn;

  @NonNull
  public final TextView tvPurposeAlwaysOn;

  /**
   * Declared out of alphabetical order but passed third to the constructor, which matches where
   * its lookup happens in bind.
   */
  @NonNull
  public final ProgressBar pbDisclosure;

  @NonNull
  public final TextView tvVdDisclosureDesc;

  @NonNull
  public final TextView tvVdDisclosureEmptyListMessage;

  /**
   * Nested binding like the three numbered titles, and the last item that bind checks.
   */
  @NonNull
  public final DividerTitleBinding tvVdDisclosureExpandableTitle;

  /**
   * Parameter order differs from field order, with pbDisclosure third. bind passes arguments by
   * position and several share a type, such as the TextViews after pmVdTitleLayout. Reordering
   * here without changing bind would silently swap views rather than fail to compile.
   */
  private VendorsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ProgressBar pbDisclosure, @NonNull DividerTitleBinding pmVdFirstExpandableTitle,
      @NonNull RecyclerView pmVdFirstRv, @NonNull IabLayoutBinding pmVdIabLayout,
      @NonNull TextView pmVdLegitimeInterestTv, @NonNull TextView pmVdNameTv,
      @NonNull ConstraintLayout pmVdPopUpLayout,
      @NonNull DividerTitleBinding pmVdSecondExpandableTitle, @NonNull RecyclerView pmVdSecondRv,
      @NonNull DividerTitleBinding pmVdThirdExpandableTitle, @NonNull RecyclerView pmVdThirdRv,
      @NonNull TitleLayoutBinding pmVdTitleLayout, @NonNull TextView pmVdVendorConsentTv,
      @NonNull TextView pmVdViewPrivacyPolicyLink, @NonNull RecyclerView rvVdDisclosure,
      @NonNull SwitchCompat svVendorConsent, @NonNull SwitchCompat svVendorLegitimateInterest,
      @NonNull TextView tvLegIntAlwaysOn, @NonNull TextView tvPurposeAlwaysOn,
      @NonNull TextView tvVdDisclosureDesc, @NonNull TextView tvVdDisclosureEmptyListMessage,
      @NonNull DividerTitleBinding tvVdDisclosureExpandableTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.pmVdFirstExpandableTitle = pmVdFirstExpandableTitle;
    this.pmVdFirstRv = pmVdFirstRv;
    this.pmVdIabLayout = pmVdIabLayout;
    this.pmVdLegitimeInterestTv = pmVdLegitimeInterestTv;
    this.pmVdNameTv = pmVdNameTv;
    this.pmVdPopUpLayout = pmVdPopUpLayout;
    this.pmVdSecondExpandableTitle = pmVdSecondExpandableTitle;
    this.pmVdSecondRv = pmVdSecondRv;
    this.pmVdThirdExpandableTitle = pmVdThirdExpandableTitle;
    this.pmVdThirdRv = pmVdThirdRv;
    this.pmVdTitleLayout = pmVdTitleLayout;
    this.pmVdVendorConsentTv = pmVdVendorConsentTv;
    this.pmVdViewPrivacyPolicyLink = pmVdViewPrivacyPolicyLink;
    this.rvVdDisclosure = rvVdDisclosure;
    this.svVendorConsent = svVendorConsent;
    this.svVendorLegitimateInterest = svVendorLegitimateInterest;
    this.tvLegIntAlwaysOn = tvLegIntAlwaysOn;
    this.tvPurposeAlwaysOn = tvPurposeAlwaysOn;
    this.pbDisclosure = pbDisclosure;
    this.tvVdDisclosureDesc = tvVdDisclosureDesc;
    this.tvVdDisclosureEmptyListMessage = tvVdDisclosureEmptyListMessage;
    this.tvVdDisclosureExpandableTitle = tvVdDisclosureExpandableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added by hand afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.lr_privacy_manager_fragment_vendors_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks to the shared throw with id holding the id just
    // tried. A completed block returns, so the throw is reached only through a break.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, which decides which view is reported when several
      // are missing. With both pbDisclosure and svVendorConsent absent, the message names
      // pbDisclosure.
      id = R.id.pbDisclosure;
      ProgressBar pbDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (pbDisclosure == null) {
        break missingId;
      }

      id = R.id.pmVdFirstExpandableTitle;
      View pmVdFirstExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmVdFirstExpandableTitle == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found. An exception inside the first
      // divider title therefore surfaces before pmVdFirstRv and later views are checked.
      DividerTitleBinding binding_pmVdFirstExpandableTitle = DividerTitleBinding.bind(pmVdFirstExpandableTitle);

      id = R.id.pmVdFirstRv;
      RecyclerView pmVdFirstRv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdFirstRv == null) {
        break missingId;
      }

      id = R.id.pmVdIabLayout;
      View pmVdIabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmVdIabLayout == null) {
        break missingId;
      }
      // IabLayoutBinding.bind requires pmPurposeExplanationText inside the include and a
      // ConstraintLayout include root. Either failure escapes here as that method's own exception.
      IabLayoutBinding binding_pmVdIabLayout = IabLayoutBinding.bind(pmVdIabLayout);

      id = R.id.pmVdLegitimeInterestTv;
      TextView pmVdLegitimeInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdLegitimeInterestTv == null) {
        break missingId;
      }

      id = R.id.pmVdNameTv;
      TextView pmVdNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdNameTv == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence. A root that is not a ConstraintLayout is
      // reported only after the lookups above succeed, and as a ClassCastException rather than the
      // missing-id message.
      ConstraintLayout pmVdPopUpLayout = (ConstraintLayout) rootView;

      id = R.id.pmVdSecondExpandableTitle;
      View pmVdSecondExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmVdSecondExpandableTitle == null) {
        break missingId;
      }
      DividerTitleBinding binding_pmVdSecondExpandableTitle = DividerTitleBinding.bind(pmVdSecondExpandableTitle);

      id = R.id.pmVdSecondRv;
      RecyclerView pmVdSecondRv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdSecondRv == null) {
        break missingId;
      }

      id = R.id.pmVdThirdExpandableTitle;
      View pmVdThirdExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (pmVdThirdExpandableTitle == null) {
        break missingId;
      }
      DividerTitleBinding binding_pmVdThirdExpandableTitle = DividerTitleBinding.bind(pmVdThirdExpandableTitle);

      id = R.id.pmVdThirdRv;
      RecyclerView pmVdThirdRv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdThirdRv == null) {
        break missingId;
      }

      id = R.id.pmVdTitleLayout;
      View pmVdTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmVdTitleLayout == null) {
        break missingId;
      }
      // TitleLayoutBinding.bind is called on the include found under pmVdTitleLayout, and its
      // failures propagate unchanged.
      TitleLayoutBinding binding_pmVdTitleLayout = TitleLayoutBinding.bind(pmVdTitleLayout);

      id = R.id.pmVdVendorConsentTv;
      TextView pmVdVendorConsentTv = ViewBindings.findChildViewById(rootView, id);
      if (pmVdVendorConsentTv == null) {
        break missingId;
      }

      id = R.id.pmVdViewPrivacyPolicyLink;
      TextView pmVdViewPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (pmVdViewPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.rvVdDisclosure;
      // rvVdDisclosure is typed RecyclerView. A view of another class under that id throws
      // ClassCastException instead of the missing-id exception.
      RecyclerView rvVdDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (rvVdDisclosure == null) {
        break missingId;
      }

      id = R.id.svVendorConsent;
      SwitchCompat svVendorConsent = ViewBindings.findChildViewById(rootView, id);
      if (svVendorConsent == null) {
        break missingId;
      }

      id = R.id.svVendorLegitimateInterest;
      SwitchCompat svVendorLegitimateInterest = ViewBindings.findChildViewById(rootView, id);
      if (svVendorLegitimateInterest == null) {
        break missingId;
      }

      id = R.id.tvLegIntAlwaysOn;
      TextView tvLegIntAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (tvLegIntAlwaysOn == null) {
        break missingId;
      }

      id = R.id.tvPurposeAlwaysOn;
      TextView tvPurposeAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeAlwaysOn == null) {
        break missingId;
      }

      id = R.id.tvVdDisclosureDesc;
      TextView tvVdDisclosureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVdDisclosureDesc == null) {
        break missingId;
      }

      id = R.id.tvVdDisclosureEmptyListMessage;
      TextView tvVdDisclosureEmptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVdDisclosureEmptyListMessage == null) {
        break missingId;
      }

      id = R.id.tvVdDisclosureExpandableTitle;
      View tvVdDisclosureExpandableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVdDisclosureExpandableTitle == null) {
        break missingId;
      }
      // This is the last check in the block. A missing tvVdDisclosureExpandableTitle is found only
      // after all 21 earlier lookups and every nested bind have run.
      DividerTitleBinding binding_tvVdDisclosureExpandableTitle = DividerTitleBinding.bind(tvVdDisclosureExpandableTitle);

      // The root is cast again here for rootView. pmVdPopUpLayout already holds the same cast
      // object, so both fields refer to one view.
      return new VendorsDetailsBinding((ConstraintLayout) rootView, dividerView, pbDisclosure,
          binding_pmVdFirstExpandableTitle, pmVdFirstRv, binding_pmVdIabLayout,
          pmVdLegitimeInterestTv, pmVdNameTv, pmVdPopUpLayout, binding_pmVdSecondExpandableTitle,
          pmVdSecondRv, binding_pmVdThirdExpandableTitle, pmVdThirdRv, binding_pmVdTitleLayout,
          pmVdVendorConsentTv, pmVdViewPrivacyPolicyLink, rvVdDisclosure, svVendorConsent,
          svVendorLegitimateInterest, tvLegIntAlwaysOn, tvPurposeAlwaysOn, tvVdDisclosureDesc,
          tvVdDisclosureEmptyListMessage, binding_tvVdDisclosureExpandableTitle);
    }
    // getResourceName turns the int id into package:id/name text. For example, a missing
    // rvVdDisclosure produces a message ending in id/rvVdDisclosure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
