/*
 * Fragment that fills the notice title and description from ConsentHelper's current localization
 * and colors, and lists the consent notices through NoticeAdapter. The binding exists only from
 * onCreateView to onDestroyView. Every row click leads to the manage-preferences screen, no matter
 * which row it was.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HomeFragmentBinding
import app.consent.ConsentHelper
import app.style.applyTextColorSafe
import com.selmemex.mobilesdk.R
import mobilesdk.ui.adapter.NoticeAdapter

/**
 * The consent notice: its title and text, and the purposes and special features the user is
 * asked about; a row opens the manage-preferences screen.
 */
class NoticeScreen : Fragment(), NoticeAdapter.NoticeClickListener {

    /**
     * Backing field for binding. Reading binding while this is null throws, so use it only while
     * the view exists.
     */
    private var _binding: HomeFragmentBinding? = null
    private val binding: HomeFragmentBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Localization and UI config may be null; the texts and colors then receive null.
        val localization = ConsentHelper.langLocalization
        val uiConfig = ConsentHelper.uiConfig
        binding.pmHomeTitleLayout.pmTitleTv.text = localization?.introTitle
        binding.pmHomeTitleLayout.pmTitleTv.applyTextColorSafe(uiConfig?.paragraphFontColor)
        binding.pmHomeTitleLayout.pmTitleDescTv.setHTMLText(localization?.introDescription)
        binding.pmHomeTitleLayout.pmTitleDescTv.applyTextColorSafe(uiConfig?.paragraphFontColor)
        // The adapter gets the bold custom font name, or an empty string when no custom font is
        // configured.
        val adapter = NoticeAdapter(
            uiConfig?.paragraphFontColor, this,
            ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName.orEmpty()
        )
        binding.pmHomeRv.layoutManager = LinearLayoutManager(requireContext())
        binding.pmHomeRv.adapter = adapter
        // Notices are set after the adapter is attached to the RecyclerView.
        adapter.setNotices(ConsentHelper.getConsentNotices())
    }

    override fun onItemClicked(position: Int, listOf: Int, id: Int) {
        // position, listOf and id are ignored; the destination always receives page 0 in its
        // arguments.
        findNavController().navigate(R.id.action_noticeScreen_to_managePreferencesScreen, bundleOf("page" to 0))
    }
}
