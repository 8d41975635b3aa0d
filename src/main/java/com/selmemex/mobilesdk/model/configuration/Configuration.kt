/*
 * Loads a consent configuration from a JSON file path or a byte buffer, fills any top-level field
 * the JSON left out from a built-in default JSON, checks it, and copies the result into the
 * instance being built. Each secondary constructor calls the empty primary constructor first and
 * then createConfiguration, which runs parseFile, setDefaultValues, isValid and setConfiguration
 * in that order. The decoding happens into a separate temporary Configuration, so the instance
 * being constructed only receives values after they have passed validation. Any failure along this
 * path ends in an IllegalArgumentException or a decoding exception, so no half-filled instance is
 * ever returned to the caller. The companion object holds the default JSON and the two helpers
 * that the constructors and other code can call directly.
 */
package com.selmemex.mobilesdk.model.configuration

import app.consent2.ConsentConstants
import app.consent2.logInfo
import app.consent2.logSevere
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is mutable, nullable and null by default, and null is read as "not supplied":
 * setDefaultValues only replaces fields that are still null, and setConfiguration copies values in
 * as they are, nulls included. The JSON keys configVersion and suppressUI map to
 * configurationVersion and suppressUserInterface through SerialName, so input files must use the
 * short key names. The primary constructor is private and, as a class annotated with Serializable,
 * the type is also built by the generated serializer when JSON is decoded, which is how parseFile
 * and setDefaultValues obtain their instances.
 */
@Serializable
class Configuration private constructor(
    var cmpId: Int? = null,
    var appId: String? = null,
    var cmpVersion: Int? = null,
    @SerialName("configVersion")
    var configurationVersion: Int? = null,

    var logging: Boolean? = null,
    @SerialName("suppressUI")
    var suppressUserInterface: Boolean? = null,
    var displayNotice: Boolean? = null,
    var defaultLocale: String? = null,
    var useNonStandardStacks: Boolean? = null,

    var redisplayAfter: Delay? = null,

    var consentDataConfig: ConsentDataConfiguration? = null,
    var geoTargeting: GeoTargeting? = null,

    var supportedLocales: Set<String>? = null,
    var topics: Topics? = null,
    var localization: Localization? = null,
    var uiConfig: UiConfigTypes? = null,
    var disclosure: Disclosure? = null,

    var libraryVersion: Int? = null,

    var noticeConfig: NoticeConfig? = null,
    var preferenceLink: PreferenceLink? = null,
    var automaticallyDisplayConsentWall: Boolean? = null,
) {
    /**
     * Treats url as a local file path, not a network address, and reads the whole file into bytes.
     * If reading fails, getFromUrl returns null and parseFile then throws
     * IllegalArgumentException, so a missing or unreadable file aborts construction rather than
     * yielding an empty configuration.
     */
    constructor(url: String) : this() {
        val data = getFromUrl(url)
        createConfiguration(data)
    }
    /**
     * Builds the configuration from raw JSON bytes that the caller already holds. A buffer that is
     * not a JSON object, fails to decode or fails isValid makes this constructor throw before the
     * new instance becomes usable.
     */
    constructor(buffer: ByteArray) : this() {
        createConfiguration(buffer)
    }

    /**
     * Returns true at once for the same reference, false for any other type, and otherwise
     * compares the listed fields pairwise through EqualsBuilder. Nested values such as Delay,
     * Topics or UiConfigTypes are compared through their own equals, so two configurations only
     * match if those types define value equality.
     */
    override fun equals(other: Any?) =
        if (other === this) true
        else if (other !is Configuration) false
        else EqualsBuilder()
            .append(appId, other.appId)
            .append(cmpVersion, other.cmpVersion)
            .append(configurationVersion, other.configurationVersion)
            .append(logging, other.logging)
            .append(suppressUserInterface, other.suppressUserInterface)
            .append(displayNotice, other.displayNotice)
            .append(defaultLocale, other.defaultLocale)
            .append(useNonStandardStacks, other.useNonStandardStacks)
            .append(redisplayAfter, other.redisplayAfter)
            .append(consentDataConfig, other.consentDataConfig)
            .append(geoTargeting, other.geoTargeting)
            .append(supportedLocales, other.supportedLocales)
            .append(topics, other.topics)
            .append(localization, other.localization)
            .append(uiConfig, other.uiConfig)
            .append(libraryVersion, other.libraryVersion)
            .append(disclosure, other.disclosure)
            .append(uiConfig, other.uiConfig)
            .append(noticeConfig, other.noticeConfig)
            .append(preferenceLink, other.preferenceLink)
            .append(automaticallyDisplayConsentWall, other.automaticallyDisplayConsentWall)
            .isEquals

    /**
     * Combines the fields in a fixed order through HashCodeBuilder with its default seed and
     * multiplier, so changing the order or the set of appended fields changes every hash code.
     * Nested objects contribute through their own hashCode.
     */
    override fun hashCode(): Int =
        HashCodeBuilder()
            .append(cmpId)
            .append(appId)
            .append(cmpVersion)
            .append(configurationVersion)
            .append(logging)
            .append(suppressUserInterface)
            .append(displayNotice)
            .append(defaultLocale)
            .append(useNonStandardStacks)
            .append(redisplayAfter)
            .append(consentDataConfig)
            .append(geoTargeting)
            .append(supportedLocales)
            .append(topics)
            .append(localization)
            .append(uiConfig)
            .append(libraryVersion)
            .append(disclosure)
            .append(noticeConfig)
            .append(preferenceLink)
            .append(automaticallyDisplayConsentWall)
            .toHashCode()

    /**
     * Produces a labelled dump of every field through ToStringBuilder in its default style. Nested
     * objects appear through their own toString, so the output can be long when localization and
     * topics are filled.
     */
    override fun toString(): String =
        ToStringBuilder(this)
            .append("cmpID", cmpId)
            .append("appId", appId)
            .append("cmpVersion", cmpVersion)
            .append("configurationVersion", configurationVersion)
            .append("logging", logging)
            .append("suppressUserInterface", suppressUserInterface)
            .append("displayNotice", displayNotice)
            .append("defaultLocale", defaultLocale)
            .append("useNonStandardStacks", useNonStandardStacks)
            .append("redisplayAfter", redisplayAfter)
            .append("consentDataConfig", consentDataConfig)
            .append("geoTargeting", geoTargeting)
            .append("supportedLocales", supportedLocales)
            .append("topics", topics)
            .append("localization", localization)
            .append("uiConfig", uiConfig)
            .append("librayVersion", libraryVersion)
            .append("disclosure", disclosure)
            .append("noticeConfig", noticeConfig)
            .append("preferenceLink", preferenceLink)
            .append("automaticallyDisplayConsentWall", automaticallyDisplayConsentWall)
            .toString()

    /**
     * Shared helpers and the fallback data used while building or checking any Configuration;
     * these do not depend on a particular instance and can be called from outside the
     * constructors.
     */
    companion object {
        // Default configuration text decoded on every setDefaultValues call; each top-level key
        // here supplies the value for a field that the input JSON left null. Keys with no matching
        // field, such as minConfigVersion, publisherCountry, the top-level purposeOneTreatment and
        // externalLinks, are dropped during decoding because ignoreUnknownKeys is enabled there.
        // There is no libraryVersion key, so that field never receives a default. Since the text
        // is parsed at run time, a syntax error introduced here would make every construction fail
        // inside setDefaultValues.
        const val defaultConfigurationJson: String = "{\n" +
            "  \"cmpId\": 3,\n" +
            "  \"appId\": \"\",\n" +
            "  \"cmpVersion\": 0,\n" +
            "  \"configVersion\": 0,\n" +
            "  \"automaticallyDisplayConsentWall\": true,\n" +
            "  \"minConfigVersion\": 1,\n" +
            "  \"logging\": false,\n" +
            "  \"suppressUI\": false,\n" +
            "  \"publisherCountry\": \"\",\n" +
            "  \"purposeOneTreatment\": false,\n" +
            "  \"useNonStandardStacks\": false,\n" +
            "  \"displayNotice\": true,\n" +
            "  \"redisplayAfter\": {\n" +
            "    \"accept\": 31536000,\n" +
            "    \"reject\": 31536000,\n" +
            "    \"vendorChange\": 2592000,\n" +
            "    \"configChange\": 2592000\n" +
            "  },\n" +
            "  \"consentDataConfig\": {\n" +
            "    \"vendors\": [],\n" +
            "    \"lockedPurposesPerVendor\": [],\n" +
            "    \"handleLegIntOnAcceptAndDenyAll\": false,\n" +
            "    \"purposeOneTreatment\": false,\n" +
            "    \"publisherCC\": \"\",\n" +
            "    \"publisher\": {\n" +
            "      \"enabled\": false,\n" +
            "      \"purposes\": [],\n" +
            "      \"legIntPurposes\": [],\n" +
            "      \"lockedPurposes\": [],\n" +
            "      \"specialPurposes\": [],\n" +
            "      \"features\": [],\n" +
            "      \"name\": \"Publisher / Brand\",\n" +
            "      \"policyUrl\": \"https://publisher.com/policy\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"geoTargeting\": {\n" +
            "    \"allCountries\": false,\n" +
            "    \"countries\": [\n" +
            "      \"AT\",\n" +
            "      \"BE\",\n" +
            "      \"BG\",\n" +
            "      \"HR\",\n" +
            "      \"CY\",\n" +
            "      \"CZ\",\n" +
            "      \"DK\",\n" +
            "      \"EE\",\n" +
            "      \"FI\",\n" +
            "      \"FR\",\n" +
            "      \"DE\",\n" +
            "      \"GR\",\n" +
            "      \"HU\",\n" +
            "      \"IE\",\n" +
            "      \"IT\",\n" +
            "      \"LT\",\n" +
            "      \"LV\",\n" +
            "      \"LU\",\n" +
            "      \"MT\",\n" +
            "      \"NL\",\n" +
            "      \"PL\",\n" +
            "      \"PT\",\n" +
            "      \"RO\",\n" +
            "      \"SK\",\n" +
            "      \"SI\",\n" +
            "      \"ES\",\n" +
            "      \"SE\",\n" +
            "      \"GB\"\n" +
            "    ],\n" +
            "    \"includeSelection\": true\n" +
            "  },\n" +
            "  \"supportedLocales\": [\n" +
            "    \"en\"\n" +
            "  ],\n" +
            "  \"defaultLocale\": \"en\",\n" +
            "  \"topics\": {\n" +
            "    \"en\": [\n" +
            "      {\n" +
            "        \"title\": \"Why Do You Need My Consent?\",\n" +
            "        \"text\": \"<p>This site and its partners store and access personal data based on unique identifiers such as cookies. The EU General Data Protection Regulation calls for freely-given consent prior to processing any personal data. As such, to provide the best experience for you on our properties, we ask for your consent to allow us and our partners to process your data. \\n\\nBy accepting or rejecting consent, you give your express consent with regards to data processing on this site. You agree to share your personal data with us and our partners on this site. If you do not consent to or withdraw consent from data processing by us and our partners, this may adversely affect site functions and your experience.\\n\\nTo see the list of vendors processing your data, click on the “Our Partners” link below.\\n</p>\",\n" +
            "        \"tip\": \"\",\n" +
            "        \"icon\": \"how-is-my-data-used\",\n" +
            "        \"expanded\": false,\n" +
            "        \"showOnNotice\": false,\n" +
            "        \"displayPurposes\": false\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  \"localization\": {\n" +
            "    \"en\": {\n" +
            "      \"accept\": \"Accept\",\n" +
            "      \"acceptAll\": \"Accept All\",\n" +
            "      \"acceptAllDescription\": \"By accepting all, you will allow all purposes we and third-parties request.\",\n" +
            "      \"accessibilityAccept\": \"Accept all vendors and purposes.\",\n" +
            "      \"accessibilityBack\": \"Go back to the previous page.\",\n" +
            "      \"accessibilityBooleanConsent\": \"Controls to enable or disable consent.\",\n" +
            "      \"accessibilityBooleanLI\": \"Controls to enable or disable legitimate interest.\",\n" +
            "      \"accessibilityClose\": \"Close the Privacy Manager window.\",\n" +
            "      \"accessibilityCustomize\": \"Customize your consent preferences.\",\n" +
            "      \"accessibilityDeviceStorageDisclosure\": \"View the vendor's additional storage and access information.\",\n" +
            "      \"accessibilityDisclosurePurpose\": \"View the list of purposes.\",\n" +
            "      \"accessibilityFeatureInfo\": \"Read more detailed information about this feature.\",\n" +
            "      \"accessibilityFeatureVendors\": \"View the vendors that use this feature.\",\n" +
            "      \"accessibilityInformationModule\": \"Go to the Privacy Information page.\",\n" +
            "      \"accessibilityLanguage\": \"Language selector.\",\n" +
            "      \"accessibilityPrivacyPolicy\": \"View the vendor’s privacy policy.\",\n" +
            "      \"accessibilityPurposeInfo\": \"Read more detailed information about this purpose.\",\n" +
            "      \"accessibilityPurposeList\": \"View the list of purposes and features.\",\n" +
            "      \"accessibilityPurposesConsent\": \"View the purposes for which the vendor request consent.\",\n" +
            "      \"accessibilityPurposesLI\": \"View the purposes for which the vendor claims legitimate interest.\",\n" +
            "      \"accessibilityReject\": \"Reject all vendors and purposes.\",\n" +
            "      \"accessibilitySave\": \"Save your consent preferences and exit.\",\n" +
            "      \"accessibilityStackInfo\": \"Read more detailed information about this functionality.\",\n" +
            "      \"accessibilityToggle\": \"Go to the Privacy Manager window.\",\n" +
            "      \"accessibilityTopic\": \"Read more on this topic.\",\n" +
            "      \"accessibilityVendorFeatures\": \"View the features that are used by the vendor.\",\n" +
            "      \"accessibilityVendorList\": \"View the list of vendors.\",\n" +
            "      \"accessibilityVendors\": \"View the vendors that request consent and claim legitimate interest.\",\n" +
            "      \"accessibilityVendorsConsent\": \"View the vendors that request consent.\",\n" +
            "      \"accessibilityVendorsLI\": \"View the vendors that claim legitimate interest.\",\n" +
            "      \"accessibilityWindow\": \"Privacy Manager window.\",\n" +
            "      \"alwaysOn\": \"Always On\",\n" +
            "      \"auditIdExplanation\": \"The Audit ID is a random unique number that is generated for you when you visit this website. The Audit ID is only logged and stored after you save your consent preferences. The purpose of the Audit ID is to keep a record of your preference history on which cookies you accepted and when. The information kept in relation to your Audit ID includes: timestamp, version of vendor list, and a list of vendors that are allowed to process your data.\",\n" +
            "      \"auditIdTitle\": \"Audit ID\",\n" +
            "      \"backButtonDialogBody\": \"Before continuing you need to make a choice concerning your privacy settings.\",\n" +
            "      \"backButtonDialogButton\": \"Ok\",\n" +
            "      \"backButtonDialogTitle\": \"Save Your Preferences\",\n" +
            "      \"backToNotice\": \"Back\",\n" +
            "      \"cancel\": \"Cancel\",\n" +
            "      \"close\": \"Close\",\n" +
            "      \"consent\": \"Consent\",\n" +
            "      \"cookieMaxAgeSeconds\": \"The maximum storage duration is\",\n" +
            "      \"copyToClipboard\": \"Copy to Clipboard\",\n" +
            "      \"customResurfacingElaboration\": \"\",\n" +
            "      \"deny\": \"Reject\",\n" +
            "      \"denyAll\": \"Reject All\",\n" +
            "      \"denyAllDescription\": \"Be aware that by clicking “Reject” not all features of this app may operate properly.\",\n" +
            "      \"deviceStorageDisclosure\": \"Device Storage Disclosure\",\n" +
            "      \"disclosureIntro\": \"We use your data for:\",\n" +
            "      \"domain\": \"Host\",\n" +
            "      \"exitButtonBoxDescription\": \"By pressing OK you are confirming your privacy preferences. It’s possible to change your settings at any time.\",\n" +
            "      \"exitButtonBoxTitle\": \"Save Your Preferences\",\n" +
            "      \"featureDetailsDescription\": \"Features support purposes and improve our ability to deliver services to you. See below to learn more about this feature and who is using it to process your data.\",\n" +
            "      \"featureDetailsProcessingDataFor\": \"Vendors Using This Feature\",\n" +
            "      \"featureDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"features\": \"Features\",\n" +
            "      \"giveConsentToAll\": \"Give Consent to All\",\n" +
            "      \"iabExplanation\": \"Consent is stored and processed in compliance with the IAB Transparency and Consent Framework policy.\",\n" +
            "      \"identifier\": \"Identifier Name\",\n" +
            "      \"introDescription\": \"To provide the best experiences, we and our partners use technologies like cookies to store and/or access device information. Consenting to these technologies will allow us and our partners to process personal data such as browsing behaviour or unique IDs on this site.\",\n" +
            "      \"introTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"legitimateInterest\": \"Legitimate Interest\",\n" +
            "      \"legitimateInterestNote\": \"For some purposes, your personal data may be processed on the legal ground of legitimate interest, you can exercise your right to object to companies processing personal data based on legitimate interest.\",\n" +
            "      \"manageSettings\": \"Manage Settings\",\n" +
            "      \"manageVendors\": \"Our Partners\",\n" +
            "      \"maxAgeSeconds\": \"Maximum Storage Duration\",\n" +
            "      \"moreInfo\": \"More Info\",\n" +
            "      \"myAuditId\": \"My Audit ID\",\n" +
            "      \"off\": \"Off\",\n" +
            "      \"ok\": \"Ok\",\n" +
            "      \"on\": \"On\",\n" +
            "      \"privacyInformation\": \"Information\",\n" +
            "      \"privacyInformationDescription\": \"Dig deeper and learn more about why we need your consent, why and how we use your data, where your consent is used, how to update your preferences, and more.\",\n" +
            "      \"privacyInformationSubtitle\": \"Learn About Privacy\",\n" +
            "      \"privacyManager\": \"Privacy Manager\",\n" +
            "      \"publisherDetailsDescription\": \"See below to learn more about which purposes we are requesting consent and/or claiming legitimate interest to process your data for.\",\n" +
            "      \"publisherDetailsIntroText\": \"See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.\",\n" +
            "      \"publisherDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"purposeDetailsClaimingLegitimateInterestFor\": \"Vendors Claiming Legitimate Interest\",\n" +
            "      \"purposeDetailsRequiringConsentFor\": \"Vendors Requesting Consent\",\n" +
            "      \"purposes\": \"Purposes\",\n" +
            "      \"purposesDetailsDescription\": \"See below to learn more about this purpose and who is requesting consent and/or claiming legitimate interest to process your data for this purpose.\",\n" +
            "      \"purposesDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"purposesTabDescription\": \"We and selected companies may access and use your data for the purposes below. Click into any purpose to customise your preferences and to learn who is requesting consent and/or claiming legitimate interest to process your data for that purpose.\",\n" +
            "      \"purposesTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"reset\": \"Reset\",\n" +
            "      \"resetAuditIdDialogBody\": \"Resetting your Audit ID will make it impossible for the website owner to verify your consent history prior to the reset.\",\n" +
            "      \"resetAuditIdDialogTitle\": \"Reset Audit ID?\",\n" +
            "      \"resetMyAuditId\": \"Reset My Audit ID\",\n" +
            "      \"resurfacingElaborationMenu\": \"You can update your choices at any time by going to the settings menu.\",\n" +
            "      \"resurfacingElaborationNoToggle\": \"You can change your settings at any time by visiting our privacy policy.\",\n" +
            "      \"resurfacingElaborationToggle\": \"You can update your choices at any time by clicking on the Privacy icon in the bottom of the screen.\",\n" +
            "      \"revokeConsentToAll\": \"Revoke Consent to All\",\n" +
            "      \"saveAndExit\": \"Save and Exit\",\n" +
            "      \"specialFeaturesDetailsDescription\": \"Features support purposes and improve our ability to deliver services to you. See below to customise your preferences with regard to this feature and/or learn more about this feature and who is using it to process your data. Features may still be used to ensure security, prevent fraud, and debug regardless of your choice.\",\n" +
            "      \"specialFeaturesDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"specialPurposeDetailsDescription\": \"This purpose is necessary for the service to function properly and therefore cannot be rejected nor turned off. The data for this purpose can only be used for the specified data processing operations.\",\n" +
            "      \"specialPurposeDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"thirdPartyVendors\": \"Our Partners\",\n" +
            "      \"tip\": \"TIP!\",\n" +
            "      \"type\": \"Storage Type\",\n" +
            "      \"usesCookieAccessTrue\": \"This vendor utilizes cookies and other methods of storage (e.g. local storage) or accessing information on your device.\",\n" +
            "      \"usesNonCookieAccessFalse\": \"This vendor utilizes cookies as a means of storage or accessing information on your device.\",\n" +
            "      \"usesNonCookieAccessTrue\": \"This vendor utilizes other methods of storage (e.g. local storage) or accessing information on your device.\",\n" +
            "      \"vendorDetailsClaimingLegitimateInterestFor\": \"Claiming Legitimate Interest To\",\n" +
            "      \"vendorDetailsRequiringConsentFor\": \"Requesting Consent To\",\n" +
            "      \"vendorDetailsSupportingFeature\": \"Feature(s) in Use\",\n" +
            "      \"vendors\": \"Vendors\",\n" +
            "      \"vendorsDetailsDescription\": \"See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.\",\n" +
            "      \"vendorsDetailsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"vendorsTabDescription\": \"These are the vendors who process your data. Click into any vendor to customise your data processing preferences and learn which purposes they are requesting consent and/or which purposes they are claiming legitimate interest for.\",\n" +
            "      \"vendorsTitle\": \"Your Choice. Your Experience.\",\n" +
            "      \"vendorsUsingThisPurpose\": \"Vendors Using This Purpose\",\n" +
            "      \"viewPrivacyPolicy\": \"View Privacy Policy\",\n" +
            "      \"purposesTabNote\": \"Please note that when all purposes are disallowed, some site functionality may be affected.\",\n" +
            "      \"privacyManagerToggle\": \"Manage Privacy Settings\",\n" +
            "      \"imprint\": \"Imprint\",\n" +
            "      \"privacyPolicy\": \"Privacy Policy\",\n" +
            "      \"accessibilityPolicy\": \"View the organisation's privacy policy page.\",\n" +
            "      \"accessibilityImprint\": \"View the organisation's contact information page.\",\n" +
            "      \"deviceStorageDisclosureNote\": \"No device storage and access information provided by the vendor.\",\n" +
            "      \"vendorTooltip\": \"This vendor may process your personal data based on legitimate interest. Click on the vendor for more information or to object to this processing.\",\n" +
            "      \"purposeTooltip\": \"Some vendors may process your personal data based on legitimate interest for this purpose. Click on the purpose for more information or to object to this processing.\",\n" +
            "      \"stackStatusAccept\": \"Accepted All\",\n" +
            "      \"stackStatusReject\": \"Rejected All\",\n" +
            "      \"stackStatusPartial\": \"Partial\",\n" +
            "      \"stackStatus\": \"Consent:\",\n" +
            "      \"searchVendor\": \"Search vendors\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"uiConfig\": {\n" +
            "    \"globalUiConfig\": {\n" +
            "      \"acceptBtnVisibility\": true,\n" +
            "      \"acceptAllDialogEnabled\": true,\n" +
            "      \"saveAndExitDialogEnabled\": true,\n" +
            "      \"saveAndExitEnabled\": true,\n" +
            "      \"denyBtnVisibility\": true,\n" +
            "      \"denyAllDialogEnabled\": true,\n" +
            "      \"denyAllAction\": 0,\n" +
            "      \"denyRestrictions\": 0,\n" +
            "      \"headerShowCloseBtn\": false,\n" +
            "      \"headerShowLogo\": true,\n" +
            "      \"closeDialogEnabledOnNotice\": true,\n" +
            "      \"closeDialogEnabledOnManager\": true,\n" +
            "      \"titleAlignment\": \"center\",\n" +
            "      \"rejectAllFirstLayerVisibility\": true,\n" +
            "      \"rejectAllSecondLayerVisibility\": true,\n" +
            "      \"backToNoticeVisibility\": false,\n" +
            "      \"androidCustomFont\": {\n" +
            "        \"useCustomFont\": false,\n" +
            "        \"regularFontName\": \"\",\n" +
            "        \"semiBoldFontName\": \"\",\n" +
            "        \"boldFontName\": \"\"\n" +
            "      },\n" +
            "      \"iOSCustomFont\": {\n" +
            "        \"useCustomFont\": false,\n" +
            "        \"regularFontName\": \"\",\n" +
            "        \"semiBoldFontName\": \"\",\n" +
            "        \"boldFontName\": \"\"\n" +
            "      }\n" +
            "    },\n" +
            "    \"darkMode\": {\n" +
            "      \"backgroundColor\": \"#000000\",\n" +
            "      \"headerColor\": \"#4a4949\",\n" +
            "      \"tabTitleFontColor\": \"#73c06b\",\n" +
            "      \"paragraphFontColor\": \"#ffffff\",\n" +
            "      \"accentFontColor\": \"#ff8b00\",\n" +
            "      \"navigationLinkFontColor\": \"#ff8b00\",\n" +
            "      \"secondaryBackgroundColor\": \"#212121\",\n" +
            "      \"acceptBtn\": {\n" +
            "        \"bgColor\": \"#f68d2e\",\n" +
            "        \"strokeColor\": \"#f68d2e\",\n" +
            "        \"textColor\": \"#ffffff\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"saveAndExitBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#f68d2e\",\n" +
            "        \"textColor\": \"#f68d2e\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"denyBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#C1C1C1\",\n" +
            "        \"textColor\": \"#C1C1C1\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"manageSettingsBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#f68d2e\",\n" +
            "        \"textColor\": \"#f68d2e\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"headerLogoUrl\": \"https://asset-prod.launch.selmemex.com/pm-logo-light.png\"\n" +
            "    },\n" +
            "    \"normalMode\": {\n" +
            "      \"backgroundColor\": \"#ffffff\",\n" +
            "      \"headerColor\": \"#4a4949\",\n" +
            "      \"tabTitleFontColor\": \"#73c06b\",\n" +
            "      \"paragraphFontColor\": \"#48484A\",\n" +
            "      \"accentFontColor\": \"#48484A\",\n" +
            "      \"navigationLinkFontColor\": \"#48484A\",\n" +
            "      \"secondaryBackgroundColor\": \"#f5f5f5\",\n" +
            "      \"acceptBtn\": {\n" +
            "        \"bgColor\": \"#48484A\",\n" +
            "        \"strokeColor\": \"#48484A\",\n" +
            "        \"textColor\": \"#ffffff\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"saveAndExitBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#48484A\",\n" +
            "        \"textColor\": \"#48484A\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"denyBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#48484A\",\n" +
            "        \"textColor\": \"#48484A\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"manageSettingsBtn\": {\n" +
            "        \"bgColor\": \"#00FFFFFF\",\n" +
            "        \"strokeColor\": \"#48484A\",\n" +
            "        \"textColor\": \"#48484A\",\n" +
            "        \"borderShape\": \"rounded\",\n" +
            "        \"showShadow\": false\n" +
            "      },\n" +
            "      \"headerLogoUrl\": \"https://asset-prod.launch.selmemex.com/pm-logo-light.png\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"noticeConfig\": {\n" +
            "    \"resurfacingElaboration\": \"noToggle\"\n" +
            "  },\n" +
            "  \"disclosure\": {\n" +
            "    \"hide\": false,\n" +
            "    \"hideCustomPurposes\": true,\n" +
            "    \"stacks\": [\n" +
            "      1,\n" +
            "      42\n" +
            "    ],\n" +
            "    \"stacksAndPurposesOrder\": [],\n" +
            "    \"customStacks\": {}\n" +
            "  },\n" +
            "  \"externalLinks\": {\n" +
            "    \"privacyPolicy\": {\n" +
            "      \"showLink\": false,\n" +
            "      \"url\": \"\"\n" +
            "    },\n" +
            "    \"imprint\": {\n" +
            "      \"showLink\": false,\n" +
            "      \"url\": \"\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"preferenceLink\": {\n" +
            "    \"enabled\": false,\n" +
            "    \"apiKey\": \"\",\n" +
            "    \"identifier\": \"\",\n" +
            "    \"identifyingField\": \"\",\n" +
            "    \"consentTriggerVersion\": 1,\n" +
            "    \"timeoutValue\": 5,\n" +
            "    \"timeoutOption\": \"minutes\"\n" +
            "  }\n" +
            "}\n"
        // Takes a nullable argument so callers can pass a possibly missing configuration and get
        // false instead of an exception.
        fun isValid(configuration: Configuration?): Boolean =
            when {
                // A missing configuration is always reported as invalid.
                configuration == null -> false
                // When consent data is present, the result depends entirely on
                // ConsentDataConfiguration.isValid; the other fields are not checked here at all.
                configuration.consentDataConfig != null ->
                    configuration.consentDataConfig!!.isValid()
                else -> true
            }

        // Mutates the given configuration in place, filling each top-level field that is still
        // null with the matching value from the default JSON. Defaults are taken whole and are not
        // merged with nested data: an input with a redisplayAfter object holding only accept keeps
        // that partial object, whereas an input with no redisplayAfter key receives the full
        // default object with all four delays.
        fun setDefaultValues(configuration: Configuration) {
            // prettyPrint and encodeDefaults only affect encoding and have no effect on this
            // decode. coerceInputValues replaces values that cannot be used, such as null for a
            // non-null property, with the property default, and ignoreUnknownKeys lets the extra
            // default keys be skipped.
            val defaultConfig = Json {
                prettyPrint = true
                encodeDefaults = true
                coerceInputValues = true
                ignoreUnknownKeys = true
            }.decodeFromString<Configuration>(defaultConfigurationJson)
            // A fresh default instance is decoded for each call, so the nested objects assigned
            // below belong only to this configuration and are never shared between two
            // configurations.
            configuration.apply {
                // The elvis operator keeps any value the input supplied, false and zero included;
                // for example, logging parsed as true stays true, while an absent displayNotice
                // becomes true from the default.
                cmpId = cmpId ?: defaultConfig.cmpId
                appId = appId ?: defaultConfig.appId
                cmpVersion = cmpVersion ?: defaultConfig.cmpVersion
                // The default text uses the key configVersion, so this value arrives through the
                // SerialName mapping like the parsed one.
                configurationVersion = configurationVersion ?: defaultConfig.configurationVersion
                logging = logging ?: defaultConfig.logging
                suppressUserInterface = suppressUserInterface ?: defaultConfig.suppressUserInterface
                displayNotice = displayNotice ?: defaultConfig.displayNotice
                defaultLocale = defaultLocale ?: defaultConfig.defaultLocale
                useNonStandardStacks = useNonStandardStacks ?: defaultConfig.useNonStandardStacks
                // Replaced only when the whole redisplayAfter object was absent or null in the
                // input.
                redisplayAfter = redisplayAfter ?: defaultConfig.redisplayAfter
                // Filling consentDataConfig here, before createConfiguration calls isValid, means
                // input without consent data is checked against the default consent data instead
                // of skipping the check.
                consentDataConfig = consentDataConfig ?: defaultConfig.consentDataConfig
                geoTargeting = geoTargeting ?: defaultConfig.geoTargeting
                supportedLocales = supportedLocales ?: defaultConfig.supportedLocales
                topics = topics ?: defaultConfig.topics
                localization = localization ?: defaultConfig.localization
                uiConfig = uiConfig ?: defaultConfig.uiConfig
                disclosure = disclosure ?: defaultConfig.disclosure
                noticeConfig = noticeConfig ?: defaultConfig.noticeConfig
                preferenceLink = preferenceLink ?: defaultConfig.preferenceLink
                // libraryVersion is not among the filled fields, so it stays exactly as parsed and
                // may remain null.
                automaticallyDisplayConsentWall = automaticallyDisplayConsentWall ?: defaultConfig.automaticallyDisplayConsentWall
            }
        }
    }

    /**
     * Runs the construction pipeline against a temporary object: decode, fill defaults, validate,
     * then copy into this instance. The fields of this are only written in the last step, so a
     * failure in any earlier step leaves them null and the exception ends construction.
     */
    private fun createConfiguration(buffer: ByteArray?) {
        // Throws IllegalArgumentException for a null buffer or malformed JSON; decoding errors
        // from kotlinx.serialization are not caught here and propagate unchanged.
        val configurationData = parseFile(buffer)
        // Must run before isValid so that defaulted fields are part of what is validated.
        setDefaultValues(configurationData)

        // The exception is thrown directly from the constructor path, so callers must catch
        // IllegalArgumentException to handle bad configuration data.
        if (!isValid(configurationData)) {
            logSevere(logSource = this, logMessage = "Invalid configuration data provided. Default configuration will be used.")
            throw IllegalArgumentException("Invalid configuration data error. Please provide valid configuration data.")
        }

        // Copies references from the temporary object, which is not used afterwards, so the nested
        // objects become owned by this instance.
        setConfiguration(configurationData)
    }

    /**
     * Reads a whole local file into memory and converts every failure into a logged null. The path
     * is passed straight to File, so relative paths resolve against the process working directory.
     */
    private fun getFromUrl(url: String): ByteArray? {
        return try {
            // FileNotFoundException is an IOException, so a missing file is handled by the first
            // catch below.
            val streamIn = FileInputStream(File(url))
            // The buffer size comes from available(), and a single read call fills it; the
            // returned array is exactly that size.
            val data = ByteArray(streamIn.available())
            streamIn.read(data)
            // close is only reached when the read succeeds; the catch branches do not close the
            // stream.
            streamIn.close()
            logInfo(logSource = this, logMessage = "Prepared fallback configuration.")
            data
        } catch (e: IOException) {
            // Any IOException, including a missing file, leads to null, which parseFile reports as
            // a reading error.
            logSevere(logSource = this, logMessage = "Loading fallback configuration file from assets failed.")
            null
        } catch (e: JSONException) {
            // Catches org.json JSONException, a runtime exception, before the general handler, so
            // its message is distinct.
            logSevere(logSource = this, logMessage = "Fallback configuration file is not a valid JSON.")
            null
        } catch (e: Exception) {
            // Catches every other exception, such as a SecurityException from file access, and
            // turns it into null as well.
            logSevere(logSource = this, logMessage = "Loading configuration failed.")
            null
        }
    }

    /**
     * Checks the bytes twice: first with org.json as a plain syntax check whose result is
     * discarded, then with kotlinx.serialization to build the typed object. Input that is a JSON
     * array or malformed text fails the first check with IllegalArgumentException, while input
     * that is valid JSON but has wrong value types fails only in the second step.
     */
    private fun parseFile(buffer: ByteArray?): Configuration {
        // A null buffer is the signal from getFromUrl that reading failed, so the message refers
        // to the fallback url.
        if (buffer == null) {
            logSevere(logSource = this, logMessage = "Reading data error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading data error. Please provide valid fallback configuration url.")
        }
        // The character set is taken from ConsentConstants, so bytes must be encoded with that set
        // for the text to decode correctly.
        val dataString = String(buffer, charset = ConsentConstants.instance.charset)
        try {
            // Used only to reject text that is not a JSON object; constructing JSONObject throws
            // JSONException for anything else.
            JSONObject(dataString)
        } catch (e: JSONException) {
            // Rethrows as IllegalArgumentException so callers see one exception type for bad input
            // at this stage.
            logSevere(logSource = this, logMessage = "Reading configuration json error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        } catch (e: Exception) {
            // Any other failure during the syntax check is mapped to the same exception and
            // message as a JSON error.
            logSevere(logSource = this, logMessage = "Reading configuration unknown error occurred.")
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        }

        // isLenient accepts relaxed syntax such as unquoted strings and keys, and
        // ignoreUnknownKeys skips keys the class lacks; encodeDefaults only matters for encoding.
        // Missing keys leave fields at their null defaults, which setDefaultValues then fills. A
        // value of the wrong type still throws a SerializationException out of this call.
        return Json(builderAction = {
            isLenient = true
            encodeDefaults = false
            ignoreUnknownKeys = true
        }).decodeFromString(dataString)
    }

    /**
     * Copies every field from the decoded and validated object into this instance, including
     * nulls, so after construction this holds exactly what the temporary object held. New fields
     * added to the class must be copied here as well, or they stay null on constructed instances.
     */
    private fun setConfiguration(configurationData: Configuration) {
        cmpId = configurationData.cmpId
        appId = configurationData.appId
        cmpVersion = configurationData.cmpVersion
        configurationVersion = configurationData.configurationVersion

        logging = configurationData.logging
        suppressUserInterface = configurationData.suppressUserInterface
        displayNotice = configurationData.displayNotice
        defaultLocale = configurationData.defaultLocale
        useNonStandardStacks = configurationData.useNonStandardStacks

        redisplayAfter = configurationData.redisplayAfter

        consentDataConfig = configurationData.consentDataConfig
        geoTargeting = configurationData.geoTargeting

        supportedLocales = configurationData.supportedLocales
        topics = configurationData.topics
        localization = configurationData.localization
        uiConfig = configurationData.uiConfig
        // useNonStandardStacks was already assigned above; assigning the same source value again
        // leaves the result unchanged.
        useNonStandardStacks = configurationData.useNonStandardStacks

        // libraryVersion comes only from the input JSON, since setDefaultValues does not fill it.
        libraryVersion = configurationData.libraryVersion

        disclosure = configurationData.disclosure

        noticeConfig = configurationData.noticeConfig

        preferenceLink = configurationData.preferenceLink
        // This is the last copy step; nothing after it checks the assigned values again.
        automaticallyDisplayConsentWall = configurationData.automaticallyDisplayConsentWall
    }
}
