/*
 * Builds a push-notification settings screen in code on top of the preference XML. onCreateView
 * clears the root screen "key_main_pref_screen" and fills it with a general category holding a
 * breaking-news switch. It then fetches topics from the network and appends a topic category.
 * Every switch change subscribes or unsubscribes through PresseApplication, stores the state in
 * PrefRepo and sends a tracking event. onResume and onPause switch the action bar's up arrow on
 * and off, and the home item triggers back navigation.
 */
package com.mirelia.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.ClickEvent.InteractionSubscribePush
import com.mirelia.core.manager.SelmemexManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Topic
import com.mirelia.core.model.patron.PushTopics
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.toDeepSeaPushTopic

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PushPrefsFragment : Hilt_PushPrefsFragment() {

    /**
     * Holds the host only when it implements RessortFragmentListener; otherwise it stays null.
     */
    var listener: RessortFragmentListener? = null

    @Inject lateinit var prefRepo: PrefRepo
    @Inject lateinit var patronApi: SafePatronApi
    @Inject lateinit var trackingManager: TrackingManager
    @Inject lateinit var selmemexManager: SelmemexManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host lacks the interface.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // findPreference only finds the root if the XML from onCreatePreferences is already
        // loaded; if it is not, ?.let skips building and the screen stays empty.
        initPrefScreen()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Bottom padding of 56dp, only applied when display metrics are available
        val pxBottom = activity?.resources?.displayMetrics?.density?.times(56)?.roundToInt()
        // For example, a density of 2.75 gives 56 × 2.75 = 154 px of bottom padding.
        pxBottom?.let { view.setPadding(0, 0, 0, it) }
        // Without this call, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
        return view
    }

    private fun initPrefScreen() {
        findPreference<PreferenceScreen>("key_main_pref_screen")?.let { prefScreen ->
            prefScreen.removeAll()
            initPreferences(prefScreen)
            initTopics(prefScreen)
        }
    }

    private fun initPreferences(prefScreen: PreferenceScreen) {
        with(PreferenceCategory(requireContext())) {
            title = "Allgemein"
            layoutResource = R.layout.pref_header_layout
            // The category is added to the screen before any switch is added to it, and setTopics
            // uses the same order.
            prefScreen.addPreference(this)

            // Breaking News Push
            with(SwitchPreference(requireContext())) {
                isIconSpaceReserved = false
                title = "Breaking News"
                key = getString(R.string.pref_key_breaking_news)
                // The initial state comes from PrefRepo, not from a preference default.
                isChecked = prefRepo.isSubscribedToBreakingNewsNotification
                setOnPreferenceChangeListener { _, newValue ->
                    trackingManager.trackUserPage("push_notification")

                    // Returning true below lets the switch take on the new value; the subscription
                    // and the stored flag change together.
                    if (newValue as Boolean) {
                        "breakingnews".run { PresseApplication.subscribePush(this) }
                        prefRepo.isSubscribedToBreakingNewsNotification = true
                        trackingManager.trackFirebaseClickEvent(InteractionSubscribePush(title?.toString(), true))
                    } else {
                        "breakingnews".run { PresseApplication.unsubscribePush(this) }
                        prefRepo.isSubscribedToBreakingNewsNotification = false
                        trackingManager.trackFirebaseClickEvent(InteractionSubscribePush(title?.toString(), false))
                    }
                    true
                }
                addPreference(this)
            }
        }
    }

    private fun initTopics(prefScreen: PreferenceScreen) {
        lifecycleScope.launch {
            // Any result other than Success is ignored, which leaves only the general category on
            // screen.
            val response = patronApi.getTopics()
            if (response is NetworkResult.Success) {
                // Preference views are changed on the main thread.
                withContext(Dispatchers.Main) {
                    // Nested topic groups are flattened into one list, so groups of 3 and 2 topics
                    // give 5 switches. data must be a PushTopics, or the cast throws.
                    setTopics(prefScreen, (response.data as PushTopics).topics.flatMap { it.topics }.toDeepSeaPushTopic())
                }
            }
        }
    }

    fun setTopics(prefScreen: PreferenceScreen, topics: List<Topic>) {
        with(PreferenceCategory(requireContext())) {
            title = "Themen"
            layoutResource = R.layout.pref_header_layout
            prefScreen.addPreference(this)

            topics.forEach { topic ->
                with(SwitchPreference(requireContext())) {
                    isIconSpaceReserved = false
                    title = topic.name
                    // The topic id serves as the preference key and as the push topic name, and
                    // every topic must have a non-null id or the !! throws.
                    key = topic.id
                    isChecked = prefRepo.isSubscribedToNotification(topic.id!!)
                    setOnPreferenceChangeListener { _, newValue ->
                        if (newValue as Boolean) {
                            PresseApplication.subscribePush(topic.id!!)
                            prefRepo.subscribeToNotification(topic.id!!, true)
                            trackingManager.trackFirebaseClickEvent(InteractionSubscribePush(title?.toString(), true))
                        } else {
                            PresseApplication.unsubscribePush(topic.id!!)
                            prefRepo.subscribeToNotification(topic.id!!, false)
                            trackingManager.trackFirebaseClickEvent(InteractionSubscribePush(title?.toString(), false))
                        }
                        // Accepting the change keeps the visible switch in sync with the
                        // subscription just made.
                        true
                    }
                    addPreference(this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen name and page view are recorded on every resume, not just once per creation.
        trackingManager.setCurrentScreenName(requireActivity(), "push_einst")
        trackingManager.trackUserPage("push_einst", "settings")
        (activity as AppCompatActivity).let { activity ->
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // The host must be an AppCompatActivity with a support action bar, otherwise the cast
            // or the !! throws.
            activity.supportActionBar!!.setDisplayShowHomeEnabled(true)
            activity.setTitle(R.string.prefs_push_dialog_title)
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).let { activity ->
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            // Turning the up arrow off on pause keeps it from showing on the host's next screen.
            activity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.push_preferences, rootKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow acts like the back button and leaves this screen.
                activity?.onBackPressed()
                true
            }
            else -> {
                // All other items get the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
