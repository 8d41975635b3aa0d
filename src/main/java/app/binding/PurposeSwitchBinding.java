/*
 * Wraps the purpose-switch layout so callers get typed, non-null references to its title,
 * description and legal texts, its two switches with their labels, an always-on label and a
 * divider. inflate builds the view tree from the layout resource and hands the root to bind. bind
 * looks up every child by ID and only then runs the private constructor, so a constructed binding
 * always holds all eleven child views. The binding keeps no state beyond these final references,
 * and getRoot returns the same ConstraintLayout that was bound, ready to be placed on screen.
 */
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
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; it is the very view
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only the generic View API for it, unlike the TextView
   * and SwitchCompat fields.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView lpmPdLegalDescTv;

  @NonNull
  public final TextView pmPdDescTv;

  @NonNull
  public final TextView pmPdLegitimateInterestOnTv;

  @NonNull
  public final SwitchCompat pmPdLegitimateInterestSwitch;

  @NonNull
  public final TextView pmPdLegitimateInterestTv;

  @NonNull
  public final SwitchCompat pmPdPurposeConsentSwitch;

  @NonNull
  public final TextView pmPdPurposeConsentTv;

  @NonNull
  public final TextView pmPdPurposeLegalTv;

  @NonNull
  public final TextView pmPdTitleTv;

  @NonNull
  public final TextView tvPurposeAlwaysOn;

  /**
   * Private, so bind is the only way to build a binding, and every argument has therefore passed a
   * null check there.
   */
  private PurposeSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView lpmPdLegalDescTv, @NonNull TextView pmPdDescTv,
      @NonNull TextView pmPdLegitimateInterestOnTv,
      @NonNull SwitchCompat pmPdLegitimateInterestSwitch, @NonNull TextView pmPdLegitimateInterestTv,
      @NonNull SwitchCompat pmPdPurposeConsentSwitch, @NonNull TextView pmPdPurposeConsentTv,
      @NonNull TextView pmPdPurposeLegalTv, @NonNull TextView pmPdTitleTv,
      @NonNull TextView tvPurposeAlwaysOn) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.lpmPdLegalDescTv = lpmPdLegalDescTv;
    this.pmPdDescTv = pmPdDescTv;
    this.pmPdLegitimateInterestOnTv = pmPdLegitimateInterestOnTv;
    this.pmPdLegitimateInterestSwitch = pmPdLegitimateInterestSwitch;
    this.pmPdLegitimateInterestTv = pmPdLegitimateInterestTv;
    this.pmPdPurposeConsentSwitch = pmPdPurposeConsentSwitch;
    this.pmPdPurposeConsentTv = pmPdPurposeConsentTv;
    this.pmPdPurposeLegalTv = pmPdPurposeLegalTv;
    this.pmPdTitleTv = pmPdTitleTv;
    this.tvPurposeAlwaysOn = tvPurposeAlwaysOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers wanting a detached view pass null and
   * false. If attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static PurposeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than parent,
    // which is what bind needs. Passing parent still lets the root's layout attributes be turned
    // into layout params.
    View root = inflater.inflate(R.layout.lr_privacy_manager_purpose_switch_layout, parent, false);
    // Attaching happens before bind, so if bind then throws, the incomplete view has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns a partial binding. The id variable always holds the ID being tried, and breaking
   * out of the labelled block jumps straight to the throwing code with that ID still set.
   */
  @NonNull
  public static PurposeSwitchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dividerView;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // nothing matches or when rootView is not a ViewGroup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.lpmPdLegalDescTv;
      // The generic return type is taken from the variable, so a view of the wrong class under
      // this ID shows up as a ClassCastException rather than as the missing-view error.
      TextView lpmPdLegalDescTv = ViewBindings.findChildViewById(rootView, id);
      if (lpmPdLegalDescTv == null) {
        break missingId;
      }

      id = R.id.pmPdDescTv;
      TextView pmPdDescTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdDescTv == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestOnTv;
      TextView pmPdLegitimateInterestOnTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdLegitimateInterestOnTv == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestSwitch;
      SwitchCompat pmPdLegitimateInterestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pmPdLegitimateInterestSwitch == null) {
        break missingId;
      }

      id = R.id.pmPdLegitimateInterestTv;
      TextView pmPdLegitimateInterestTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdLegitimateInterestTv == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeConsentSwitch;
      SwitchCompat pmPdPurposeConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pmPdPurposeConsentSwitch == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeConsentTv;
      TextView pmPdPurposeConsentTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdPurposeConsentTv == null) {
        break missingId;
      }

      id = R.id.pmPdPurposeLegalTv;
      TextView pmPdPurposeLegalTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdPurposeLegalTv == null) {
        break missingId;
      }

      id = R.id.pmPdTitleTv;
      TextView pmPdTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pmPdTitleTv == null) {
        break missingId;
      }

      id = R.id.tvPurposeAlwaysOn;
      TextView tvPurposeAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeAlwaysOn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PurposeSwitchBinding((ConstraintLayout) rootView, dividerView, lpmPdLegalDescTv,
          pmPdDescTv, pmPdLegitimateInterestOnTv, pmPdLegitimateInterestSwitch, pmPdLegitimateInterestTv,
          pmPdPurposeConsentSwitch, pmPdPurposeConsentTv, pmPdPurposeLegalTv, pmPdTitleTv, tvPurposeAlwaysOn);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/pmPdTitleTv, so the
    // message names the view. If pmPdDescTv and pmPdTitleTv are both absent, pmPdDescTv is checked
    // first, so it is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
