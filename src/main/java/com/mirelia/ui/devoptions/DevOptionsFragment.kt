/*
 * A developer settings screen that shows three flags from DevOptionsViewModel as switches and
 * turns taps and typed input into view model actions or navigation. While the view is at least
 * STARTED, state flows set the switches, and effect flows either go back or show a snackbar. The
 * switch listeners dispatch actions, so a switch that the state binding checks also fires its
 * listener; the listeners skip a turn-on that the state already reports. Ressorts are opened by
 * posting events on the default EventBus, while articles, galleries and web pages start activities
 * directly.
 */
package com.mirelia.ui.devoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.TrackingManagerImpl
import com.mirelia.databinding.FragmentDevOptionsBinding
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.devoptions.DevOptionsViewModel.Action
import com.mirelia.ui.devoptions.DevOptionsViewModel.Effect
import com.mirelia.ui.webview.WebViewActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DevOptionsFragment : Hilt_DevOptionsFragment() {

    @Inject lateinit var trackingManager: TrackingManager
    private val viewModel: DevOptionsViewModel by viewModels()

    lateinit var binding: FragmentDevOptionsBinding
    private var listener: RessortFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement RessortFragmentListener, and then the title
        // in onCreateView is not set.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDevOptionsBinding.inflate(inflater, container, false)
        // Expands the host's app bar only if the activity has a view with this id.
        activity?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(true)
        listener?.setActionbarTitle(getString(R.string.dev_option_title))
        // Needed for onOptionsItemSelected to receive the home item enabled in onResume.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewLifecycleOwner.lifecycleScope) {
            // The block is cancelled on STOP and run again on START, so the switches are bound
            // again after each return; launchIn(this) ties every collector to that block's scope.
            launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctMap passes a value on only when this one flag changes, so other state
                // updates do not set the switch again.
                viewModel.state.distinctMap { it.webviewCredentialsActivated }
                    .bind { binding.switchWebviewCredentials.isChecked = it }
                    .launchIn(this)

                viewModel.state.distinctMap { it.smartAdDebugActive }
                    .bind { binding.switchSmartAdDebug.isChecked = it }
                    .launchIn(this)

                viewModel.state.distinctMap { it.followAllAuthorsActive }
                    .bind { binding.switchFollowAuthor.isChecked = it }
                    .launchIn(this)

                viewModel.effects.bind { effect ->
                    when(effect) {
                        // The view model asks to leave this screen, which is done as a back press.
                        Effect.OpenMoreFragment -> activity?.onBackPressed()
                        // Shows a snackbar and also hides the follow-all switch.
                        Effect.LoadAuthorsFailed -> {
                            Snackbar.make(view, R.string.dev_option_load_authors_failed, Snackbar.LENGTH_LONG).show()
                            binding.switchFollowAuthor.visibility = View.GONE
                        }
                        else -> Unit
                    }
                }.launchIn(this)
            } }
        }

        binding.btnLoadArticle.setOnClickListener {
            val input = binding.etArticle.text.toString()
            if (input.isNotEmpty()) {
                // Input that is not empty but has a non-digit does nothing, with no toast.
                if (input.all { it.isDigit() }) {
                    val targetIntent = Intent(context, ArticleActivity::class.java)
                    targetIntent.putExtra("com.mirelia.articleId", input.toInt())
                    startActivity(targetIntent)
                }
            } else {
                Toast.makeText(context, R.string.dev_option_input_empty, Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnLoadGallery.setOnClickListener {
            // Reads the same field as the article button, so one typed id serves both.
            val input = binding.etArticle.text.toString()
            if (input.isNotEmpty()) {
                if (input.all { it.isDigit() }) {
                    val targetIntent = GalleryActivity.createWithId(requireContext(), input.toInt())
                    context?.startActivity(targetIntent)
                }
            } else {
                Toast.makeText(context, R.string.dev_option_input_empty, Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnLoadArticleWebview.setOnClickListener {
            val input = binding.etArticleWebview.text.toString()
            if (input.isNotEmpty()) {
                if (input.all { it.isDigit() }) {
                    val targetIntent = Intent(context, WebViewActivity::class.java)
                    // The URL is built from the parsed number, so input "0042" opens ".../42" with
                    // no leading zeros.
                    targetIntent.putExtra("com.mirelia.web.url", "https://www.newspaper.example/${input.toInt()}")
                    startActivity(targetIntent)
                }
            } else {
                Toast.makeText(context, R.string.dev_option_input_empty, Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnLoadRessort.setOnClickListener {
            val input = binding.etRessort.text.toString()
            if (input.isNotEmpty()) {
                // The typed text is passed as both the first and third argument, with an empty
                // second argument.
                EventBus.getDefault().post(ShowRessort(input, "", input))
            } else {
                Toast.makeText(context, R.string.dev_option_input_empty, Toast.LENGTH_SHORT).show()
            }
        }

        binding.switchWebviewCredentials.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Programmatic checks from the state binding land here, and this test stops them
                // from dispatching activation again.
                if (!viewModel.currentState.webviewCredentialsActivated) {
                    viewModel.dispatch(Action.ActivateWebviewCredentials)
                }

            } else {
                // Unchecking always dispatches, even when the state is already off.
                viewModel.dispatch(Action.DisableWebviewCredentials)
            }
        }

        // Uses the same pattern as the credentials switch: turning on dispatches only if the state
        // is off, and turning off always dispatches.
        binding.switchSmartAdDebug.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!viewModel.currentState.smartAdDebugActive) {
                    viewModel.dispatch(Action.SetSmartAdDebugActive(true))
                }
            } else {
                viewModel.dispatch(Action.SetSmartAdDebugActive(false))
            }
        }

        // Same pattern again, for the follow-all flag.
        binding.switchFollowAuthor.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!viewModel.currentState.followAllAuthorsActive) {
                    viewModel.dispatch(Action.SetFollowAllAuthorsActive(true))
                }
            } else {
                viewModel.dispatch(Action.SetFollowAllAuthorsActive(false))
            }
        }

        // The first click only arms the button; the next click disables the dev options
        binding.btnDisableDevOptions.setOnClickListener {
            // The listener is swapped inside the first click, so the armed state lasts until the
            // view and its binding are created again.
            binding.btnDisableDevOptions.setOnClickListener {
                viewModel.dispatch(Action.DisableDevOptions)
            }
        }

        binding.btnOpenTestHomepage.setOnClickListener {
            // Posts a fixed id and display title for the test homepage.
            EventBus.getDefault().post(ShowRessort("test_homepage", "Test Homepage"))
        }

        // Only TrackingManagerImpl exposes cciVersions; with any other implementation the text
        // view keeps its layout text. Each entry becomes one line, so {a=1, b=2} gives "a = 1\nb =
        // 2\n".
        if (trackingManager is TrackingManagerImpl) {
            val builder = StringBuilder()
            // Needs an explicit cast because trackingManager is a mutable var, which Kotlin will
            // not smart-cast.
            val trackingManagerImpl = trackingManager as TrackingManagerImpl
            for ((key, value) in trackingManagerImpl.cciVersions) {
                builder.append("$key = $value")
                builder.append("\n")
            }
            binding.tvEpaperVersion.text = builder.toString()
        }
    }

    /**
     * Shows the up arrow while this fragment is resumed; onPause hides it again.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * Undoes onResume so that the next screen does not inherit the up arrow.
     */
    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in onResume, and it is handled the same as a back
        // press.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
