/*
 * Shows a list of push notification topics and lets the user subscribe to them. Two slices of the
 * view model's state, topic details and subscribed topics, each reach the adapter only when they
 * change. Taps in the adapter go back to the view model as actions. One-off effects appear as a
 * snackbar, and the activity's up button is shown only while this screen is resumed.
 */
package com.mirelia.ui.push

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.manager.TrackingManager
import com.mirelia.databinding.FragmentPushBinding
import com.mirelia.ui.push.adapter.PushAdapter
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import javax.inject.Inject

@AndroidEntryPoint
class PushFragment : Hilt_PushFragment() {

    private lateinit var binding: FragmentPushBinding
    private val viewModel: PushViewModel by viewModels()

    private var listener:   RessortFragmentListener? = null

    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Created once with the fragment, so a rebuilt view gets the same adapter in onViewCreated.
     */
    private val adapter = PushAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement the interface, and every use is a safe call,
        // so the title is then left unchanged.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentPushBinding.inflate(layoutInflater)
        listener?.setActionbarTitle(getString(R.string.prefs_push_dialog_title))
        // Lets this fragment receive onOptionsItemSelected for the home item.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.rvPush) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PushFragment.adapter
        }

        // Only forwards the topic id, leaving the adapter as it is until new subscriptions come
        // back through state.
        adapter.setOnSubscribeChangeListener { id ->
            viewModel.dispatch(PushViewModel.Action.SubscribeTopic(id))
        }

        // distinctMap drops emissions equal to the previous mapped value, so a subscription change
        // does not resend topic details.
        viewModel.state.distinctMap { it.pushItems }
            .bind { adapter.setTopicDetails(it) }
            .launchIn(lifecycleScope)

        viewModel.state.distinctMap { it.subscribedTopics }
            .bind { adapter.setSubscriptions(it) }
            .launchIn(lifecycleScope)

        viewModel.effects
            .bind {
                // LoadingError is the only effect handled.
                when (it) {
                    PushViewModel.Effect.LoadingError -> {
                        Snackbar.make(
                            binding.root,
                            R.string.push_notification_loading_error,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        trackingManager.setCurrentScreenName(requireActivity(),"push_einst")
        trackingManager.trackUserPage("push_einst", "settings")
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Undoes the up-button setup from onResume so the bar does not keep it after this screen
     * leaves.
     */
    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true consumes the home press, and other items fall through to the
                // default handling.
                activity?.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
}
