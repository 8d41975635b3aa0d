/*
 * Fragment showing the purposes left after filterPurposeOne and the special features as switch
 * rows. Each row's state is read from ConsentHelper's allowed-id sets. Tapping a row or the
 * consent-all text changes those sets directly, then refreshLists rebuilds both lists and the
 * consent-all label from them. The binding lives from onCreateView to onDestroyView.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PurposesListBinding
import app.consent.ConsentHelper
import app.style.applyCustomFont
import app.style.applyTextColorSafe
import app.style.filterPurposeOne
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SwitchCategory
import mobilesdk.ui.adapter.SwitchCategoryAdapter

/**
 * The purposes tab of the manage-preferences screen: the purposes and the special features, each
 * with its consent switch, and a switch for all purposes at once.
 */
class PurposesListScreen : Fragment(), SwitchCategoryAdapter.SwitchItemListener {

    /**
     * Backing field for binding, which throws when read outside the view's lifetime.
     */
    private var _binding: PurposesListBinding? = null
    private val binding: PurposesListBinding
        get() = _binding!!

    /**
     * Kept so refreshLists can push new rows. They are null before onViewCreated, and refreshLists
     * then skips the lists.
     */
    private var purposesAdapter: SwitchCategoryAdapter? = null
    private var specialFeaturesAdapter: SwitchCategoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PurposesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val localization = ConsentHelper.langLocalization
        val uiConfig = ConsentHelper.uiConfig
        val fonts = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont
        // Missing font names become empty strings before reaching the adapters and
        // applyCustomFont.
        val regularFont = fonts?.androidRegularFontName.orEmpty()
        val boldFont = fonts?.androidBoldFontName.orEmpty()

        binding.pmPlTitleLayout.pmTitleTv.text = localization?.purposesTitle
        binding.pmPlTitleLayout.pmTitleTv.applyTextColorSafe(uiConfig?.paragraphFontColor)
        binding.pmPlTitleLayout.pmTitleDescTv.setHTMLText(localization?.purposesTabDescription)
        binding.pmPlTitleLayout.pmTitleDescTv.applyTextColorSafe(uiConfig?.paragraphFontColor)
        // The IAB explanation is formatted into the star_at_start string, with an empty string
        // when it is missing.
        binding.pmPlIabLayout.pmPurposeExplanationText.text = getString(R.string.star_at_start, localization?.iabExplanation ?: "")
        binding.pmPlFirstLabel.text = localization?.purposes
        binding.pmPlSecondLabel.text = localization?.features
        binding.pmPlConsentAllTv.applyCustomFont(regularFont)
        binding.pmPlConsentAllTv.applyTextColorSafe(uiConfig?.accentFontColor)
        // The consent-all text works as a button that toggles every listed purpose together.
        binding.pmPlConsentAllTv.setOnClickListener { toggleAllPurposes() }

        // Both adapters report to this fragment. Their rows carry PURPOSE_LIST or
        // SPECIAL_FEATURE_LIST, which is how click handlers tell the lists apart.
        purposesAdapter = SwitchCategoryAdapter(this, uiConfig?.paragraphFontColor, true, boldFont, regularFont)
        binding.pmPlFirstRv.layoutManager = LinearLayoutManager(requireContext())
        binding.pmPlFirstRv.adapter = purposesAdapter
        specialFeaturesAdapter = SwitchCategoryAdapter(this, uiConfig?.paragraphFontColor, true, boldFont, regularFont)
        binding.pmPlSecondRv.layoutManager = LinearLayoutManager(requireContext())
        binding.pmPlSecondRv.adapter = specialFeaturesAdapter
        // Fills both lists for the first time; every later change calls the same method again.
        refreshLists()
    }

    /**
     * Recomputed on each call, so rows, the label and toggleAllPurposes all use the same filtered
     * purposes. A missing vendor list gives an empty list.
     */
    private fun purposes(): List<Purpose> =
        ConsentHelper.vendorList?.purposesList.filterPurposeOne("purposes").orEmpty()

    private fun refreshLists() {
        val language = ConsentHelper.getCurrentLocale()
        // A row shows the name translated into the current locale, or the original name, and is on
        // when its id is in purposeIdsAllowed.
        purposesAdapter?.setCategories(purposes().map {
            SwitchCategory(it.id, it.getTranslated(language).name, Purpose.Icons.getIconById(it.id),
                ConsentHelper.purposeIdsAllowed.contains(it.id), true, PURPOSE_LIST)
        })
        // Special features follow the same pattern against specialFeatureIdsAllowed. A missing
        // list gives no rows.
        specialFeaturesAdapter?.setCategories(ConsentHelper.vendorList?.specialFeaturesList.orEmpty().map {
            SwitchCategory(it.id, it.getTranslated(language).name, SpecialFeature.Icons.getIconById(it.id),
                ConsentHelper.specialFeatureIdsAllowed.contains(it.id), true, SPECIAL_FEATURE_LIST)
        })
        // all on an empty list is true, so with no purposes the label offers revoke consent to
        // all.
        val allOn = purposes().all { ConsentHelper.purposeIdsAllowed.contains(it.id) }
        binding.pmPlConsentAllTv.text = if (allOn) ConsentHelper.langLocalization?.revokeConsentToAll
            else ConsentHelper.langLocalization?.giveConsentToAll
    }

    /**
     * Example: with purposes 1, 2 and 3 all allowed, all three are removed. If only 1 is allowed,
     * 2 and 3 are added, so a mixed state always turns fully on.
     */
    private fun toggleAllPurposes() {
        val ids = purposes().map { it.id }
        if (ids.all { ConsentHelper.purposeIdsAllowed.contains(it) }) {
            ConsentHelper.purposeIdsAllowed.removeAll(ids.toSet())
        } else {
            ConsentHelper.purposeIdsAllowed.addAll(ids)
        }
        refreshLists()
    }

    override fun onSwitchItemClicked(position: Int, listOf: Int, id: Int) {
        // Any listOf other than SPECIAL_FEATURE_LIST counts as a purpose.
        val allowed = if (listOf == SPECIAL_FEATURE_LIST) ConsentHelper.specialFeatureIdsAllowed else ConsentHelper.purposeIdsAllowed
        // remove returns false when the id was absent, and the id is then added, so each call
        // flips it.
        if (!allowed.remove(id)) allowed.add(id)
        refreshLists()
    }

    override fun onItemNameClicked(position: Int, listOf: Int, id: Int) {
        // Tapping a name toggles its switch just as tapping the switch does.
        onSwitchItemClicked(position, listOf, id)
    }

    companion object {
        /**
         * List codes stored as SwitchCategory.type. Neither is 101 or 102, so isCustom uses the
         * threshold of 24 for both.
         */
        private const val PURPOSE_LIST = 97
        private const val SPECIAL_FEATURE_LIST = 100
    }
}
