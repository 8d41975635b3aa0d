/*
 * Shows the user's saved e-paper issues in a grid, with an edit mode for selecting and deleting
 * them. User input (taps, selections, menu items, dialog buttons) goes to EpaperMySectionViewModel
 * as Action objects. The view model's state is rendered through one flow per field, and
 * distinctMap makes each view update only when its own field changes. Edit mode is shown by adding
 * a tagged custom layout to the host's shared toolbar in onCreateOptionsMenu, and clearToolbar
 * removes it by that tag when edit mode ends and in onPause. The OpenIssue effect passes the issue
 * to IssueViewManager to open the reader.
 */
package com.mirelia.epaper.mysection

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.valtalia.enews.manager.IssueViewManager
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.manager.TrackingManager
import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.EpaperAdapter
import com.mirelia.epaper.databinding.FragmentEpaperMysectionBinding
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class EpaperMySectionFragment : Hilt_EpaperMySectionFragment() {

    private val viewModel: EpaperMySectionViewModel by viewModels()

    /**
     * Stays null when the host activity does not implement RessortFragmentListener; every use goes
     * through a safe call, so title and app bar changes are then skipped.
     */
    private var listener: RessortFragmentListener? = null

    /**
     * The host's toolbar, fetched through listener in onViewCreated; the edit layout is added to
     * and removed from it.
     */
    private var toolbar: Toolbar? = null

    private lateinit var binding: FragmentEpaperMysectionBinding

    private lateinit var adapter: EpaperAdapter

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    @Named("picasso_epaper")
    lateinit var picassoEpaper: Picasso

    override fun onResume() {
        // Reloads the issue list each time the fragment becomes visible, so the grid reflects
        // changes made while it was paused.
        viewModel.dispatch(EpaperMySectionViewModel.Action.LoadIssues)
        // Rebuilds the menu so the edit layout taken off in onPause is restored while editing.
        activity?.invalidateOptionsMenu()
        trackingManager.trackEpaperPage("epaper_meine")
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RessortFragmentListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The view model works out the new column count, and the columnCount binding below
        // rebuilds the grid with it.
        viewModel.dispatch(EpaperMySectionViewModel.Action.SetColumnCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEpaperMysectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu would never run, and the edit item and toolbar layout
        // would not appear.
        setHasOptionsMenu(true)
        toolbar = listener?.getToolbar()

        adapter = EpaperAdapter(picassoEpaper, true)
        // Starts with the column count already in the state; later changes arrive through the
        // columnCount binding.
        binding.rvEpaper.layoutManager = GridLayoutManager(context, viewModel.currentState.columnCount)
        binding.rvEpaper.adapter = adapter

        adapter.initOnClick {
            viewModel.dispatch(EpaperMySectionViewModel.Action.NewspaperClicked(it))
        }

        adapter.initOnSelect {
            viewModel.dispatch(EpaperMySectionViewModel.Action.IssueSelected(it))
        }

        viewModel.state
            .distinctMap { it.issues }
            .bind {
                // An empty list swaps the grid for the flEmpty placeholder and still clears the
                // adapter, so items from an earlier list do not remain.
                if (it.isNotEmpty()) {
                    binding.rvEpaper.visibility = View.VISIBLE
                    binding.flEmpty.visibility = View.GONE
                    adapter.setEpaper(it, emptyMap(), emptyList(), true, false)
                } else {
                    binding.rvEpaper.visibility = View.GONE
                    binding.flEmpty.visibility = View.VISIBLE
                    adapter.setEpaper(emptyList(), emptyMap(), emptyList(), true, false)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap { it.edit }
            .bind {
                // Rebuilding the menu makes onCreateOptionsMenu add or remove the custom toolbar
                // layout for the new edit value.
                activity?.invalidateOptionsMenu()
                adapter.edit = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap { it.multiSelection }
            .bind {
                adapter.multiSelection = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap { it.columnCount }
            .bind {
                // Builds a new GridLayoutManager because this code never changes the span count of
                // the existing one.
                binding.rvEpaper.layoutManager = GridLayoutManager(context, viewModel.currentState.columnCount)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap { it.loading }
            .bind {
                binding.progressMySection.visibility = if (it) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are one-shot events, separate from state, so opening an issue is not repeated by
        // a later state emission.
        viewModel.effects.bind {
            when (it) {
                is EpaperMySectionViewModel.Effect.OpenIssue -> {
                    IssueViewManager.getInstance().showIssueInReaderView(it.issue, requireActivity(), "com.mirelia.action.VIEW")
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_epaper_mysection, menu)
        // In edit mode the title is blanked, the listener is asked to hide its custom app bar, and
        // the select/delete layout fills the toolbar in place of the edit item.
        if (this.viewModel.currentState.edit) {
            listener?.setActionbarTitle("")
            listener?.showCustomAppBar(false, null, false)
            toolbar?.addView(createCustomToolbarLayout())

            menu.findItem(R.id.itemEdit).isVisible = false
        } else {
            // Outside edit mode the title is restored and any leftover edit layout is removed
            // before the edit item is shown again.
            clearToolbar()

            menu.findItem(R.id.itemEdit).isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemEdit) {
            // This item only enters edit mode; edit mode is left through the Cancel or Delete
            // views in the custom toolbar layout.
            viewModel.dispatch(EpaperMySectionViewModel.Action.SetEdit(true))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createCustomToolbarLayout(): View {
        val customToolbarView = LayoutInflater.from(context).inflate(R.layout.menu_epaper_mysection_select, null)
        // clearToolbar uses this tag to find this view among the toolbar's children.
        customToolbarView.tag = EPAPER_MYSECTION_APPBAR_DELETE_LAYOUT
        customToolbarView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        val itemCancel = customToolbarView.findViewById<TextView>(R.id.itemCancel)
        itemCancel.setOnClickListener { viewModel.dispatch(EpaperMySectionViewModel.Action.SetEdit(false)) }

        val itemSelectAll = customToolbarView.findViewById<TextView>(R.id.itemSelectAll)
        itemSelectAll.setOnClickListener { viewModel.dispatch(EpaperMySectionViewModel.Action.SelectAll) }

        val itemDelete = customToolbarView.findViewById<TextView>(R.id.itemDelete)
        itemDelete.setOnClickListener {
            // The positive button first dispatches DeleteIssues and then leaves edit mode; the
            // negative button only dismisses the dialog.
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogThemeEpaper)
                .setTitle(R.string.epaper_dialog_delete_title)
                .setNegativeButton(R.string.epaper_mysection_menu_cancel) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
                .setPositiveButton(R.string.epaper_mysection_menu_delete) { _, _ ->
                    viewModel.dispatch(EpaperMySectionViewModel.Action.DeleteIssues)
                    viewModel.dispatch(EpaperMySectionViewModel.Action.SetEdit(false))
                }
            // The size is read when Delete is tapped. For example, 3 selected issues give the
            // plural message with "3", while 1 or 0 give the single-item message.
            val multiSelectionSize = viewModel.currentState.multiSelection.size
            if (multiSelectionSize > 1) {
                builder.setMessage(getString(R.string.epaper_dialog_delete_msg_multiple_selected, multiSelectionSize.toString()))
            } else {
                builder.setMessage(R.string.epaper_dialog_delete_msg_one_selected)
            }
            builder.create().show()
        }

        return customToolbarView
    }

    private fun clearToolbar() {
        listener?.setActionbarTitle(getString(R.string.nav_drawer_epaper))
        // Only the first child with the tag is removed, and nothing happens if the toolbar or the
        // layout is absent.
        toolbar?.let { toolbar ->
            toolbar.children
                .firstOrNull { it.tag == EPAPER_MYSECTION_APPBAR_DELETE_LAYOUT }
                ?.let { toolbar.removeView(it) }
        }
    }

    override fun onPause() {
        // Takes the edit layout off the shared toolbar so it is not left showing over other
        // screens.
        clearToolbar()
        super.onPause()
    }

    companion object {
        /**
         * The tag is a constant string, so the layout added in one menu pass can still be found
         * after later menu rebuilds.
         */
        const val EPAPER_MYSECTION_APPBAR_DELETE_LAYOUT: String = "EPAPER_MYSECTION_APPBAR_DELETE_LAYOUT"
    }
}
