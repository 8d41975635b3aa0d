/*
 * Fragment that sets its title and description from the current localization. It turns the
 * configured topics of the current locale into categories and always appends one audit id category
 * last. The binding is valid from onCreateView to onDestroyView, and item clicks do nothing.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PrivacyInformationBinding
import app.consent.ConsentHelper
import app.consent2.ConsentConstants
import app.style.applyTextColorSafe
import app.translations.TranslationRepository
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import mobilesdk.ui.adapter.PrivacyCategoryAdapter

/**
 * The privacy information screen: the configured topics of the current language, each opening to
 * its text, and the user's audit id.
 */
class PrivacyInformationScreen : Fragment(), PrivacyCategoryAdapter.ItemClickListener {

    /**
     * Backing field for binding, which throws when read after onDestroyView has cleared it.
     */
    private var _binding: PrivacyInformationBinding? = null
    private val binding: PrivacyInformationBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PrivacyInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view while the fragment lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val localization = ConsentHelper.langLocalization
        val uiConfig = ConsentHelper.uiConfig
        val fonts = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont
        binding.pmPInfoTitleLayout.pmTitleTv.text = localization?.privacyInformationSubtitle
        binding.pmPInfoTitleLayout.pmTitleTv.applyTextColorSafe(uiConfig?.paragraphFontColor)
        binding.pmPInfoTitleLayout.pmTitleDescTv.setHTMLText(localization?.privacyInformationDescription)
        binding.pmPInfoTitleLayout.pmTitleDescTv.applyTextColorSafe(uiConfig?.paragraphFontColor)

        // Topics come for ConsentHelper's current locale. A null result leaves no topic rows, so
        // only the audit row shows.
        val topics = TranslationRepository.getTopicsForLanguage(ConsentHelper.getCurrentLocale(), ConsentHelper.configuration)
        // Each topic becomes one category with its title (empty when null), an icon looked up by
        // name (0 when unknown) and one description of text and tip. It starts expanded only when
        // expanded is exactly true. The audit category that follows has icon 0, no tip and isAudit
        // set.
        val categories = topics.orEmpty().map { topic ->
            Category(
                topic.title.orEmpty(),
                ConsentConstants.privacyManagerIcons[topic.icon] ?: 0,
                listOf(Description(topic.text, topic.tip)),
                isExpanded = topic.expanded == true
            )
        } + Category(
            localization?.myAuditId.orEmpty(),
            0,
            listOf(Description(localization?.auditIdExplanation, null)),
            isAudit = true
        )
        binding.rvManagePrivacy.layoutManager = LinearLayoutManager(requireContext())
        // The paragraph color goes to both color arguments, and missing font names become empty
        // strings.
        binding.rvManagePrivacy.adapter = PrivacyCategoryAdapter(
            requireActivity(), categories, uiConfig?.paragraphFontColor, uiConfig?.paragraphFontColor, this,
            fonts?.androidRegularFontName.orEmpty(), fonts?.androidBoldFontName.orEmpty(), null
        )
    }

    /**
     * Item clicks have no action on this screen.
     */
    override fun onItemClicked(parentAdapterPosition: Int, groupAdapterPosition: Int, actionId: Int) {}
}
