/*
 * Holds the string ids used to refer to consent purposes and vendors in the SDK configuration,
 * alongside the numeric ids in SelmemexData under matching names.
 */
package com.mirelia.core.util

/**
 * Purpose - Enum classes for referencing purposes/vendors in the SDK configuration
 */
object DidomiData {
    /**
     * Each constant carries its configuration id in id; pass id, not name, when referring to a
     * purpose.
     */
    enum class Purpose(val id: String) {
        STORE_AND_OR_ACCESS_INFORMATION_ON_A_DEVICE("cookies"),
        SELECT_BASIC_ADS("select_basic_ads"),
        CREATE_A_PERSONALISED_ADS_PROFILE("create_ads_profile"),
        SELECT_PERSONALISED_ADS("select_personalized_ads"),
        CREATE_A_PERSONALISED_CONTENT_PROFILE("create_content_profile"),
        SELECT_PERSONALISED_CONTENT("select_personalized_content"),
        MEASURE_AD_PERFORMANCE("measure_ad_performance"),
        MEASURE_CONTENT_PERFORMANCE("measure_content_performance"),
        APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS("market_research"),
        DEVELOP_AND_IMPROVE_PRODUCTS("improve_products"),
        STRICTLY_NECESSARY_COOKIES("strictly_necessary"),
        /**
         * The id is spelled "funktional", which differs from the constant name.
         */
        FUNCTIONAL("funktional"),
        /**
         * The same id as SelmemexData ANALYTICS.
         */
        ANALYTICS("27"),
        ADVERTISING("TODO"),
        SOCIAL_MEDIA("socialmedia"),
        DIRECT_MARKETING("TODO"),
        DATA_SHARING("TODO")
    }

    /**
     * Vendors - constants for referencing vendors in the SDK configuration
     */
    object AdditionalVendor {
        /**
         * Vendor ids with a "c:" prefix and plain names both appear; use the strings exactly as
         * given.
         */
        const val GoogleAnalytics = "c:googleana-4TXnJigR"
        const val Facebook = "facebook"
        const val Twitter = "twitter"
        const val Instagram = "c:instagram"
        const val Youtube = "c:youtube"
        const val Firebase = "c:firebase-TWMKGCgD"
        const val Crashlytics =  "TODO"
        const val Oewa = "TODO"
    }
}
