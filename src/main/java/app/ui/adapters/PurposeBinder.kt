package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.UiConfig

import app.style.applyBackgroundColor
import app.style.applyCustomFont
import app.style.applyEndIcon
import app.style.applyIconsById
import app.style.applyIconsByName
import app.style.applySwitchStyle
import app.style.applyTextColorSafe
import app.style.isNightMode
import app.style.toggleVisibility

/**
 * Performs UI binding for regular Purposes
 */
internal fun bindPurpose(purposeId: Int?, name: String?, description: String?, descriptionLegal: String?, holder: PurposeViewHolder, context: Context,
                         regularFontName: String?, boldFontName: String?, listener: BackClickListener, localization: LangLocalization?, uiConfig: UiConfig?,
                         shouldShowPurposeConsent: Boolean, shouldShowPurposeLegInt: Boolean, isPurposeConsentChecked: Boolean, isPurposeLegIntChecked: Boolean,
                         isPurposeConsentLocked: Boolean, isPurposeLegIntLocked: Boolean) {

    // Set up back arrow: on click -> onBackClick
    holder.titleView.setOnClickListener { listener.onBackClick() }
    // Style title: set text color, apply back icon tinting
    holder.titleView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.titleView.applyIconsByName("arrow_left", "no_icon")
    holder.titleView.text = name
    holder.titleView.contentDescription = localization?.accessibilityBack.orEmpty()

    holder.titleView.applyCustomFont(boldFontName)
    holder.dividerView.applyBackgroundColor(uiConfig?.accentFontColor)

    // Index 0 is the start drawable; tinting is skipped when it is absent or the color string is
    // blank, since Color.parseColor would throw on blank input.
    if (holder.titleView.compoundDrawables.isNotEmpty() && holder.titleView.compoundDrawables[0] != null && !uiConfig?.paragraphFontColor.isNullOrBlank()) {
        val drawable = holder.titleView.compoundDrawables[0]?.let { DrawableCompat.wrap(it) }
        // Wrapping lets the tint be applied through DrawableCompat on every API level.
        drawable?.let { DrawableCompat.setTint(it, Color.parseColor(uiConfig?.paragraphFontColor)) }
    }

    holder.descriptionView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.descriptionView.applyCustomFont(regularFontName)
    holder.descriptionView.text = description

    // Legal information
    // If legalDescription is present, display "More info" hyperlink and toggle of the legal text
    // Else, do not display legal section
    if (descriptionLegal?.trim().isNullOrBlank()) {
        // Both views are hidden so a recycled holder that previously showed legal text does not
        // keep it.
        holder.legalView.isVisible = false
        holder.legalDescriptionView.isVisible = false
    } else {
        holder.legalView.applyTextColorSafe(uiConfig?.paragraphFontColor)
        holder.legalView.text = localization?.moreInfo

        // Only these ids get an accessibility description; for any other id the content
        // description set by an earlier bind is left unchanged.
        if (purposeId == 96 || purposeId == 97 || purposeId == 98) {
            holder.legalView.contentDescription = localization?.accessibilityPurposeInfo.orEmpty()
        } else if (purposeId == 99 || purposeId == 100) {
            holder.legalView.contentDescription = localization?.accessibilityFeatureInfo.orEmpty()
        }

        // Set the font for legalView
        holder.legalView.applyCustomFont(regularFontName)

        // Set the arrow icon for the legalView
        holder.legalView.applyIconsById(
            0, R.drawable.lr_privacy_manager_ic_arrow_down_white
        )

        // Tint the arrow icon for the legalView end icon
        if (holder.legalView.compoundDrawables.isNotEmpty() && holder.legalView.compoundDrawables[2] != null && !uiConfig?.accentFontColor.isNullOrBlank()) {
            val drawable = holder.legalView.compoundDrawables[2]?.let { DrawableCompat.wrap(it) }
            drawable?.let { DrawableCompat.setTint(it, Color.parseColor(uiConfig?.accentFontColor)) }
        }

        // Set click listener to toggle the expansion of the info layout and icon
        holder.legalView.setOnClickListener { toggleLegalInfo(holder, context, uiConfig) }

        // Set text and font for legalDescriptionView
        holder.legalDescriptionView.applyCustomFont(regularFontName)
        holder.legalDescriptionView.text = descriptionLegal

        // Initially set the info to be hidden
        holder.legalDescriptionView.isVisible = false
        holder.legalDescriptionView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    }


    // Consent and Legitimate Interest
    holder.consentView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.consentView.text = localization?.consent
    holder.consentView.applyCustomFont(regularFontName)
    // Purpose 97 never shows the consent label, even when consent display is requested.
    holder.consentView.isVisible = shouldShowPurposeConsent && (purposeId != 97)

    // Set legIntText
    holder.legIntView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.legIntView.text = localization?.legitimateInterest
    holder.legIntView.applyCustomFont(regularFontName)
    holder.legIntView.isVisible = shouldShowPurposeLegInt

    // Switch button
    // If purpose / vendor is not consent locked place switch and remove text view
    if (!isPurposeConsentLocked) {
        // The first assignment is overwritten at once; the visibility that takes effect is
        // shouldShowPurposeConsent.
        holder.consentSwitch.isVisible = true
        holder.consentSwitch.isVisible = shouldShowPurposeConsent
        // Checked state is set before the listener is attached, so restoring state does not report
        // a change.
        holder.consentSwitch.setOnCheckedChangeListener(null)
        holder.consentSwitch.isChecked = isPurposeConsentChecked
        holder.consentSwitch.contentDescription = localization?.accessibilityBooleanConsent.orEmpty()
        holder.consentSwitch.applySwitchStyle(isNightMode(context), context)

        // Set up listeners
        holder.consentSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener.onConsentStateChanged(isChecked)
        }

        // Hidden explicitly because a recycled holder may still show the locked label.
        holder.alwaysOnView.isVisible = false
    } else {
        holder.consentSwitch.isVisible = false
        // Locked consent shows the always-on text only when consent is displayed and the purpose
        // is not 97; otherwise alwaysOnView keeps whatever visibility it had before.
        if (shouldShowPurposeConsent && (purposeId != 97)) {
            bindConsentAlwaysOn(holder, uiConfig, localization, regularFontName)
        }
    }

    if (!isPurposeLegIntLocked) {
        // Set before the new listener is attached, so this assignment does not report a change
        // through onLegIntStateChanged.
        holder.legIntSwitch.setOnCheckedChangeListener(null)
        holder.legIntSwitch.isChecked = isPurposeLegIntChecked
        holder.legIntSwitch.contentDescription = localization?.accessibilityBooleanLI.orEmpty()
        holder.legIntSwitch.isVisible = shouldShowPurposeLegInt
        holder.legIntSwitch.applySwitchStyle(isNightMode(context), context)

        holder.legIntSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener.onLegIntStateChanged(isChecked)
        }

        holder.legIntOnView.isVisible = false
    } else {
        holder.legIntSwitch.isVisible = false

        // Same rule as consent: purpose 97 never gets the legitimate interest always-on text.
        if (shouldShowPurposeLegInt && (purposeId != 97)) {
            bindLegIntAlwaysOn(holder, uiConfig, localization, regularFontName)
        }
    }
}



/**
 * Toggles the visibility of the legal info text view and updates the end icon accordingly.
 * Args:
 *     holder: The view holder containing the legal info text view and switch.
 *     context: The context used to access resources.
 */
private fun toggleLegalInfo(holder: PurposeViewHolder, context: Context, uiConfig: UiConfig?) {
    // Visibility is read after toggling, so GONE means the text was just collapsed and the down
    // arrow is shown.
    holder.legalDescriptionView.toggleVisibility()
    if (holder.legalDescriptionView.visibility == View.GONE) {
        holder.legalView.applyEndIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.lr_privacy_manager_ic_arrow_down_white
            ), uiConfig?.accentFontColor
        )
    } else {
        holder.legalView.applyEndIcon(
            ContextCompat.getDrawable(context, R.drawable.lr_privacy_manager_ic_arrow_up),
            uiConfig?.accentFontColor
        )
    }
}

/**
 * Binds the always-on text view shown when the legitimate interest is locked.
 */
private fun bindLegIntAlwaysOn(
    holder: PurposeViewHolder,
    uiConfig: UiConfig?,
    localization: LangLocalization?,
    regularFontName: String?,
) {
    holder.legIntOnView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.legIntOnView.applyCustomFont(regularFontName)
    holder.legIntOnView.text = localization?.alwaysOn
    holder.legIntOnView.isVisible = true
}

/**
 * Binds the always-on text view shown when the consent is locked.
 */
private fun bindConsentAlwaysOn(
    holder: PurposeViewHolder,
    uiConfig: UiConfig?,
    localization: LangLocalization?,
    regularFontName: String?,
) {
    holder.alwaysOnView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.alwaysOnView.applyCustomFont(regularFontName)
    holder.alwaysOnView.text = localization?.alwaysOn
    holder.alwaysOnView.isVisible = true
}
