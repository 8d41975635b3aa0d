// Stand-in for the Smart AdServer core SDK (com.smartadserver.android:smart-core-sdk), not served by any
// registry: an IAB TCF v2 consent string as the in-tree SCSGppString reads it. Its core segment (before the
// first '.') is decoded from base64url by the bit layout of the IAB TCF v2 specification.
package com.smartadserver.android.coresdk.util.tcfstring

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager

/**
 * @param fromGpp true when the string is a section of a GPP string, whose presence already means the TCF
 * applies; otherwise the CMP's IABTCF_gdprApplies value in the default SharedPreferences says whether it does.
 */
class SCSTcfString(val tcfString: String, private val fromGpp: Boolean) {
    private val core: ByteArray? = try {
        Base64.decode(
            tcfString.substringBefore('.'),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    } catch (e: IllegalArgumentException) {
        null
    }

    fun isValid(): Boolean = core != null && core.size * 8 >= CORE_MIN_BITS && bits(0, 6) == 2

    /**
     * True when the user consented to storing and accessing information on the device (purpose 1), to creating
     * a personalised ads profile (purpose 3) and to selecting personalised ads (purpose 4).
     */
    fun canSendIds(context: Context): Boolean {
        if (!appliesIn(context)) return true
        return isValid() && listOf(1, 3, 4).all { purposeConsent(it) }
    }

    /** True when the user opted in to the use of precise geolocation data (special feature 1). */
    fun canSendLocation(context: Context): Boolean {
        if (!appliesIn(context)) return true
        return isValid() && bit(SPECIAL_FEATURES_OFFSET)
    }

    private fun appliesIn(context: Context): Boolean =
        fromGpp || PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 1) != 0

    private fun purposeConsent(purpose: Int): Boolean = bit(PURPOSES_CONSENT_OFFSET + purpose - 1)

    private fun bit(index: Int): Boolean {
        val bytes = core ?: return false
        if (index / 8 >= bytes.size) return false
        return (bytes[index / 8].toInt() shr (7 - index % 8)) and 1 == 1
    }

    private fun bits(start: Int, length: Int): Int {
        var value = 0
        for (i in start until start + length) value = (value shl 1) or (if (bit(i)) 1 else 0)
        return value
    }

    private companion object {
        // Version 6, Created 36, LastUpdated 36, CmpId 12, CmpVersion 12, ConsentScreen 6, ConsentLanguage 12,
        // VendorListVersion 12, TcfPolicyVersion 6, IsServiceSpecific 1, UseNonStandardTexts 1.
        const val SPECIAL_FEATURES_OFFSET = 140
        const val PURPOSES_CONSENT_OFFSET = 152
        // Through PurposesConsent (24), PurposesLITransparency (24), PurposeOneTreatment (1), PublisherCC (12).
        const val CORE_MIN_BITS = 213
    }
}
