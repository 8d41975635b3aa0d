package com.smartadserver.android.coresdk.util.gppstring

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.smartadserver.android.coresdk.util.ccpastring.SCSCcpaString
import com.smartadserver.android.coresdk.util.tcfstring.SCSTcfString

/**
 * Class wrapping a IAB GPP (v1.0) string (and SID list), allowing access to various typed data.
 *
 * This class will check the validity of the raw GPP and SID strings passed in parameters and provide access to them as
 * typed objects.
 *
 * @constructor Constructor of the object SCSGppString. Wrap a GPP string and SID list, allowing access to various
 * typed data.
 *
 * @param gppString A String corresponding to an IAB GPP (v1.0) string
 * @param gppSidString A String corresponding to an IAB GPP (v1.0) SID list
 * @param rawGppVersion An Integer corresponding to the version of the above string, compatible with GppVersion enum.
 */
class SCSGppString(val gppString: String, val gppSidString: String, rawGppVersion: Int) {

  // supports only V1
  enum class GppVersion(val value: Int) {
    /**
     * Any raw version other than 1 maps to GPP_V_UNKNOWN, which makes the instance invalid.
     */
    GPP_V1(1), GPP_V_UNKNOWN(-1);

    companion object {
      /**
       * Only the exact value 1 is recognised; 0, 2 or negative values all fall back to
       * GPP_V_UNKNOWN.
       */
      fun versionForValue(value: Int) = if (value == 1) GPP_V1 else GPP_V_UNKNOWN
    }
  }

  /**
   * The GPP specification version of the current instance of [SCSGppString]
   */
  val version: GppVersion = GppVersion.versionForValue(rawGppVersion)

  /**
   * A Boolean set to true if the current instance of [SCSGppString] is valid; false otherwise.
   * This property is initialized when creating an instance of the class and doesn't change during the lifetime of the
   * object.
   */
  val isValid: Boolean = (version != GppVersion.GPP_V_UNKNOWN) && isRawGppStringValid(gppString) && isRawGppSidStringValid(gppSidString)

  /**
   * Provides whether the user has consented for the advertiser to store and access information on the device, to select personalised ads,
   * and to create a personalised ads profile as well as provide ad personalisation.
   *
   * This is provided only if this GPP object is valid. If the SID list contains a TCF section (id 2) or a USP section (id 6)
   * that is missing from SharedPreferences or invalid, an Exception is thrown.
   *
   * @param context The Context used to retrieve the default SharedPreferences.
   * @return A boolean value indicating if the advertisement is allowed.
   *
   * @throws WrongCMPImplementationException if this GPP object is invalid or if a listed TCF or USP section is missing or invalid.
   */
  @Throws(WrongCMPImplementationException::class)
  fun canSendIds(context: Context): Boolean {
    // An unparsable SID list becomes empty here so the check below rejects it along with an
    // invalid instance.
    val sectionId = gppSidStringToList(gppSidString) ?: listOf()

    // Validity is required before any SharedPreferences lookup, so a bad GPP string never reads
    // section data.
    if (!isValid || sectionId.isEmpty()) throw WrongCMPImplementationException("The current GPP String is " + "invalid.")

    return PreferenceManager.getDefaultSharedPreferences(context).run {
      //Checks if there is a TCF String within the GPP String.
      val containsTcfSection = sectionId.contains(2)

      //If we can not retrieve the TCF String or if it is invalid, we can not check the canSendIds parameter without throwing a wrong
      // implementation error.
      val canSendIdsTcf = if (containsTcfSection) {
        // The TCF section is read from its own per-section key; the GPP string itself is never
        // decoded here.
        val tcfString = getString("IABGPP_2_String", null)

        if (tcfString == null) {
          throw WrongCMPImplementationException("gppSid '$gppSidString' contains '2' (TCFEU2) but the key IABGPP_2_String is either missing from SharedPreferences or invalid")
        }

        // The second argument is passed as true on both TCF reads in this class.
        val tcf = SCSTcfString(tcfString, true)

        if (tcf.isValid()) {
          // Evaluated before the USP section, so an invalid USP string still throws even when TCF
          // already says false.
          tcf.canSendIds(context)
        } else {
          throw WrongCMPImplementationException("gppSid '$gppSidString' contains '2' (TCFEU2) but the related TCF string is invalid: '$tcfString'")
        }
      } else true

      //Checks if there is a CCPA String within the GPP String.
      val containsUspSection = sectionId.contains(6)

      //If we can not retrieve the CCPA String or if it is invalid, we can not check the USPString parameter without throwing a wrong
      // implementation error.
      val canSendIdsCcpa = if (containsUspSection) {
        val ccpaString = getString("IABGPP_6_String", null)

        if (ccpaString == null) {
          throw WrongCMPImplementationException("gppSid '$gppSidString' contains '6' (USP1) but the key IABGPP_6_String is either missing from SharedPreferences or invalid")
        }

        // A stored value that is present but empty still reaches the validity check below rather
        // than the missing-key error.
        val ccpa = SCSCcpaString(ccpaString)

        if (ccpa.isValid()) {
          ccpa.canSendIds()
        } else {
          throw WrongCMPImplementationException("gppSid '$gppSidString' contains '6' (USP1) but the related CCPA string is invalid: '$ccpaString'")
        }
      } else true

      // Both listed sections must allow it; a section absent from the SID list counts as allowing.
      canSendIdsTcf && canSendIdsCcpa
    }
  }

  /**
   * Provides whether the user has consented for the advertiser to collect location information.
   *
   * @param context The Context used to retrieve the default SharedPreferences.
   * @return A boolean value indicating if the ad request can include location information.
   *
   * @throws WrongCMPImplementationException if this GPP object is invalid or if a listed TCF section is missing or invalid.
   */
  @Throws(WrongCMPImplementationException::class)
  fun canSendLocation(context: Context): Boolean {
    // Same parsing and rejection as in canSendIds, so both methods agree on which instances throw.
    val sectionId = gppSidStringToList(gppSidString) ?: listOf()

    if (!isValid || sectionId.isEmpty()) throw WrongCMPImplementationException("The current GPP String is " + "invalid.")

    return PreferenceManager.getDefaultSharedPreferences(context).run {
      //Checks if there is a TCF String within the GPP String.
      val containsTcfSection = sectionId.contains(2)

      //If we can not retrieve the TCF String or if it is invalid, we can not check the canSendLocation parameter without throwing a wrong
      // implementation error.
      if (containsTcfSection) {
        // Only the TCF section is consulted for location; a USP section in the SID list has no
        // effect here.
        getString("IABGPP_2_String", null)?.let { tcfString ->
          SCSTcfString(tcfString, true).let { tcf ->
            if (tcf.isValid()) {
              tcf.canSendLocation(context)
            } else {
              throw WrongCMPImplementationException("gppSid '$gppSidString' contains '2' (TCFEU2) but the related TCF string is invalid: '$tcfString'")
            }
          }
        } ?: throw WrongCMPImplementationException("gppSid '$gppSidString' contains '2' (TCFEU2) but the key IABGPP_2_String is either missing from SharedPreferences or invalid")
      } else true
    }
  }

  /**
   * Class to provide details on why a WrongCMPImplementationException has been thrown.
   */
  class WrongCMPImplementationException(message: String) : Exception("The GPP String have been badly implemented by the CMP. Reason: $message")

  companion object {
    /**
     * Checks that the input String corresponds to a GPP String as described in the IAB GPP specification by Regex.
     *
     * @param rawGppString The GPP String we want to check.
     * @return true if the passed String corresponds to the GPP String structure, false otherwise.
     */
    fun isRawGppStringValid(rawGppString: String): Boolean {
      // Whole-string match over letters, digits, '.', '~', '_' and '-'; an empty string fails
      // because at least one character is required.
      val regex = "([A-Z]|[a-z]|\\d|\\.|~|_|-)+".toRegex()
      return regex.matches(rawGppString)
    }

    /**
     * Checks that the input String corresponds to a SID list as described in the IAB GPP specification by Regex.
     *
     * @param rawGppSid The SID list we want to check.
     * @return true if the passed String corresponds to the SID list structure, false otherwise.
     */
    fun isRawGppSidStringValid(rawGppSid: String): Boolean {
      // Underscore-separated integers, each either digits or -1, e.g. "2_6" or "-1"; empty strings
      // and trailing underscores fail.
      val regex = "((-1|\\d+)_)*(\\d+|-1)".toRegex()
      return regex.matches(rawGppSid)
    }

    /**
     * Converts a Gpp Sid String to a List of Int.
     *
     * @return List<Int> filled with the items of the Gpp Sid String.
     */
    fun gppSidStringToList(rawGppSid: String): List<Int>? = if (isRawGppSidStringValid(rawGppSid)) {
      try {
        // Duplicates are dropped, so "2_2_6" gives [2, 6]; leading zeros parse normally, "02"
        // becomes 2.
        rawGppSid.split('_').map { it.toInt() }.distinct()
      } catch (exception: NumberFormatException) {
        // Reached when a digit run is too large for Int, e.g. "99999999999", even though the regex
        // accepted it.
        null
      }
    } else {
      // Callers treat null like an empty list, so both are rejected the same way.
      null
    }
  }
}
