// Stand-in for the Smart AdServer core SDK (com.smartadserver.android:smart-core-sdk), not served by any
// registry: an IAB US Privacy (CCPA) string as the in-tree SCSGppString reads it. The string is version "1",
// then notice given, opt-out of sale and LSPA coverage, each 'Y', 'N' or '-'.
package com.smartadserver.android.coresdk.util.ccpastring

class SCSCcpaString(val ccpaString: String) {
    fun isValid(): Boolean = ccpaString.matches(Regex("1[YN-]{3}", RegexOption.IGNORE_CASE))

    /** Identifiers may be sent unless the user opted out of the sale of personal information. */
    fun canSendIds(): Boolean = isValid() && !ccpaString[2].equals('Y', ignoreCase = true)
}
