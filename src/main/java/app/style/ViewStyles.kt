/*
 * Extension functions that turn optional color strings, font names, icon keys and flags into
 * Android view styling. Null or blank input is skipped. Most color helpers parse with
 * Color.parseColor and log the failure instead of throwing, so a bad value leaves the view's
 * earlier styling in place. Two helpers read ConsentHelper.configuration at call time: custom
 * fonts are applied only when its global UI config enables them, and purpose id 1 is dropped from
 * lists when purposeOneTreatment is true. The ViewStyles object forwards to the same extensions
 * for callers that use plain function calls.
 */
package app.style

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt
import androidx.core.text.HtmlCompat
import app.consent.ConsentHelper
import app.consent2.ConsentConstants
import app.consent2.logFine
import app.consent2.logSevere
import app.consent2.logWarning
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Purpose
import java.io.FileNotFoundException

/**
 * Sets a text color whose pressed state is a translucent copy of the given color, built by
 * createPressedColorStateList; null or blank input leaves the current color untouched.
 */
internal fun TextView.applyTextColor(color: String?) {
    try {
        if (!color.isNullOrBlank()) {
            setTextColor(Color.parseColor(color).createPressedColorStateList())
        }
    } catch (e: IllegalArgumentException) {
        logWarning("Text color error: $e")
    } catch (ex: Exception) {
        logWarning("Error occurred during setting color.")
    }
}

// True when the perceived brightness of the color is at least 128 (on a 0..255 scale).
internal fun isColorDark(headerColorHex: String?) =
    if (headerColorHex.isNullOrBlank()) {
        false
    } else {
        // toColorInt is not inside a try here, so a non-blank string it cannot parse throws out of
        // this function to the caller.
        val color = headerColorHex.toColorInt()
        // Weighted channel sum out of 1000 with integer division; pure red #FF0000 gives
        // 255*299/1000 = 76, under 128, so the result is false, while white gives 255 and true.
        val luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
        !(luminance < 128)
    }


/**
 * Only the link color is set, as one flat color with no pressed-state variant.
 */
internal fun TextView.applyLinkTextColor(color: String?) {
    try {
        if (!color.isNullOrBlank()) {
            this.setLinkTextColor(Color.parseColor(color))
        }
    } catch (e: IllegalArgumentException) {
        logWarning("Text color error: $e")
    } catch (ex: Exception) {
        logWarning("Error occurred during setting text color.")
    }
}

/**
 * Like applyTextColor but with a single flat color, so pressing the view gives no visual change.
 */
internal fun TextView.applyTextColorSafe(color: String?) {
    try {
        if (!color.isNullOrBlank()) {
            setTextColor(color.toColorInt())
        }
    } catch (e: IllegalArgumentException) {
        logWarning("Text color error: $e")
    } catch (ex: Exception) {
        logWarning("Error occurred during setting text color.")
    }
}

internal fun TextView.applyIconTint(color: String?) {
    if (compoundDrawables.isNotEmpty()) {
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right-hand
        // icon; the tint goes onto the wrapped drawable.
        val rightIcon = compoundDrawables[2]
        if (rightIcon != null && !color.isNullOrBlank()) {
            try {
                DrawableCompat.setTint(DrawableCompat.wrap(rightIcon), Color.parseColor(color))
            } catch (ex: Exception) {
                logWarning("Error occurred during setting color for icon.")
            }
        }
    }
}

internal fun underline(text: String) = "<u>$text</u>"
/**
 * Wraps the whole string in u tags before parsing, so all of it shows underlined; flag 0 is legacy
 * HTML mode, and a null text leaves the previous text in place.
 */
internal fun TextView.setHtmlText(text: String?) {
    if (text != null)
        setText(HtmlCompat.fromHtml(underline(text), 0))
}

/**
 * Android uses the first state entry that matches, so pressed is checked first and every other
 * state falls to the second entry; e.g. opaque 0xFF2196F3 gets alpha 90 (0x5A) when pressed,
 * giving 0x5A2196F3.
 */
internal fun @receiver:ColorInt Int.createPressedColorStateList(): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_pressed)
    )

    val colors = intArrayOf(
        ColorUtils.setAlphaComponent(this, 90),
        this
    )

    return ColorStateList(states, colors)
}

/**
 * setBackgroundColor replaces any background drawable with a plain color drawable.
 */
internal fun View.applyBackgroundColor(color: String?) {
    try {
        if (!color.isNullOrBlank()) {
            setBackgroundColor(Color.parseColor(color))
        }
    } catch (e: IllegalArgumentException) {
        logWarning("Background color error: $e")
    } catch (ex: Exception) {
        logWarning("Error occurred during setting background color.")
    }
}

@Suppress("DEPRECATION")
internal fun TextView.applyCustomFont(fontName: String?) {
    // A missing configuration at any level counts as disabled, so no custom font is loaded.
    val useCustomFont =
        ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.useCustomProvidedFont ?: false
    if (useCustomFont && !fontName.isNullOrEmpty()) {
        val tf: Typeface?
        try {
            // fontName is a path inside the app's assets folder; on any failure the existing
            // typeface is kept.
            tf = Typeface.createFromAsset(context.assets, fontName)
            setTypeface(tf)
        } catch (e: RuntimeException) {
            logWarning(e.toString())
        } catch (e: FileNotFoundException) {
            logWarning("Falling back to default font. $e")
        } catch (e: Exception) {
            logWarning("Error occurred during applying custom font. $e")
        }
    }
}

internal fun View.applyRippleColor(rippleColor: String?) {
    try {
        // Null is treated as empty and skipped; a blank string passes this check and is then
        // rejected by parseColor, which is logged below.
        if ((rippleColor ?: "").isNotEmpty()) {
            // The cast throws if the foreground is null or not a RippleDrawable, and a bad color
            // string throws from parseColor; both are logged below, as in the other helpers.
            val drawable = foreground as RippleDrawable

            // A single entry keyed on state_enabled carries the ripple color.
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
            val colors = intArrayOf(
                Color.parseColor(rippleColor)
            )

            val colorStateList = ColorStateList(states, colors)
            // Alpha 60 of 255 is set on the ripple drawable itself, on top of the color list.
            drawable.setAlpha(60)
            drawable.setColor(colorStateList)
            foreground = drawable
        }
    } catch (e: IllegalArgumentException) {
        logWarning("Ripple color error: $e")
    } catch (ex: Exception) {
        logWarning("Error occurred during setting ripple color.")
    }
}

internal fun TextView.applyIconsByName(startIcon: String?, endIcon: String?) {
    // Both names must map to a resource id in privacyManagerIcons; if the start name maps but the
    // end name does not, neither icon changes.
    val startIconResId = ConsentConstants.privacyManagerIcons[startIcon]
    if (startIconResId != null) {
        val endIconResId = ConsentConstants.privacyManagerIcons[endIcon]
        if (endIconResId != null) {
            setCompoundDrawablesWithIntrinsicBounds(startIconResId, 0, endIconResId, 0)
        }
    }
}

internal fun TextView.applyIconsById(startIcon: Int, endIcon: Int) {
    // Top and bottom drawables are cleared; an id of 0 clears that side as well.
    setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, endIcon, 0)
}

internal fun TextView.applyEndIcon(endIcon: Drawable?, color: String?) {
    // Keeps the current left drawable, replaces the right one, clears top and bottom, then tints
    // the new right icon as applyIconTint does.
    val startIcon = this.compoundDrawables[0]
    setCompoundDrawablesWithIntrinsicBounds(startIcon, null, endIcon, null)
    if (this.compoundDrawables.isNotEmpty()) {
        val rightIcon = this.compoundDrawables[2]
        if (rightIcon != null && !color.isNullOrBlank()) {
            try {
                DrawableCompat.setTint(DrawableCompat.wrap(rightIcon), Color.parseColor(color))
            } catch (ex: Exception) {
                logWarning("Error occurred during setting color for icon.")
            }
        }
    }
}

/**
 * Unlike the other color helpers, failures here are logged at fine and severe levels rather than
 * as warnings.
 */
internal fun GradientDrawable.applyShapeColor(color: String?) {
    try {
        if (!color.isNullOrBlank())
            setColor(Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        logFine("Shape color error: $e")
    } catch (ex: Exception) {
        logSevere("Error occurred during setting shape background color.")
    }
}

@SuppressLint("UseCompatLoadingForDrawables")
internal fun SwitchCompat.applySwitchStyle(isDarkMode: Boolean, ctx: Context) {

    // Only the track changes with dark mode; the thumb uses the same drawable in both modes.
    val trackDrawable = if (isDarkMode)
        R.drawable.lr_privacy_manager_switch_track_dark_green else R.drawable.lr_privacy_manager_switch_track_light_green
    val thumbDrawable = R.drawable.lr_privacy_manager_switch_thumb_green

    if (trackDrawable != 0 && thumbDrawable != 0) {
        this.trackDrawable = ContextCompat.getDrawable(ctx, trackDrawable)
        this.thumbDrawable = ContextCompat.getDrawable(ctx, thumbDrawable)
    }
}

internal fun View.toggleVisibility() {
    // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
    this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

internal fun View.applyShadow(showShadow: Boolean) {
    // False leaves the current elevation as it is rather than resetting it to 0.
    if (showShadow) {
        this.elevation = 8f
    }
}

/**
 * A null list returns null; e.g. [1, 2, 3] becomes [2, 3] when purposeOneTreatment is true, and
 * stays unchanged when it is false or no configuration is loaded.
 */
internal fun List<Int>?.filterPurposeOneIds(): List<Int>? {
    return this?.filter { id ->
        if ( id == 1) {
            val configuration = ConsentHelper.configuration
            configuration?.consentDataConfig?.purposeOneTreatment != true

        } else {
            true
        }
    }
}

/**
 * Same rule as filterPurposeOneIds, applied to Purpose objects by their id.
 */
internal fun List<Purpose>?.filterPurposeOne(tag: String): List<Purpose>? {
    return this?.filter { purposeObject ->
        if (purposeObject.id == 1 ) {
            val configuration = ConsentHelper.configuration
            configuration?.consentDataConfig?.purposeOneTreatment != true

        } else {
            true
        }
    }
}

internal fun isNightMode(context: Context): Boolean {
    // The mask isolates the night-mode bits of uiMode; only UI_MODE_NIGHT_YES yields true.
    val currentNightMode = context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK
    return when (currentNightMode) {
        UI_MODE_NIGHT_YES -> true
        UI_MODE_NIGHT_NO -> false
        UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

internal fun String.ensureHttps(): String {
    var result = this
    return if (result.isNotEmpty() && !result.startsWith("https://") && !result.startsWith("http://")) {
        result = "https://$this"
        result
    } else if (result.startsWith("http://")) {
        result = result.replace("http://", "https://")
        result
    } else
        result
}

/**
 * The style helpers above, called as members of one object (the form some callers use).
 */
internal object ViewStyles {
    fun applyBackgroundColor(view: View, color: String?) = view.applyBackgroundColor(color)

    fun applyCustomFont(view: TextView, fontName: String?) = view.applyCustomFont(fontName)

    fun applyEndIcon(view: TextView, endIcon: Drawable?, color: String?) = view.applyEndIcon(endIcon, color)

    fun applyIconsById(view: TextView, startIcon: Int, endIcon: Int) = view.applyIconsById(startIcon, endIcon)

    fun applyLinkTextColor(view: TextView, color: String?) = view.applyLinkTextColor(color)

    fun applyRippleColor(view: View, rippleColor: String?) = view.applyRippleColor(rippleColor)

    fun applyShapeColor(drawable: GradientDrawable, color: String?) = drawable.applyShapeColor(color)

    fun applySwitchStyle(view: SwitchCompat, isDarkMode: Boolean, ctx: Context) = view.applySwitchStyle(isDarkMode, ctx)

    fun applyTextColor(view: TextView, color: String?) = view.applyTextColor(color)

    fun applyTextColorSafe(view: TextView, color: String?) = view.applyTextColorSafe(color)

    /**
     * The fully qualified name is needed because an unqualified isNightMode inside this object
     * would resolve to this member and call itself.
     */
    fun isNightMode(context: Context): Boolean = app.style.isNightMode(context)

    fun setHtmlText(view: TextView, text: String?) = view.setHtmlText(text)
}
