/*
 * Shows the user's bookmarks from the view model's flow in a RecyclerView, in one of two modes
 * stored in the view model. In VIEW mode a tap is passed to the host listener, and a left swipe
 * deletes a bookmark with an undo snackbar. In SELECT mode taps toggle rows in the view model's
 * selection map, which is keyed by list position, and the bottom bar's delete icon asks for
 * confirmation before deleting them all. The options menu switches between the modes, and its item
 * visibility, the selection bar and the swipe helper are changed together each time the mode
 * changes.
 */
package com.valtalia.bookmark.view

import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtalia.bookmark.BookmarkSelectionType
import com.valtalia.bookmark.R
import com.valtalia.bookmark.data.BookmarkWrapper
import com.valtalia.bookmark.databinding.FragmentBookmarkBinding
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.bookmark.setTint
import com.valtalia.bookmark.viewmodels.BookmarkViewModel
import com.valtalia.bookmark.viewmodels.BookmarkViewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

/**
 * Hosts the bookmark list and also acts as the click listener for the selection bar's delete icon.
 */
internal open class BookmarkFragment : Fragment(), View.OnClickListener {

    /**
     * Both lateinit fields are assigned in onViewCreated, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: BookmarkViewModelFactory
    lateinit var viewModel: BookmarkViewModel

    /**
     * Set in initView and used both for row refreshes and for looking up the swiped row in
     * currentList.
     */
    var mAdapter: BookmarkAdapter? = null
    /**
     * Set in onAttach only when the host implements OnBookmarkListener and cleared in onDetach, so
     * every call goes through a safe call.
     */
    var mListener: OnBookmarkListener? = null
    /**
     * Kept in a field so that onPause and onDestroyView can dismiss or drop the undo snackbar.
     */
    var mSnackbar: Snackbar? = null
    /**
     * Detached while in select mode so that swipe-to-delete cannot run during a selection, and
     * reattached on cancel.
     */
    private var touchHelper: ItemTouchHelper? = null

    //Menu Items
    private var selectMenuItem: MenuItem? = null
    /**
     * Menu item fields stay null until onCreateOptionsMenu runs, so every visibility change uses a
     * safe call.
     */
    private var selectAllMenuItem: MenuItem? = null
    private var deSelectAllMenuItem: MenuItem? = null
    private var cancelMenuItem: MenuItem? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentBookmarkBinding? = null

    /**
     * Throws a NullPointerException if read outside the view's lifetime.
     */
    val binding: FragmentBookmarkBinding
        get() = _binding!!

    /**
     * In SELECT mode the listener toggles a position in the selection map. For example, tapping
     * row 2 twice adds and then removes key 2, flips isSelected back, and returns the bar to its
     * zero state.
     */
    val onClick: OnBookMarkClickedListener = object : OnBookMarkClickedListener {
        override fun onBookmarkClicked(item: BookmarkWrapper, position: Int) {
            if (viewModel.mSelectionType == BookmarkSelectionType.VIEW) {
                // Forwards the wrapped data, which must be non-null for a tapped row.
                mListener?.onBookmarkClicked(item.data!!)
            } else {
                // The key is the adapter position, so entries stay valid only while the list order
                // does not change.
                if (!viewModel.mSelectionMap.containsKey(position)) {
                    viewModel.mSelectionMap[position] = item
                } else {
                    viewModel.mSelectionMap.remove(position)
                }
                item.isSelected = !item.isSelected
                mAdapter?.notifyItemChanged(position)
                // One selection shows the singular string. Three selections show "3 " followed by
                // the plural string. Zero selections reset the bar to disabled.
                when {
                    viewModel.mSelectionMap.size == 1 -> {
                        binding.layoutSelectionBar.ivDelete.setTint(
                            ContextCompat.getColor(requireActivity(), R.color.bottom_nav_active_tab_color)
                        )
                        binding.layoutSelectionBar.ivDelete.isEnabled = true
                        binding.layoutSelectionBar.tvSelectedText.text =
                            getString(R.string.text_one_bookmark_selected)
                    }

                    viewModel.mSelectionMap.size > 1 -> {
                        binding.layoutSelectionBar.ivDelete.setTint(
                            ContextCompat.getColor(requireActivity(), R.color.bottom_nav_active_tab_color)
                        )
                        binding.layoutSelectionBar.ivDelete.isEnabled = true
                        binding.layoutSelectionBar.tvSelectedText.text =
                            viewModel.mSelectionMap.size.toString() + " " +
                                    getString(R.string.text_multiple_bookmark_selected)
                    }
                    else -> {
                        setBottomBarToInitialState()
                    }
                }
                // Any single tap ends a select-all state, so the flag is cleared before the menu
                // is recomputed below.
                if (viewModel.isSelectAllClicked) {
                    viewModel.isSelectAllClicked = false
                    selectAllMenuItem?.isVisible = true
                    deSelectAllMenuItem?.isVisible = false
                }
                // The count is compared with the view model's real bookmark count rather than the
                // list size. For example, with 4 real bookmarks and 4 selected, only "deselect
                // all" is offered.
                if (viewModel.mSelectionMap.size == viewModel.getRealBookmarkDataSize()) {
                    deSelectAllMenuItem?.isVisible = true
                    selectAllMenuItem?.isVisible = false
                } else {
                    deSelectAllMenuItem?.isVisible = false
                    selectAllMenuItem?.isVisible = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would never receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.bookmark_menu, menu)
       selectMenuItem = menu.findItem(R.id.menu_select)
        // Reads viewModel, so this relies on the menu being created after onViewCreated. Select is
        // shown only when the flow holds at least one entry.
        selectMenuItem?.isVisible = viewModel.bookmarkFlow.value.isNotEmpty()
        cancelMenuItem = menu.findItem(R.id.menu_cancel)
        selectAllMenuItem = menu.findItem(R.id.menu_select_all)
        deSelectAllMenuItem = menu.findItem(R.id.menu_deselect_all)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned root itself.
        _binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.text_bookmarks)
        val repository = BookmarkRepository(requireActivity())
        viewModelFactory = BookmarkViewModelFactory(repository, requireActivity().applicationContext as Application )
        // ViewModelProvider keyed to this fragment returns the existing instance if one exists, so
        // the selection map and mode survive a configuration change even though a new factory is
        // built here.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BookmarkViewModel::class.java)
        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select -> onSelectClicked()
            R.id.menu_cancel -> onCancelClicked()
            R.id.menu_select_all -> onSelectAllClicked()
            R.id.menu_deselect_all -> onDeselectClicked()
        }
        // The super result is returned even for handled items.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Enters select mode. It detaches the swipe helper first, then shows the selection bar and
     * menu items, and finally sets isSelectionEnabled on every row.
     */
    fun onSelectClicked() {
        viewModel.isSelectAllClicked = false
        touchHelper?.attachToRecyclerView(null)
        mListener?.shouldShowBookmarkSelectionView(true)
        binding.layoutSelectionBar.root.visibility = View.VISIBLE
        selectAllMenuItem?.isVisible = true
        cancelMenuItem?.isVisible = true
        selectMenuItem?.isVisible = false
        viewModel.mSelectionType = BookmarkSelectionType.SELECT
        setSelection(true)
    }

    /**
     * The bar text is built from the map size after setAllSelection, which counts only selectable
     * rows.
     */
    fun onSelectAllClicked() {
        viewModel.isSelectAllClicked = true
        setAllSelection(true)
        deSelectAllMenuItem?.isVisible = true
        selectAllMenuItem?.isVisible = false
        binding.layoutSelectionBar.ivDelete.setTint(
            ContextCompat.getColor(requireActivity(), R.color.bottom_nav_active_tab_color)
        )
        binding.layoutSelectionBar.ivDelete.isEnabled = true
        if (viewModel.mSelectionMap.size == 1) {
            binding.layoutSelectionBar.tvSelectedText.text =
                getString(R.string.text_one_bookmark_selected)
        } else {
            binding.layoutSelectionBar.tvSelectedText.text =
                viewModel.mSelectionMap.size.toString() + " " +
                        getString(R.string.text_multiple_bookmark_selected)
        }
    }

    /**
     * Leaves select mode. resetFullList clears the map before the bar is reset, so the bar ends in
     * its zero state.
     */
    fun onCancelClicked() {
        viewModel.isSelectAllClicked = false
        touchHelper?.attachToRecyclerView(binding.rvBookmark)
        mListener?.shouldShowBookmarkSelectionView(false)
        binding.layoutSelectionBar.root.visibility = View.GONE
        selectAllMenuItem?.isVisible = false
        cancelMenuItem?.isVisible = false
        deSelectAllMenuItem?.isVisible = false
        selectMenuItem?.isVisible = true
        viewModel.mSelectionType = BookmarkSelectionType.VIEW
        resetFullList()
        setBottomBarToInitialState()
    }

    /**
     * Unselects every row but stays in select mode, unlike onCancelClicked.
     */
    fun onDeselectClicked() {
        viewModel.isSelectAllClicked = false
        setAllSelection(false)
        deSelectAllMenuItem?.isVisible = false
        selectAllMenuItem?.isVisible = true
        setBottomBarToInitialState()
    }

    /**
     * Clears the map and then rebuilds it by index. Header rows and rows with shouldShowPubName
     * get the isSelected flag but never enter the map, so they are not counted or deleted. Every
     * row is refreshed.
     */
    private fun setAllSelection(shouldSelectAll: Boolean) {
        viewModel.mSelectionMap.clear()
        viewModel.bookmarkFlow.value.forEachIndexed { index, bookmarkWrapper ->
            if (shouldSelectAll && !bookmarkWrapper.shouldShowPubName && !bookmarkWrapper.isHeader) {
                viewModel.mSelectionMap[index] = bookmarkWrapper
            }

            bookmarkWrapper.isSelected = shouldSelectAll
            mAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * Refreshes only the rows that were selected, with the wrapper as payload. It then clears the
     * map and turns off selection mode on every row.
     */
    private fun resetFullList() {
        for ((key, value) in viewModel.mSelectionMap) {
            value.isSelected = false
            mAdapter?.notifyItemChanged(key, value)
        }
        viewModel.mSelectionMap.clear()
        setSelection(false)
    }

    /**
     * Changes the wrapper objects in place and notifies each index with a payload, so the adapter
     * redraws rows without a new list being submitted.
     */
    private fun setSelection(isSelectModeEnabled: Boolean) {

        viewModel.bookmarkFlow.value.forEachIndexed { index, bookmarkWrapper ->
            bookmarkWrapper.isSelectionEnabled = isSelectModeEnabled
            mAdapter?.notifyItemChanged(index, bookmarkWrapper)
        }
    }

    private fun initView() {
        binding.rvBookmark.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBookmark.itemAnimator = DefaultItemAnimator()
        binding.layoutSelectionBar.ivDelete.setOnClickListener(this)
        setBottomBarToInitialState()

        val adapter = BookmarkAdapter(onClick)
        // The collector is tied to the view's lifecycle, so it pauses below STARTED and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bookmarkFlow.collect {
                // A list of size 0 or 1 shows the empty state. In that branch submitList is not
                // called, so the adapter keeps its previous rows while they are hidden.
                if (it.size > 1) {
                    binding.tvEmptyText.visibility = View.GONE
                    binding.ivBookmark.visibility = View.GONE
                    binding.rvBookmark.visibility = View.VISIBLE
                    // This can still be null if the menu has not been created yet.
                    selectMenuItem?.isVisible = true
                    adapter.submitList(it)
                } else {
                    binding.rvBookmark.visibility = View.INVISIBLE
                    // The list is hidden at once, and the empty image and text appear 100 ms
                    // later.
                    delay(100)
                    binding.tvEmptyText.visibility = View.VISIBLE
                    binding.ivBookmark.visibility = View.VISIBLE
                }
            }
        }
        mAdapter = adapter
        binding.rvBookmark.adapter = mAdapter
        // Attached last so that the RecyclerView already has its adapter.
        initSwipe()
    }

    /**
     * The drawable and its intrinsic size are read once here and captured by the callback for
     * every draw.
     */
    private fun initSwipe() {
        val mClearPaint = Paint()
        val mBackground = ColorDrawable(Color.RED)
        val deleteDrawable =
            ContextCompat.getDrawable(
                requireActivity().applicationContext,
                R.drawable.ic_baseline_delete_24
            )
        val intrinsicWidth = deleteDrawable?.intrinsicWidth
        val intrinsicHeight = deleteDrawable?.intrinsicHeight

        val simpleItemTouchCallback =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                // A row must travel 70% of its width before it counts as swiped.
                override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                    return 0.7f
                }

                // Deletion happens only for BookMarkDataVH rows. Other holder types are ignored
                // here.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    if (viewHolder is BookMarkDataVH) {
                        val position = viewHolder.adapterPosition
                        // The wrapper is captured before deleting, so that the undo action can
                        // reinsert its data afterwards.
                        val tempItem = mAdapter?.currentList!![position]
                        viewModel.deleteBookmark(
                            mAdapter?.currentList!![position].data!!
                        )
                        if (mAdapter!!.currentList.size == 3) {
                            mAdapter?.notifyItemRemoved(position)
                        }

                        // Stored in mSnackbar so it is dismissed in onPause, which keeps undo from
                        // being offered after leaving the screen.
                        mSnackbar = Snackbar.make(binding.root, getString( R.string.text_bookmark_removed), Snackbar.LENGTH_SHORT)
                        mSnackbar?.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.snackbar_action_text_color))
                        mSnackbar?.setAction(getString(R.string.text_undo)) {
                            viewModel.insertBookmark(tempItem.data!!)
                        }?.show()
                    }
                }

                override fun onMove(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false means no move is ever accepted.
                    return false
                }

                // Paints a red strip from the row's right edge back to the swipe offset. For
                // example, with right = 1080 and dX = -300, the strip covers 780..1080, with the
                // delete icon inside it.
                override fun onChildDraw(
                    canvas: Canvas, recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                    actionState: Int, isCurrentlyActive: Boolean
                ) {
                    if (viewHolder is BookMarkDataVH) {
                        super.onChildDraw(
                            canvas, recyclerView, viewHolder, dX, dY,
                            actionState, isCurrentlyActive
                        )
                        val itemView = viewHolder.itemView
                        val itemHeight = itemView.height

                        // A zero offset with no active touch means the swipe was released or
                        // cancelled, so the strip is painted over with mClearPaint instead of red.
                        val isCanceled = dX == 0f && !isCurrentlyActive

                        if (isCanceled) {
                            clearCanvas(
                                canvas, itemView.right + dX, itemView.top.toFloat(),
                                itemView.right.toFloat(), itemView.bottom.toFloat()
                            )

                            super.onChildDraw(
                                canvas, recyclerView, viewHolder, dX, dY,
                                actionState, isCurrentlyActive
                            )
                            return
                        }
                        mBackground.setBounds(
                            itemView.right + dX.toInt(), itemView.top,
                            itemView.right, itemView.bottom
                        )
                        mBackground.draw(canvas)

                        // The icon is centred vertically, with the same margin from the right
                        // edge. For example, with an item height of 200 and an icon of 48, the
                        // margin is 76, so the icon spans right-124..right-76 and top+76..top+124.
                        val deleteIconTop = itemView.top + (itemHeight - intrinsicHeight!!) / 2
                        val deleteIconMargin = (itemHeight - intrinsicHeight) / 2
                        val deleteIconLeft = itemView.right - deleteIconMargin - intrinsicWidth!!
                        val deleteIconRight = itemView.right - deleteIconMargin
                        val deleteIconBottom = deleteIconTop + intrinsicHeight

                        // Draw the delete icon
                        deleteDrawable?.setBounds(
                            deleteIconLeft,
                            deleteIconTop,
                            deleteIconRight,
                            deleteIconBottom
                        )

                        deleteDrawable?.draw(canvas)
                    }
                }

                // Draws the given rectangle with the shared mClearPaint.
                private fun clearCanvas(
                    c: Canvas, left: Float, top: Float,
                    right: Float, bottom: Float
                ) {
                    c.drawRect(left, top, right, bottom, mClearPaint)
                }
            }

        touchHelper = ItemTouchHelper(simpleItemTouchCallback)
        // Swipe is active from the start and is detached only while in select mode.
        touchHelper?.attachToRecyclerView(binding.rvBookmark)
    }


    /**
     * Uses the singular message for one selection and "N " plus the plural message otherwise. The
     * negative button only closes the dialog.
     */
    private fun onDeleteClicked() {
        val message = if (viewModel.mSelectionMap.size == 1) {
            getString(R.string.confirm_delete_message_one_bookmark)
        } else {
            viewModel.mSelectionMap.size.toString() + " " +
                    getString(R.string.confirm_delete_message_multiple_bookmark)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.text_delete)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which ->
                viewModel.deleteSelectedBookmark()
                // After the view model deletes the selection, the screen returns to view mode in
                // the same way as a cancel, but without calling resetFullList.
                viewModel.mSelectionType = BookmarkSelectionType.VIEW
                setSelection(false)
                mListener?.shouldShowBookmarkSelectionView(false)
                binding.layoutSelectionBar.root.visibility = View.GONE
                selectAllMenuItem?.isVisible = false
                cancelMenuItem?.isVisible = false
                selectMenuItem?.isVisible = true
                deSelectAllMenuItem?.isVisible = false
                setBottomBarToInitialState()
                // This overrides the line above with a check of the flow's current value at this
                // moment.
                selectMenuItem?.isVisible =
                    viewModel.bookmarkFlow.value.isNotEmpty()
            }
            .setNegativeButton(
                R.string.cancel
            ) { _, _ -> }.show()
    }

    /**
     * Greys out and disables the delete icon and shows the zero-selection text. This is used
     * whenever nothing is selected.
     */
    internal fun setBottomBarToInitialState() {
        binding.layoutSelectionBar.ivDelete.setTint(
            ContextCompat.getColor(requireActivity(), R.color.bottom_nav_inactive_tab_color)
        )
        binding.layoutSelectionBar.ivDelete.isEnabled = false
        binding.layoutSelectionBar.tvSelectedText.text =
            getString(R.string.text_zero_bookmark_selected)
    }

    override fun onClick(v: View?) {
        // Only the delete icon has this fragment as its listener.
        when (v?.id) {
            R.id.ivDelete -> {
                onDeleteClicked()
            }
        }
    }

    /**
     * After this runs, any read of binding throws. The menu item fields are dropped here because
     * they belong to the view's menu.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mListener?.shouldShowBookmarkSelectionView(false)
        mSnackbar = null
        _binding = null
        selectMenuItem = null
        cancelMenuItem = null
        selectAllMenuItem = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement OnBookmarkListener, the ClassCastException is printed and
        // mListener stays null, so the listener calls become no-ops.
        try {
            mListener = context as OnBookmarkListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Dismissing the snackbar here ends its undo window whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        mSnackbar?.dismiss()
        mSnackbar = null
    }

    companion object {
        @JvmField
        internal val TAG: String = BookmarkFragment::class.java.name
    }
}
