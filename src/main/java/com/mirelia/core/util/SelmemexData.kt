/*
 * Holds the numeric ids for consent purposes and additional vendors in the SDK configuration.
 */
package com.mirelia.core.util

/**
 * Purpose - Enum classes for referencing purposes/vendors in the SDK configuration
 */
object SelmemexData {
    /**
     * Ids 1 to 10 run in sequence, then jump to 25 to 31; pass id, not ordinal, since ordinal and
     * id differ.
     */
    enum class Purpose(val id: Int) {
        STORE_AND_OR_ACCESS_INFORMATION_ON_A_DEVICE(1),
        SELECT_BASIC_ADS(2),
        CREATE_A_PERSONALISED_ADS_PROFILE(3),
        SELECT_PERSONALISED_ADS(4),
        CREATE_A_PERSONALISED_CONTENT_PROFILE(5),
        SELECT_PERSONALISED_CONTENT(6),
        MEASURE_AD_PERFORMANCE(7),
        MEASURE_CONTENT_PERFORMANCE(8),
        APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS(9),
        DEVELOP_AND_IMPROVE_PRODUCTS(10),
        STRICTLY_NECESSARY_COOKIES(25),
        FUNCTIONAL(26),
        /**
         * ANALYTICS uses 27, the value DidomiData gives its ANALYTICS id as a string.
         */
        ANALYTICS(27),
        ADVERTISING(28),
        SOCIAL_MEDIA(29),
        DIRECT_MARCETING(30),
        DATA_SHARING(31)
    }

    /**
     * Vendors - constants for referencing vendors in the SDK configuration
     */
    object AdditionalVendor {
        const val Instagram = 10019
        const val Facebook = 10007
        const val Twitter = 10006
        const val GoogleAnalytics = 10211
        const val Youtube = 10020
        const val Firebase = 10041
        const val Crashlytics = 10040
        const val Oewa = 10164
    }
}
