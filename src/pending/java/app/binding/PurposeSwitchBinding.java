package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmemex.mobilesdk.R;

/**
 * This class use to represent a binding class used to inflate and bind views to the views in the
 * layout file lr_privacy_manager_purpose_switch_layout.xml. It provides a reference to the inflated layout
 * and a set of methods to bind views to the views in the layout.
 */
public final class PurposeSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView legalDescTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView legitimateInterestOnTv;

  @NonNull
  public final SwitchCompat legitimateInterestSwitch;

  @NonNull
  public final TextView legitimateInterestTv;

  @NonNull
  public final SwitchCompat purposeConsentSwitch;

  @NonNull
  public final TextView purposeConsentTv;

  @NonNull
  public final TextView purposeLegalTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView alwaysOnTv;

  private PurposeSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView legalDescTv, @NonNull TextView descTv,
      @NonNull TextView legitimateInterestOnTv,
      @NonNull SwitchCompat legitimateInterestSwitch, @NonNull TextView legitimateInterestTv,
      @NonNull SwitchCompat purposeConsentSwitch, @NonNull TextView purposeConsentTv,
      @NonNull TextView purposeLegalTv, @NonNull TextView titleTv,
      @NonNull TextView alwaysOnTv) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.legalDescTv = legalDescTv;
    this.descTv = descTv;
    this.legitimateInterestOnTv = legitimateInterestOnTv;
    this.legitimateInterestSwitch = legitimateInterestSwitch;
    this.legitimateInterestTv = legitimateInterestTv;
    this.purposeConsentSwitch = purposeConsentSwitch;
    this.purposeConsentTv = purposeConsentTv;
    this.purposeLegalTv = purposeLegalTv;
    this.titleTv = titleTv;
    this.alwaysOnTv = alwaysOnTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lr_privacy_manager_purpose_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeSwitchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.lpmPdLegalDescTv;
      TextView legalDescTv = ViewBindings.findChildViewById(rootView, id);
      if (legalDescTv == null) {
        break missingId;
      }

      id = R.id.pmPdDescTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestOnTv;
      TextView legitimateInterestOnTv = ViewBindings.findChildViewById(rootView, id);
      if (legitimateInterestOnTv == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestSwitch;
      SwitchCompat legitimateInterestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (legitimateInterestSwitch == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestTv;
      TextView legitimateInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (legitimateInterestTv == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeConsentSwitch;
      SwitchCompat purposeConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purposeConsentSwitch == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeConsentTv;
      TextView purposeConsentTv = ViewBindings.findChildViewById(rootView, id);
      if (purposeConsentTv == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeLegalTv;
      TextView purposeLegalTv = ViewBindings.findChildViewById(rootView, id);
      if (purposeLegalTv == null) {
        break missingId;
      }

      id = R.id.pmPdTitleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvPurposeAlwaysOn;
      TextView alwaysOnTv = ViewBindings.findChildViewById(rootView, id);
      if (alwaysOnTv == null) {
        break missingId;
      }

      return new PurposeSwitchBinding((ConstraintLayout) rootView, dividerView, legalDescTv,
          descTv, legitimateInterestOnTv, legitimateInterestSwitch, legitimateInterestTv,
          purposeConsentSwitch, purposeConsentTv, purposeLegalTv, titleTv, alwaysOnTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
