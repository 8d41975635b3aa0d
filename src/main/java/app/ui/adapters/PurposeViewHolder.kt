/*
 * Caches one purpose row's views for bindPurpose, which fills the title, description, an
 * expandable legal text and the consent and legitimate-interest switches.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView

import app.binding.PurposeSwitchBinding

internal class PurposeViewHolder(itemBinding: PurposeSwitchBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    val titleView = itemBinding.pmPdTitleTv
    val dividerView = itemBinding.dividerView
    val descriptionView = itemBinding.pmPdDescTv
    val legalView = itemBinding.pmPdPurposeLegalTv
    /**
     * Hidden on every bind; taps on legalView toggle it.
     */
    val legalDescriptionView = itemBinding.lpmPdLegalDescTv
    val consentView = itemBinding.pmPdPurposeConsentTv
    val consentSwitch = itemBinding.pmPdPurposeConsentSwitch
    /**
     * Shown in place of consentSwitch when consent is locked.
     */
    val alwaysOnView = itemBinding.tvPurposeAlwaysOn
    val legIntView = itemBinding.pmPdLegitimateInterestTv
    val legIntOnView = itemBinding.pmPdLegitimateInterestOnTv
    val legIntSwitch = itemBinding.pmPdLegitimateInterestSwitch
}
