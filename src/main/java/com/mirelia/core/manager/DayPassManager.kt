/*
 * Keeps a day pass's expiry time in the app's default shared preferences and decides whether the
 * pass is still active and whether an expired-pass dialog is due. purchased stores the expiry as
 * an ISO zoned string and clears a hint flag. getValidUntil and isActive parse that string and
 * compare it with the current time. showExpirationHintIfNeeded reads both keys so the dialog
 * appears once per stored expiry.
 */
package com.mirelia.core.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class DayPassManager @Inject constructor(@ApplicationContext private val context: Context) {

    private fun getPrefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Writing the expiry and clearing the hint flag in one editor means a new purchase re-arms the
     * dialog for its own expiry.
     */
    fun purchased(validUntil: ZonedDateTime) {
        getPrefs()
            .edit()
            .putString(KEY_DAYPASS_EXPIRATION, validUntil.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
            .setExpiredHintShown(false)
            .apply()
    }

    fun getValidUntil(): ZonedDateTime? {
        // Null when no expiry was ever stored; a stored string not in ISO zoned format makes parse
        // throw.
        return getPrefs().getString(KEY_DAYPASS_EXPIRATION, null)?.let { ZonedDateTime.parse(it) }
    }

    private val isDayPassWithinExpiration get() = getValidUntil()?.isAfter(ZonedDateTime.now()) ?: false

    private fun getHasShownExpiredHint() = getPrefs().getBoolean(KEY_DAYPASS_EXPIRED_HINT_SHOWN, false)
    private fun setHasShownExpiredHint(value: Boolean) = getPrefs().edit().setExpiredHintShown(value).apply()
    private fun SharedPreferences.Editor.setExpiredHintShown(shown: Boolean) = putBoolean(KEY_DAYPASS_EXPIRED_HINT_SHOWN, shown)

    /**
     * The dialog runs only after expiry, with the flag unset and an expiry stored, so users who
     * never bought a pass see nothing; the flag is saved before showDialog runs.
     */
    fun showExpirationHintIfNeeded(showDialog: () -> Unit) {
        if (isActive() || getHasShownExpiredHint()) {
            return
        }

        val dayPassExpiryValue = getPrefs().getString(KEY_DAYPASS_EXPIRATION, null)
        if (dayPassExpiryValue != null) {
            setHasShownExpiredHint(true)
            showDialog()
        }
    }


    fun isActive(): Boolean {
        return getValidUntil()?.isAfter(ZonedDateTime.now()) ?: false
    }

    companion object {
        private const val KEY_DAYPASS_EXPIRATION = "daypass_expiration"
        private const val KEY_DAYPASS_EXPIRED_HINT_SHOWN = "daypass_expired_hint_shown"

        /**
         * Example: a purchase at 10:00 expires at 12:00 on the following day in the same zone.
         */
        fun getDayPassExpiration(purchaseDateTime: ZonedDateTime = ZonedDateTime.now()): ZonedDateTime {
                return purchaseDateTime.plusHours(26)
        }
    }
}
