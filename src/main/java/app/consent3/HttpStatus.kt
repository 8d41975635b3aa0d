/*
 * Groups constants for the consent code: HTTP-style status codes and names for privacy values,
 * most of them in pairs whose second member carries the suffix _KEY. The companion's keys array
 * gathers every _KEY name so JsonConverter.toPlainMap can drop those fields from incoming data.
 */
package app.consent3

internal class HttpStatus {

    enum class StatusCode(val value: Int) {
        OK(200),
        FORBIDDEN(403),
        NOT_FOUND(404),
        NO_INTERNET(0),
        BAD_REQUEST(400),
    }

    enum class PrivacyKey(val value: String) {
        IAB_TC_STRING("IABTCF_TCString"),
        IAB_TC_STRING_KEY("consentString"),
        LR_TC_STRING("LR_TCString"),
        LR_TC_STRING_KEY("customConsentString"),
        IABTCF_ADDTLCONSENT("IABTCF_AddtlConsent"),
        IABTCF_ADDTLCONSENT_KEY("acString"),
        LIVE_RAMP_AUDIT_ID("LR_auditId"),
        LIVE_RAMP_AUDIT_ID_KEY("auditId"),
        LIVE_RAMP_TCF_CONFIG_VERSION("LR_TCF_configVersion"),
        LIVE_RAMP_TCF_CONFIG_VERSION_KEY("gdprMobileConfigVersion"),
        LAST_INTERACTION_TIME("LR_lastShownTime"),
        LAST_INTERACTION_TIME_KEY("lastInteraction"),
        /**
         * LAST_SYNC_TIME has no _KEY partner, so its name is not among the ones toPlainMap filters
         * out.
         */
        LAST_SYNC_TIME("PL_serverConsentTime"),
    }

    companion object {
        /**
         * One shared instance; the class declares no instance state, so all callers see the same
         * empty object.
         */
        val instance = HttpStatus()

        // Keys that are left out when converting server data to a plain map
        val keys =
            arrayOf(
                PrivacyKey.IAB_TC_STRING_KEY.value,
                PrivacyKey.LR_TC_STRING_KEY.value,
                PrivacyKey.IABTCF_ADDTLCONSENT_KEY.value,
                PrivacyKey.LIVE_RAMP_AUDIT_ID_KEY.value,
                PrivacyKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value,
                PrivacyKey.LAST_INTERACTION_TIME_KEY.value
            )
    }
}
