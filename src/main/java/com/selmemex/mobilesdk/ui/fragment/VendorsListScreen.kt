package com.selmemex.mobilesdk.ui.fragment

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
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.SwitchCategory
import mobilesdk.ui.adapter.SwitchCategoryAdapter

/**
 * The vendors tab of the manage-preferences screen ("our partners"): every vendor with its
 * consent switch; a vendor's name opens its details.
 */
class VendorsListScreen : Fragment(), SwitchCategoryAdapter.SwitchItemListener {

    private var _binding: VendorsListBinding? = null
    private val binding: VendorsListBinding
        get() = _binding!!

    private var vendorsAdapter: SwitchCategoryAdapter? = null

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
        vendorsAdapter = SwitchCategoryAdapter(
            this, ConsentHelper.uiConfig?.paragraphFontColor, false,
            fonts?.androidBoldFontName.orEmpty(), fonts?.androidRegularFontName.orEmpty()
        )
        binding.pmVlRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.pmVlRecyclerView.adapter = vendorsAdapter
        refreshList()
    }

    private fun refreshList() {
        vendorsAdapter?.setCategories(ConsentHelper.vendorList?.vendorsList.orEmpty().map {
            SwitchCategory(it.id, it.name, 0, ConsentHelper.vendorIdsAllowed.contains(it.id), true, VENDOR_LIST)
        })
    }

    override fun onSwitchItemClicked(position: Int, listOf: Int, id: Int) {
        if (!ConsentHelper.vendorIdsAllowed.remove(id)) ConsentHelper.vendorIdsAllowed.add(id)
        refreshList()
    }

    override fun onItemNameClicked(position: Int, listOf: Int, id: Int) {
        findNavController().navigate(R.id.vendorsDetailsScreen, bundleOf("vendorId" to id, "position" to position))
    }

    companion object {
        private const val VENDOR_LIST = 101
    }
}
