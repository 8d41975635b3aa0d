/*
 * Fragment whose rows are rebuilt from ConsentHelper on every change. items() reads the current
 * allowed vendor ids and publisher state, and each switch callback changes ConsentHelper and then
 * calls refreshList. Row links open WebViewScreen with the url as the introductions_url extra.
 * Name clicks open the vendors details screen with the id and position.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VendorsListBinding
import app.consent.ConsentHelper
import app.consent2.LinkClickListener
import app.consent2.VendorNameComparator
import app.ui.adapters.PublisherListener
import app.ui.adapters.SwitchListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.UiConfig
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import mobilesdk.ui.adapter.VendorAdapter

/**
 * The vendors tab of the manage-preferences screen ("our partners"): the tab's description, the
 * publisher row with the switch for all vendors, the IAB header and every vendor by name with its
 * consent switch; the publisher's or a vendor's name opens its details.
 */
class VendorsListScreen : Fragment(), PublisherListener, SwitchListener {

    /**
     * Backing field for binding, which throws when read outside the view's lifetime.
     */
    private var _binding: VendorsListBinding? = null
    private val binding: VendorsListBinding
        get() = _binding!!

    /**
     * Created in onViewCreated; until then refreshList has nothing to update.
     */
    private var vendorsAdapter: VendorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VendorsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fonts = ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont
        // Missing UI config falls back to a default UiConfig, and the link listener ignores its
        // second argument.
        vendorsAdapter = VendorAdapter(
            items(), this, this, fonts?.androidRegularFontName.orEmpty(), ConsentHelper.uiConfig ?: UiConfig(),
            LinkClickListener { url, _ -> startActivity(Intent(requireActivity(), WebViewScreen::class.java).putExtra("introductions_url", url)) }
        )
        binding.pmVlRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.pmVlRecyclerView.adapter = vendorsAdapter
    }

    /** Types as VendorAdapter lays them out: 1 the description, 2 the publisher, 4 the IAB header, 3 a vendor. */
    private fun items(): List<VendorAdapterItem> = listOf(
        VendorAdapterItem(null, ConsentHelper.langLocalization?.vendorsTabDescription, 1),
        VendorAdapterItem(
            PUBLISHER_ID, ConsentHelper.publisherConfiguration?.name, 2, ConsentHelper.isPublisherConsentGiven,
            ConsentHelper.isPublisherEnabled(), ConsentHelper.isPurposesFullyLocked(), ConsentHelper.hasPublisherPurposes()
        ),
        VendorAdapterItem(null, null, 4),
    ) + ConsentHelper.vendorList?.vendorsList.orEmpty().sortedWith(VendorNameComparator).map {
        // Rows 0 to 2 are fixed, so position 3 + i is the i-th vendor in VendorNameComparator
        // order. items() must keep this order on every call so that onSwitchClicked finds the
        // right vendor.
        VendorAdapterItem(
            it.id, it.name, 3, ConsentHelper.vendorIdsAllowed.contains(it.id), it.isCustom,
            ConsentHelper.isVendorPurposesLocked(it.id), ConsentHelper.hasVendorPurposes(it)
        )
    }

    private fun refreshList() {
        // The whole list is replaced and redrawn, because one toggle may change many rows.
        vendorsAdapter?.setItems(items())
        vendorsAdapter?.notifyDataSetChanged()
    }

    /**
     * A tap on the publisher's name opens the details screen with PUBLISHER_ID in place of a
     * vendor id.
     */
    override fun onPublisherClick(position: Int) {
        onItemNameClicked(PUBLISHER_ID, position)
    }

    override fun onConsentClick(isTurned: Boolean) {
        // Only vendors for which hasVendorPurposes is true are switched; every other vendor keeps
        // its current state.
        val ids = ConsentHelper.vendorList?.vendorsList.orEmpty().filter { ConsentHelper.hasVendorPurposes(it) }.map { it.id }
        if (isTurned) ConsentHelper.vendorIdsAllowed.addAll(ids) else ConsentHelper.vendorIdsAllowed.removeAll(ids.toSet())
        // Publisher consent follows the same switch only when the publisher is enabled.
        if (ConsentHelper.isPublisherEnabled()) ConsentHelper.setPublisherConsentGiven(isTurned)
        refreshList()
    }

    override fun onPublisherSwitchClick() {
        // Flips publisher consent on its own, without touching any vendor.
        ConsentHelper.setPublisherConsentGiven(!ConsentHelper.isPublisherConsentGiven)
        refreshList()
    }

    override fun onSwitchClicked(position: Int) {
        // position indexes a freshly built items list. Rows without an id, the description and the
        // IAB header, are ignored. Example: position 3 is the first vendor by name.
        val id = items()[position].id ?: return
        // remove returns false when the id was absent, and the id is then added, so each tap flips
        // the vendor.
        if (!ConsentHelper.vendorIdsAllowed.remove(id)) ConsentHelper.vendorIdsAllowed.add(id)
        refreshList()
    }

    override fun onItemNameClicked(id: Int, position: Int) {
        // The details screen receives the vendor id, or PUBLISHER_ID, together with the row
        // position.
        findNavController().navigate(R.id.vendorsDetailsScreen, bundleOf("vendorId" to id, "position" to position))
    }

    /**
     * Holds the id passed when the publisher row is opened.
     */
    companion object {
        /** The id VendorsDetailsScreen shows the publisher for. */
        private const val PUBLISHER_ID = -5
    }
}
