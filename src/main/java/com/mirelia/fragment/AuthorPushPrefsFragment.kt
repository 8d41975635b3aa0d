/*
 * Builds a settings screen where the user turns push notifications on or off for single authors,
 * grouped by topic. After the preference XML is inflated, the topic list is fetched off the main
 * thread, and on success one category per topic is added with a switch per author, pre-checked
 * from authorStorage. Flipping a switch updates authorStorage and the app's push subscription for
 * that author id, then sends a tracking event. onResume shows the action bar's up arrow and title,
 * onPause hides the arrow again, and the up item acts as back.
 */
package com.mirelia.fragment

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
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.PushTopics
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.toDeepSeaTopicAuthors
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class AuthorPushPrefsFragment : Hilt_AuthorPushPrefsFragment() {

    /**
     * Hilt fills these lateinit fields; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authorStorage: AuthorStorage

    @Inject
    lateinit var patronApi: SafePatronApi

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var trackingManager: TrackingManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.author_push_preferences, rootKey)
        // Once per fragment, after the XML is inflated, so the screen can be found and a view made
        // again (e.g. back from the back stack) keeps its authors; they are added when the topics
        // request returns.
        initPrefScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // 56dp bottom padding
        activity?.let {
            // Converts dp to pixels, e.g. density 2.0 gives 112 px and 2.625 gives 147 px; with no
            // activity the view keeps no bottom padding.
            view.setPadding(0, 0, 0, (56 * it.resources.displayMetrics.density).roundToInt())
        }
        // Needed so onOptionsItemSelected below receives the up (home) item.
        setHasOptionsMenu(true)
        return view
    }

    private fun initPrefScreen() {
        // If the key is missing from the XML, no topics are requested and the screen stays as
        // inflated.
        val preferenceScreen = findPreference<PreferenceScreen>("key_author_push_preference_screen")
        if (preferenceScreen != null) {
            initTopics(preferenceScreen)
        }
    }

    private fun initTopics(preferenceScreen: PreferenceScreen) {
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled when the fragment
        // is destroyed; any result other than Success is dropped with nothing shown.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = patronApi.getTopics()

            if (response is NetworkResult.Success) {
                // Preference tree changes go back to the main thread.
                withContext(Dispatchers.Main) {
                    setAuthors(
                            preferenceScreen,
                            response.data.authors.toDeepSeaTopicAuthors()
                    )
                }
            }
        }
    }

    /**
     * Appends to the screen on every call, so two calls would repeat the categories. For example,
     * two topics with three and one authors give two categories and four switches. requireContext
     * throws if the fragment is detached.
     */
    internal fun setAuthors(
            preferenceScreen: PreferenceScreen,
            topicAuthors: List<PushTopics.TopicAuthors>
    ) {
       topicAuthors.forEach {
            PreferenceCategory(this.requireContext()).apply {
                // Not saved to SharedPreferences; on each build, the state comes from
                // authorStorage instead.
                isPersistent = false
                title = it.topic.capitalize()
                layoutResource = R.layout.pref_author_header_layout
                // The category is attached to the screen before its switches are added, so they
                // join the same preference hierarchy.
                preferenceScreen.addPreference(this)
            }.also { preferenceCategory ->
                it.authors.asSequence().map { item ->
                    item to authorStorage.isSubscribedToAuthor(item.id)
                }.map { pair ->
                    pair.first to createSwitchPreference(pair)
                }.forEach { pref ->
                    preferenceCategory.addPreference(pref.second)
                }
            }
        }
    }

    /**
     * pair.first is the author, pair.second whether they are already subscribed.
     */
    private fun createSwitchPreference(pair: Pair<PushTopics.TopicAuthors.Author, Boolean>): SwitchPreference {
        return SwitchPreference(requireContext()).apply {
            isIconSpaceReserved = false
            isPersistent = false
            title = pair.first.name
            key = pair.first.id
            isChecked = pair.second
            // Returning true accepts the change, so the switch shows the new state after storage
            // and push are updated.
            setOnPreferenceChangeListener { _, newValue ->
                if (newValue == true) {
                    authorStorage.addAuthorToList(pair.first.name, pair.first.id)
                    PresseApplication.subscribePush(pair.first.id)
                } else {
                    authorStorage.removeAuthorFromList(pair.first.name, pair.first.id)
                    PresseApplication.unsubscribePush(pair.first.id)
                }
                // title here is the switch's title, i.e. the author name.
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.InteractionSubscribePush(
                        title?.toString(),
                        newValue == true
                    )
                )
                true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackingManager.setCurrentScreenName(
            requireActivity(),
            "autoren-folgen_einst"
        )
        // The same screen name is used for both tracking calls.
        trackingManager.trackUserPage("autoren-folgen_einst", "settings")
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).setTitle(R.string.pref_push_author_preference_title)
    }

    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(false)
    }
}
