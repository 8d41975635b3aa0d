/*
 * Holds shared consent state for a consent UI. Configuration objects arrive through the setters.
 * refreshConsent then fills the flags and the purpose, special feature and vendor id sets, either
 * from the ConsentData returned by LRPrivacyManager or, when none exists, from the vendor list.
 * The query methods answer from this state whether purposes and vendors are consented, allowed or
 * locked, and the builders turn the vendor list into localized Category and ConsentNotice lists.
 * Set the vendor list and configurations before calling refreshConsent or the queries, because
 * every lookup reads them and treats a null one as empty.
 */
package app.consent

import app.style.filterPurposeOneIds
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.ConsentNotice
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.PublisherConfiguration
import com.selmemex.mobilesdk.model.configuration.UiConfig

object ConsentHelper {

    /**
     * Returns this same singleton object, so code that goes through instance and code that names
     * ConsentHelper share one state.
     */
    val instance: ConsentHelper
        get() = this
    private var _uiConfig: UiConfig? = null
    private var _langLocalization: LangLocalization? = null
    private var _configuration: Configuration? = null
    private var _vendorList: VendorList? = null
    private var _consentData: ConsentData? = null
    private var _publisherConfiguration: PublisherConfiguration? = null

    private var _publisherConsentGiven: Boolean = false
    /**
     * Starts as true, unlike the publisher flag. loadConsentData overwrites it with false when
     * stored data lacks the value.
     */
    private var _legIntConsentGiven: Boolean = true
    /**
     * Purpose ids declared by any vendor, filled by collectVendorPurposeIds. Each call appends and
     * then deduplicates, so ids from earlier vendor lists stay in the list.
     */
    private var _purposeIds: MutableList<Int> = mutableListOf()
    private var _legIntPurposeIds: MutableList<Int> = mutableListOf()
    private var _specialFeatureIdsAllowed: MutableSet<Int> = mutableSetOf()
    private var _purposeIdsAllowed: MutableSet<Int> = mutableSetOf()
    private var _legIntPurposeIdsAllowed: MutableSet<Int> = mutableSetOf()
    private var _vendorIdsAllowed: MutableSet<Int> = mutableSetOf()
    private var _vendorLegIntIdsAllowed: MutableSet<Int> = mutableSetOf()
    /**
     * Nothing in this object adds to this set, so hasFullConsent subtracts nothing for excluded
     * purposes unless the set is filled elsewhere.
     */
    private var _excludedPurposeIds: MutableSet<Int> = mutableSetOf()

    // ========== Configuration accessors ==========
    val uiConfig: UiConfig? get() = _uiConfig
    val langLocalization: LangLocalization? get() = _langLocalization
    val configuration: Configuration? get() = _configuration
    val vendorList: VendorList? get() = _vendorList
    val consentData: ConsentData? get() = _consentData
    val publisherConfiguration: PublisherConfiguration? get() = _publisherConfiguration

    // ========== Consent state accessors ==========
    val isPublisherConsentGiven: Boolean get() = _publisherConsentGiven
    val isLegIntConsentGiven: Boolean get() = _legIntConsentGiven
    val purposeIds: List<Int> get() = _purposeIds
    val legIntPurposeIds: List<Int> get() = _legIntPurposeIds
    /**
     * Returns the live set rather than a copy, so a caller that adds or removes ids changes the
     * state read by hasFullConsent and the other queries.
     */
    val purposeIdsAllowed: MutableSet<Int> get() = _purposeIdsAllowed
    val legIntPurposeIdsAllowed: MutableSet<Int> get() = _legIntPurposeIdsAllowed
    val specialFeatureIdsAllowed: MutableSet<Int> get() = _specialFeatureIdsAllowed
    val vendorIdsAllowed: MutableSet<Int> get() = _vendorIdsAllowed
    val vendorLegIntIdsAllowed: MutableSet<Int> get() = _vendorLegIntIdsAllowed
    val excludedPurposeIds: Set<Int> get() = _excludedPurposeIds

    // ========== Setters ==========
    fun setConfiguration(value: Configuration?) { _configuration = value }
    fun setVendorList(value: VendorList?) { _vendorList = value }
    fun setPublisherConfiguration(value: PublisherConfiguration?) { _publisherConfiguration = value }
    fun setUiConfig(value: UiConfig?) { _uiConfig = value }
    fun setLangLocalization(value: LangLocalization?) { _langLocalization = value }
    fun setPublisherConsentGiven(value: Boolean) { _publisherConsentGiven = value }
    fun setLegIntConsentGiven(value: Boolean) { _legIntConsentGiven = value }

    // ========== Basic Helpers ==========
    fun isPublisherEnabled(): Boolean = _publisherConfiguration?.enabled == true
    fun getCurrentLocale(): String = LRPrivacyManager.currentLocale()

    /**
     * Runs only when no stored consent was loaded and the main configuration enables the
     * publisher. It can only raise the publisher flags to true and never lowers them.
     */
    fun applyPublisherOverrides() {
        // _consentData holds whatever the last refreshConsent loaded, so calling this before
        // refreshConsent sees an earlier result or null.
        if (_consentData == null && _configuration?.consentDataConfig?.publisher?.enabled == true) {
            if (_publisherConfiguration?.lockedPurposes?.isNotEmpty() == true && _publisherConfiguration?.purposes?.isNotEmpty() == true) {
                // Publisher consent counts as given once any locked purposes exist alongside
                // publisher purposes. The two lists do not need to overlap.
                _publisherConsentGiven = true
            }
            if (_publisherConfiguration?.lockedPurposes?.isNotEmpty() == true && _publisherConfiguration?.legIntPurposes?.isNotEmpty() == true) {
                _legIntConsentGiven = true
            }
        }
    }

    /**
     * Requires the vendor list to be set first. With no stored data, only the legitimate interest
     * sets are seeded and the other allowed sets keep their current contents.
     */
    fun refreshConsent() {
        _consentData = LRPrivacyManager.getConsentData()
        if (_consentData == null) collectVendorLegIntIds() else loadConsentData()
        // Runs in both branches, so the declared purpose lists are built whether or not stored
        // consent exists.
        collectVendorPurposeIds()
    }

    /**
     * A vendor with null purposes, or one whose filterPurposeOneIds result is null or empty,
     * counts as having none.
     */
    fun hasVendorPurposes(vendor: Vendor): Boolean =
        vendor.purposes?.let { it.filterPurposeOneIds()?.isNotEmpty() } ?: false

    fun hasLegIntPurposes(vendor: Vendor): Boolean =
        vendor.legIntPurposes?.isNotEmpty() == true

    fun hasSpecialPurposes(vendor: Vendor): Boolean =
        vendor.specialPurposes?.isNotEmpty() == true

    /**
     * Returns false when the vendor list or its purpose list is null.
     */
    fun isPurposeDefined(id: Int): Boolean =
        _vendorList?.purposesList?.any { it.id == id } == true

    fun isSpecialFeatureDefined(id: Int): Boolean =
        _vendorList?.specialFeaturesList?.any { it.id == id } == true

    /**
     * A vendor without purposes (per hasVendorPurposes) does not need to be allowed. For example,
     * 3 vendors with purposes and only 2 of them in _vendorIdsAllowed gives 2 != 3, so false. A
     * null vendor list compares null with 0 and also yields false.
     */
    fun isAllVendorsAllowed(): Boolean {
        val vendorsWithPurposes = _vendorList?.vendorsList?.filter { hasVendorPurposes(it) }
        val allAllowed = vendorsWithPurposes
            ?.map { it.id }
            ?.toMutableSet()
            ?.filter { _vendorIdsAllowed.contains(it) }
            ?.size == (vendorsWithPurposes?.size ?: 0)
        // When the publisher is enabled, the publisher consent flag must also be set. Otherwise
        // only the vendor check decides.
        return allAllowed && if (_publisherConfiguration?.enabled == true) _publisherConsentGiven else true
    }

    /**
     * Clears only the configuration references and the loaded ConsentData. The consent flags and
     * id sets keep their values.
     */
    fun resetState() {
        _uiConfig = null; _langLocalization = null; _configuration = null
        _vendorList = null; _consentData = null; _publisherConfiguration = null
    }

    // ========== Consent logic ==========

    fun isPurposeConsented(purposeId: Int): Boolean {
        // Ids of every vendor whose purpose list contains purposeId.
        val definedByVendors = _vendorList?.vendorsList?.filter { it.purposes?.contains(purposeId) == true }?.map { it.id }
        // One allowed vendor claiming the purpose is enough. Failing that, the purpose must be
        // listed by an enabled publisher that has been given consent.
        return if (definedByVendors?.any { _vendorIdsAllowed.contains(it) } == true) true
        else isPurposeEnabledForPublisher(purposeId) && _publisherConsentGiven
    }

    /**
     * The answer comes from lock configuration, not from the allowed id sets. The publisher is
     * consulted only when its configuration is enabled.
     */
    fun isLegIntPurposeConsented(purposeId: Int): Boolean {
        val definedByVendors = _vendorList?.vendorsList?.filter { it.legIntPurposes?.contains(purposeId) == true }?.map { it.id } ?: emptyList()
        val definedByPublisher = _publisherConfiguration?.legIntPurposes?.filter { it == purposeId }
        // Vendors whose lockedPurposesPerVendor entry lists this purpose.
        val vendorIdsLocked = _configuration?.consentDataConfig?.lockedPurposesPerVendor
            ?.filter { it.purposes?.contains(purposeId) == true }
            ?.map { it.vendorId } ?: emptyList()

        // Returns false unless a vendor claims the purpose or the publisher is enabled with a
        // legIntPurposes list that is not known to lack it. A null list passes this gate.
        return if ((definedByVendors.isNotEmpty() || (isPublisherEnabled() && definedByPublisher?.isEmpty() != true))) {
            when {
                // Vendors alone decide. For example, purpose 7 claimed by vendors 10 and 12, with
                // 7 locked for vendors 10, 12 and 15, gives true. Locked only for 10, it gives
                // false.
                definedByVendors.isNotEmpty() && (definedByPublisher?.isNotEmpty() != true || !isPublisherEnabled()) ->
                    allVendorsLocked(vendorIdsLocked, definedByVendors)
                // Only the publisher lists the purpose, so the publisher lock decides.
                definedByVendors.isEmpty() && definedByPublisher?.isNotEmpty() == true ->
                    isPublisherPurposeLocked(purposeId)
                // Both vendors and publisher list it, so both must lock it.
                allVendorsLocked(vendorIdsLocked, definedByVendors) && isPublisherPurposeLocked(purposeId) -> true
                else -> false
            }
        } else false
    }

    fun hasPublisherLegIntPurposes(): Boolean =
        _publisherConfiguration?.legIntPurposes?.isNotEmpty() == true

    fun isPurposeDeclared(purposeId: Int): Boolean {
        return _vendorList?.vendorsList?.any { it.purposes?.contains(purposeId) == true } == true ||
                _publisherConfiguration?.purposes?.contains(purposeId) == true
    }

    /**
     * Returns false whenever the publisher is disabled.
     */
    fun isPublisherPurposeLocked(id: Int): Boolean {
        if (!isPublisherEnabled()) return false
        // Only a purpose missing from both known publisher lists is rejected outright
        if (_publisherConfiguration?.purposes?.contains(id) == false && _publisherConfiguration?.legIntPurposes?.contains(id) == false) {
            return false
        }
        return _publisherConfiguration?.lockedPurposes?.contains(id) == true
    }

    /**
     * Follows the same gate and case order as isLegIntPurposeConsented, but reads vendor and
     * publisher purposes instead of legitimate interest purposes.
     */
    fun isPurposeAllowedForPublisher(purposeId: Int): Boolean {
        val definedByVendors = _vendorList?.vendorsList?.filter { it.purposes?.contains(purposeId) == true }?.map { it.id } ?: emptyList()
        val definedByPublisher = _publisherConfiguration?.purposes?.filter { it == purposeId }
        val vendorIdsLocked = _configuration?.consentDataConfig?.lockedPurposesPerVendor
            ?.filter { it.purposes?.contains(purposeId) == true }
            ?.map { it.vendorId } ?: emptyList()

        return if ((definedByVendors.isNotEmpty() || (isPublisherEnabled() && definedByPublisher?.isEmpty() != true))) {
            when {
                definedByVendors.isNotEmpty() && (definedByPublisher?.isNotEmpty() != true || !isPublisherEnabled()) ->
                    allVendorsLocked(vendorIdsLocked, definedByVendors)
                definedByVendors.isEmpty() && definedByPublisher?.isNotEmpty() == true ->
                    isPublisherPurposeLocked(purposeId)
                allVendorsLocked(vendorIdsLocked, definedByVendors) && isPublisherPurposeLocked(purposeId) -> true
                else -> false
            }
        } else false
    }

    // ========== UI-specific helpers ==========

    fun hasPublisherPurposes(): Boolean =
        _publisherConfiguration?.purposes?.let { it.filterPurposeOneIds()?.isNotEmpty() } ?: false

    /**
     * The nullable id is compared as is, so null matches only if the purposes list holds a null
     * entry.
     */
    fun isPurposeEnabledForPublisher(purposeId: Int?): Boolean {
        return _publisherConfiguration?.purposes?.contains(purposeId) == true && _publisherConfiguration?.enabled == true
    }

    fun isLegIntEnabledForPublisher(purposeId: Int?): Boolean {
        return _publisherConfiguration?.legIntPurposes?.contains(purposeId) == true && _publisherConfiguration?.enabled == true
    }

    fun isPurposeLockedForVendor(purposeId: Int, vendorId: Int): Boolean {
        // Only the first lockedPurposesPerVendor entry for vendorId is checked. Later entries for
        // the same vendor are ignored.
        return _configuration?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { it.vendorId == vendorId }?.purposes?.contains(purposeId) == true
    }

    fun getCategories(): MutableList<Category> {
        val currentLang = getCurrentLocale()
        // Purpose categories come before special feature categories. union keeps that order and
        // drops entries that compare equal.
        return (buildPurposeCategories(currentLang) union buildSpecialFeatureCategories(currentLang)).toMutableList()
    }

    fun getStackCategories(stack: Stack): MutableList<Category> {
        val currentLang = getCurrentLocale()
        return (buildStackPurposeCategories(stack, currentLang) union buildStackSpecialFeatureCategories(stack, currentLang)).toMutableList()
    }

    /**
     * True only when the vendor has legitimate interest purposes and all of them appear in its
     * first locked entry. For example, legInt [2, 7] against locked [7, 2, 9] gives true. An
     * unknown vendor gives false.
     */
    fun isVendorLegIntLocked(vendorId: Int): Boolean {
        val vendor = _vendorList?.vendorsList?.firstOrNull { it.id == vendorId }
        val lockedPurposes = _configuration?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { it.vendorId == vendorId }?.purposes?.distinct() ?: emptyList()
        return vendor?.legIntPurposes?.let { it.isNotEmpty() && lockedPurposes.isNotEmpty() && lockedPurposes.containsAll(it) } ?: false
    }

    fun isVendorPurposesLocked(vendorId: Int): Boolean {
        val vendor = _vendorList?.vendorsList?.firstOrNull { it.id == vendorId }
        // Both the locked ids and the vendor's purposes pass through filterPurposeOneIds before
        // containsAll compares them.
        val lockedPurposes = _configuration?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { it.vendorId == vendorId }?.purposes?.distinct()
            ?.let { it.filterPurposeOneIds() } ?: emptyList()
        return vendor?.purposes?.let { it.filterPurposeOneIds() }?.let { it.isNotEmpty() && lockedPurposes.isNotEmpty() && lockedPurposes.containsAll(it) } ?: false
    }

    /**
     * Publisher counterpart of isVendorPurposesLocked. An empty purpose or locked list gives
     * false.
     */
    fun isPurposesFullyLocked(): Boolean {
        val lockedPurposes = _publisherConfiguration?.lockedPurposes?.let { it.filterPurposeOneIds() } ?: emptyList()
        val purposes = _publisherConfiguration?.purposes?.let { it.filterPurposeOneIds() } ?: emptyList()
        return purposes.isNotEmpty() && lockedPurposes.isNotEmpty() && lockedPurposes.containsAll(purposes)
    }

    /**
     * Unlike isPurposesFullyLocked, neither list is passed through filterPurposeOneIds here.
     */
    fun isLegIntPurposesFullyLocked(): Boolean {
        val lockedPurposes = _publisherConfiguration?.lockedPurposes ?: emptyList()
        val legIntPurposes = _publisherConfiguration?.legIntPurposes
        return legIntPurposes?.isNotEmpty() == true && lockedPurposes.isNotEmpty() && lockedPurposes.containsAll(legIntPurposes)
    }

    /**
     * Compares the count of allowed declared purposes with an expected count, and requires every
     * special feature in the vendor list to be allowed.
     */
    fun hasFullConsent(): Boolean {
        val allowedPurposeIds = _purposeIds.filter { _purposeIdsAllowed.contains(it) }
        val allowedFeatureIds = _vendorList?.specialFeaturesList?.map { it.id }?.toMutableSet()?.filter { _specialFeatureIdsAllowed.contains(it) }
        // With purposeOneTreatment on, a declared but unallowed purpose 1 is not required.
        val purposeOneAdjustment = if (_configuration?.consentDataConfig?.purposeOneTreatment == true && _purposeIds.contains(1) && !allowedPurposeIds.contains(1)) 1 else 0
        // For example, declared [1, 2, 3, 4], allowed {2, 3}, treatment on and excluded {4} gives
        // 4 - 1 - 1 = 2. That equals the 2 allowed ids, so the purpose side holds.
        val expectedCount = _purposeIds.size - purposeOneAdjustment - _excludedPurposeIds.count { _purposeIds.contains(it) && !allowedPurposeIds.contains(it) }
        // With a null vendor list, both feature sides are null and compare equal, so only the
        // purpose count decides.
        return allowedPurposeIds.size == expectedCount && allowedFeatureIds?.size == _vendorList?.specialFeaturesList?.size
    }

    // ========== Category/Notice builders ==========

    fun getConsentNotices(): MutableList<ConsentNotice> {
        val notices = mutableListOf<ConsentNotice>()
        var groupId = 0
        val currentLang = getCurrentLocale()

        // Purposes get groupId values 0, 1, 2 and so on in vendor list order.
        _vendorList?.purposesList?.forEach { purpose ->
            if (isPurposeDefined(purpose.id)) {
                notices.add(ConsentNotice(purpose.getTranslated(currentLang).name, Purpose.Icons.getIconById(purpose.id), purpose.id, 96, groupId))
                groupId += 1
            }
        }

        // Special features restart numbering at 0, so a groupId is unique only within its own
        // kind.
        groupId = 0
        _vendorList?.specialFeaturesList?.forEach { feature ->
            if (isSpecialFeatureDefined(feature.id)) {
                notices.add(ConsentNotice(feature.getTranslated(currentLang).name, SpecialFeature.Icons.getIconById(feature.id), feature.id, 100, groupId))
                groupId += 1
            }
        }
        return notices
    }

    // ========== Private helpers ==========

    private fun loadConsentData() {
        // Missing stored values default to false and to empty sets. This replaces the set objects
        // built by collectVendorLegIntIds or held before.
        _publisherConsentGiven = _consentData?.publisherTransparencyConsent?.givenConsent ?: false
        _legIntConsentGiven = _consentData?.publisherTransparencyConsent?.givenLegIntConsent ?: false
        _specialFeatureIdsAllowed = _consentData?.specialFeaturesAllowed ?: mutableSetOf()
        _purposeIdsAllowed = _consentData?.purposesAllowed ?: mutableSetOf()
        _legIntPurposeIdsAllowed = _consentData?.purposesLegIntAllowed ?: mutableSetOf()
        _vendorIdsAllowed = _consentData?.vendorsAllowed ?: mutableSetOf()
        _vendorLegIntIdsAllowed = _consentData?.vendorLegIntAllowed ?: mutableSetOf()
    }

    /**
     * Empty claimants or an empty locked list gives false, so a purpose nobody claims is never
     * treated as locked.
     */
    fun allVendorsLocked(lockedPurposeVendors: List<Int?>, vendorsClaimingPurpose: List<Int?>): Boolean =
        vendorsClaimingPurpose.isNotEmpty() && lockedPurposeVendors.isNotEmpty() && lockedPurposeVendors.containsAll(vendorsClaimingPurpose)

    private fun collectVendorPurposeIds() {
        _vendorList?.vendorsList?.forEach { vendor ->
            _purposeIds.addAll(vendor.purposes ?: emptyList())
            _legIntPurposeIds.addAll(vendor.legIntPurposes ?: emptyList())
        }
        // Reassigning a deduplicated copy keeps first-seen order, so ids appear in the order
        // vendors first declare them.
        _purposeIds = _purposeIds.distinct().toMutableList()
        _legIntPurposeIds = _legIntPurposeIds.distinct().toMutableList()
    }

    private fun collectVendorLegIntIds() {
        // A vendor is added when it has legitimate interest purposes or, lacking them, has special
        // purposes. Its legitimate interest purposes are always added, so a vendor with only
        // special purposes adds no purpose ids.
        _vendorList?.vendorsList?.forEach { vendor ->
            if ((vendor.legIntPurposes?.size ?: 0 > 0) || ((vendor.legIntPurposes?.size ?: 0) <= 0 && (vendor.specialPurposes?.size ?: 0) > 0)) {
                if (!_vendorLegIntIdsAllowed.contains(vendor.id)) {
                    _vendorLegIntIdsAllowed.add(vendor.id)
                }
            }
            vendor.legIntPurposes?.forEach { purposeId ->
                if (!_legIntPurposeIdsAllowed.contains(purposeId)) {
                    _legIntPurposeIdsAllowed.add(purposeId)
                }
            }
        }
    }

    private fun buildPurposeCategories(currentLang: String): List<Category> {
        val result = mutableListOf<Category>()
        // Ids that belong to any stack. Those purposes are shown through getStackCategories
        // instead of here.
        val purposeIdsInStacks = mutableListOf<Int>()
        _vendorList?.stacksList?.forEach { stack ->
            purposeIdsInStacks.addAll(stack.purposes ?: mutableListOf())
        }
        // Purpose 1 and hidden custom purposes are skipped through isPurposeDisplayable.
        _vendorList?.purposesList?.filter { !purposeIdsInStacks.contains(it.id) }?.forEach { purpose ->
            if (isPurposeDefined(purpose.id) && isPurposeDisplayable(purpose)) {
                addPurposeCategory(purpose, result, currentLang)
            }
        }
        return result
    }

    private fun buildSpecialFeatureCategories(currentLang: String): List<Category> {
        val result = mutableListOf<Category>()
        // Special features inside any stack are left out here, in the same way as stacked
        // purposes.
        val specialFeatureIdsInStacks = mutableListOf<Int>()
        _vendorList?.stacksList?.forEach { stack ->
            specialFeatureIdsInStacks.addAll(stack.specialFeatures ?: mutableListOf())
        }
        _vendorList?.specialFeaturesList?.filter { !specialFeatureIdsInStacks.contains(it.id) }?.forEach { feature ->
            if (isSpecialFeatureDefined(feature.id)) {
                addSpecialFeatureCategory(feature, result, currentLang)
            }
        }
        return result
    }

    private fun buildStackPurposeCategories(stack: Stack, currentLang: String): List<Category> {
        val result = mutableListOf<Category>()
        // Order follows the vendor list's purpose list, not the stack's own id order.
        _vendorList?.purposesList?.filter { stack.purposes?.contains(it.id) == true }?.forEach { purpose ->
            if (isPurposeDefined(purpose.id) && isPurposeDisplayable(purpose)) {
                addPurposeCategory(purpose, result, currentLang)
            }
        }
        return result
    }

    private fun buildStackSpecialFeatureCategories(stack: Stack, currentLang: String): List<Category> {
        val result = mutableListOf<Category>()
        _vendorList?.specialFeaturesList?.filter { stack.specialFeatures?.contains(it.id) == true }?.forEach { feature ->
            if (isSpecialFeatureDefined(feature.id)) {
                addSpecialFeatureCategory(feature, result, currentLang)
            }
        }
        return result
    }

    /**
     * Purpose 1 is never shown. Standard purposes always are. Custom purposes appear only when
     * hideCustomPurposes is explicitly false, so a null disclosure hides them.
     */
    private fun isPurposeDisplayable(purpose: Purpose): Boolean = when {
        purpose.id == 1 -> false
        !purpose.isCustom -> true
        else -> _configuration?.disclosure?.hideCustomPurposes == false
    }

    /**
     * The name uses currentLanguage, but the description reads getCurrentLocale() again, so the
     * two can differ if the locale changes between calls. A null name becomes an empty string.
     */
    fun addPurposeCategory(purpose: Purpose, list: MutableList<Category>, currentLanguage: String) {
        list.add(Category(
            purpose.getTranslated(currentLanguage).name ?: "",
            0,
            mutableListOf(
                Description(purpose.getTranslated(getCurrentLocale()).description, "")
            ),
            mutableListOf(),
            false,
            false,
            true
        ))
    }

    /**
     * Builds the same Category shape as addPurposeCategory, with the same split between the passed
     * language for the name and the current locale for the description.
     */
    fun addSpecialFeatureCategory(specialFeature: SpecialFeature, list: MutableList<Category>, currentLanguage: String) {
        list.add(Category(
            specialFeature.getTranslated(currentLanguage).name ?: "",
            0,
            mutableListOf(
                Description(specialFeature.getTranslated(getCurrentLocale()).description, "")
            ),
            mutableListOf(),
            false,
            false,
            true
        ))
    }
}
