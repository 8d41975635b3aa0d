/*
 * Shows a dialog listing content channels as an expandable list and turns a choice into
 * navigation. The channel list is fetched through patronApi when the dialog is created. On
 * success, updateAdapter appends two fixed entries, builds the group and child rows, and
 * preselects the entry matching ressortId from the arguments. A child click goes through
 * ressortClicked, which finds the channel by list position. It then either opens WebViewActivity
 * for a channel with a web URL or posts a ShowRessort event on the default EventBus.
 */
package com.mirelia.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.activities.MainActivity
import com.mirelia.adapter.RessortAdapter
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.toDeepSeaChannel
import com.mirelia.databinding.DialogRessortBinding
import com.mirelia.ui.webview.WebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RessortDialog : Hilt_RessortDialog() {

    var canceled = false // set when the dialog was dismissed by cancelling

    /**
     * Id of the entry to preselect, read from the arguments in onCreate; when null, updateAdapter
     * matches the channel with id "headlines" instead.
     */
    var ressortId: String? = null

    private lateinit var binding: DialogRessortBinding

    private var mAdapter: ExpandableListAdapter? = null
    /**
     * Holds the same list object passed to updateAdapter, including the two appended entries, so
     * group positions reported by the list view index straight into it.
     */
    private var mChannels: ArrayList<Channel>? = null
    /**
     * Single key under which every group and child row map stores its display text; the adapter
     * reads it through the one-element from-array.
     */
    private val NAME = "NAME"

    private var isTrackDisabled = false

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var patronApi: SafePatronApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionMenuClick())
        // Read before onCreateDialog runs, so the later match in updateAdapter can use it; missing
        // arguments leave it null.
        ressortId = arguments?.getString(RESSORT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogRessortBinding.inflate(inflater)

        val builder = AlertDialog.Builder(requireContext(), R.style.RessortDialogTheme)
        builder.setView(binding.root)
            .setNegativeButton(R.string.dialog_ressort_cancel, null)

        binding.search.setOnClickListener {
            isTrackDisabled = true
            // Closes the dialog before asking MainActivity to toggle search; under any other host
            // activity only the dismiss happens.
            dismiss()
            (activity as? MainActivity)?.toggleSearch()
        }

        // Remove the indicator
        binding.expandableListview.setGroupIndicator(null)
        binding.expandableListview.setChildIndicator(null)
        binding.expandableListview.setChildDivider(
            ResourcesCompat.getDrawable(
                resources,
                R.color.background_sections,
                null
            )
        )
        binding.expandableListview.setDivider(
            ResourcesCompat.getDrawable(
                resources,
                R.color.background_sections,
                null
            )
        )
        // Both dividers are drawn from the sections colour resource, and their height is set to
        // zero.
        binding.expandableListview.dividerHeight = 0

        // The request runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed. The dialog is returned at once, and the progress view stays visible until
        // a result arrives.
        lifecycleScope.launch {
            when (val result = patronApi.getSections()) {
                is NetworkResult.Success -> {
                    val mChannels = result.data.sections.toDeepSeaChannel().map {
                        // channels whose id contains "meinunguebersicht" get the id "meinung"
                        if (it.id?.contains("meinunguebersicht") == true) {
                            it.copy(id = "meinung")
                        } else {
                            it
                        }
                    }.toMutableList()
                    // The response can arrive after the fragment is removed, and updateAdapter
                    // calls requireContext and getString, which throw when the fragment is not
                    // attached.
                    if (isAdded) {
                        updateAdapter(mChannels)
                        binding.progress.visibility = View.GONE
                    }
                }
                else -> {
                    binding.progress.visibility = View.GONE
                    Toast.makeText(
                        builder.context,
                        R.string.ressorts_not_loaded,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Calls to dismiss() elsewhere in this class do not reach onCancel, so this flag tells a
        // cancel apart from a list click or the search button.
        canceled = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen name "menu" is reported again each time the dialog
        // returns to the foreground.
        trackingManager.setCurrentScreenName(requireActivity(), "menu")
        trackingManager.trackOverviewPageWithoutUes("menu", "menu")
    }

    fun updateAdapter(channels: MutableList<Channel>) {
        // mChannels and channels are the same list, so the bookmark and popular entries added
        // below also become the last two groups in the row loop.
        mChannels = channels as ArrayList<Channel>
        val groupData: MutableList<Map<String, String>> = ArrayList()
        var childData: MutableList<MutableList<Map<String, String>>> = mutableListOf()

        val channelBookmarked =
            Channel("myarticle", getString(R.string.title_bookmarked))
        mChannels?.add(channelBookmarked)

        val channelHot = Channel("hot_fragment", "Populär")
        mChannels?.add(channelHot)

        for (c in channels) {
            val curGroupMap = mutableMapOf<String, String>()
            groupData.add(curGroupMap)
            // Main entries are shown uppercase, and a null or empty name becomes an empty string
            // so every map value is non-null.
            val name = if (c.isMain) c.name?.uppercase(Locale.ROOT) else c.name
            curGroupMap[NAME] = if (name.isNullOrEmpty()) "" else name

            val children: ArrayList<Map<String, String>> = ArrayList()
            if (c.ressorts != null) {
                for (r in c.ressorts!!) {
                    val curChildMap = mutableMapOf<String, String>()
                    children.add(curChildMap)
                    val rName = if (r.isMain) r.name?.uppercase(Locale.ROOT) else r.name
                    curChildMap[NAME] = if (rName.isNullOrEmpty()) "" else rName
                }
            }
            // One child list is added per group, empty when the channel has no ressorts, which
            // keeps childData aligned index for index with groupData.
            childData.add(children)
        }

        var groupPos = -1 // -1 when no group matches
        var childPos: Int? = null
        mChannels?.let { list ->
            for ((i, channel) in list.withIndex()) {
                // A group match stops the search. A child match only records positions while the
                // loop continues, so a later match overwrites it. For example, a ressortId found
                // at child 2 of group 4 gives groupPos 4 and childPos 2, unless group 5 itself
                // carries that id.
                if (channel.id == ressortId || (ressortId == null && channel.id == "headlines")) {
                    groupPos = i
                    break
                }
                channel.ressorts?.forEachIndexed { j, ressort ->
                    if (ressort.id == ressortId) {
                        groupPos = i
                        childPos = j
                    }
                }
            }
        }

        // The adapter gets the current group and child positions and this dialog, along with the
        // channel list the rows were built from.
        mAdapter = RessortAdapter(
            requireContext(),
            groupData,
            R.layout.simple_expandablelist_item,
            Array(1) { NAME },
            IntArray(1) { android.R.id.text1 },
            childData,
            R.layout.simple_expandablelist_subitem,
            Array(1) { NAME },
            IntArray(1) { android.R.id.text1 },
            this,
            groupPos,
            childPos,
            channels
        )
        binding.expandableListview.setAdapter(mAdapter)

        binding.expandableListview.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            isTrackDisabled = true
            ressortClicked(groupPosition, childPosition)
            // The dialog closes after the choice is handled, and returning true marks the click as
            // consumed.
            dismiss()
            true
        }
        // Only groups at index 3 or higher are expanded and scrolled to; when nothing matched,
        // groupPos stays -1 and no group is expanded.
        if (groupPos >= 3) {
            // expand and select the current group
            binding.expandableListview.expandGroup(groupPos)
            binding.expandableListview.setSelectedGroup(groupPos)
        }
    }

    fun ressortClicked(groupPosition: Int, childPosition: Int? = null) {
        isTrackDisabled = true
        // groupPosition indexes mChannels directly, because the group rows were built in the same
        // order from the same list.
        val channel = mChannels?.get(groupPosition)
        if (childPosition != null) {
            val ressort = channel?.ressorts?.get(childPosition)
            // For a child row, the ressort entry itself is opened, and the parent channel's name
            // travels along as the extra label.
            ressortClicked(ressort, channel?.name)
        } else {
            ressortClicked(channel, null)
        }
    }

    private fun ressortClicked(channel: Channel?, ressort: String? = null) {
        // An entry without an id can be neither tracked nor opened, so the method stops here.
        if (channel?.id == null) {
            return
        }

        trackingManager.trackFirebaseClickEvent(
            ClickEvent.InteractionMenuChoice(channel.name ?: "")
        )
        // A web URL takes precedence: the WebViewActivity is started and the return skips posting
        // the event.
        channel.webViewUrl?.let { url ->
            val webViewIntent = Intent(requireActivity(), WebViewActivity::class.java).apply {
                putExtra("com.mirelia.web.url", url)
                channel.name?.let {
                    putExtra("com.mirelia.web.title", it)
                }
            }
            startActivity(webViewIntent)
            return
        }
        // The id is non-null after the check above, and a missing name is sent as an empty string.
        EventBus.getDefault().post(ShowRessort(channel.id!!, channel.name ?: "", ressort))
    }

    companion object {
        val RESSORT = "com.mirelia.ressortId"
        /**
         * A null ressortId is stored as a null value, which onCreate reads back as null, leading
         * to the "headlines" fallback.
         */
        fun newInstance(ressortId: String? = null): RessortDialog {
            val args = Bundle().apply {
                putString(RESSORT, ressortId)
            }
            return RessortDialog().apply {
                arguments = args
            }
        }
    }
}
