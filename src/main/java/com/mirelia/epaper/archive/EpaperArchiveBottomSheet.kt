/*
 * Shows the e-paper archive for one chosen date in a bottom sheet dialog. A Material date picker
 * sends the chosen day to EpaperArchiveViewModel as SetDate, and the collector started in
 * onViewCreated renders the resulting state while the view is at least STARTED. That state arrives
 * through setBottomSheetSize and handlePlaceholderView, which share the dialog's
 * BottomSheetBehavior, the binding and the two issue adapters. The binding must exist
 * (onCreateView) and the adapters must be built (initRvAdapter) before either method runs. Clicks
 * on issues and on the e-paper entry go back to the view model as actions.
 */
package com.mirelia.epaper.archive

import android.app.ProgressDialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import at.florianschuster.control.bind
import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.EpaperAdapter
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.databinding.EpaperArchiveItemPlaceholderBinding
import com.mirelia.epaper.databinding.FragmentEpaperArchiveBottomsheetBinding
import com.mirelia.epaper.databinding.ViewholderEpaperBinding
import com.mirelia.epaper.detail.EPaperSubsDialog
import com.mirelia.epaper.mysection.EpaperType
import com.mirelia.epaper.util.PicassoHelper.loadPicassoImageAndResize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class EpaperArchiveBottomSheet : Hilt_EpaperArchiveBottomSheet() {

    /**
     * Stays null if the dialog has no design_bottom_sheet view; every use goes through ?. so
     * resizing is then skipped.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * The dialog's sheet container; the callback resizes only when it was found.
     */
    private var parentLayout: View? = null
    /**
     * Created in initRvAdapter; handlePlaceholderView and clearRvEntrys throw if they run before
     * it.
     */
    private lateinit var showCaseAdapter: EpaperAdapter
    private lateinit var magazineAdapter: EpaperAdapter

    lateinit var binding: FragmentEpaperArchiveBottomsheetBinding
    val viewModel: EpaperArchiveViewModel by viewModels()
    @Inject
    @Named("picasso_epaper")
    lateinit var picassoEpaper: Picasso
    private val disposable = CompositeDisposable()
    /**
     * Its interaction flow is bound in onViewCreated, and it is torn down in onDestroy.
     */
    val subDialog = EPaperSubsDialog.create()
    private lateinit var bottomSheetDialog: BottomSheetDialog

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            //in portrait, shrink the sheet to the date and no-results text while nothing was found
            parentLayout?.let {
                // Example in portrait with no results: a tvDate of 120 px plus a tvNoResults of 80
                // px gives a 200 px sheet; any other case fills the parent.
                bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                    this.height =
                        if (binding.tvNoResults.isVisible && viewModel.currentState.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            binding.tvDate.height + binding.tvNoResults.height
                        } else {
                            ViewGroup.LayoutParams.MATCH_PARENT
                        }
                }
                it.requestLayout()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            behavior?.let {
                // onViewCreated starts the sheet undraggable, and a slide turns dragging back on
                // only once results are shown.
                it.isDraggable = !binding.tvNoResults.isVisible
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Keeps the view model's orientation current, because the callback's portrait check reads
        // it from currentState.
        viewModel.dispatch(EpaperArchiveViewModel.Action.SetScreenOrientation(newConfig.orientation))
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the dialog adds the returned root itself.
        binding = FragmentEpaperArchiveBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the dialog is not a BottomSheetDialog.
        bottomSheetDialog = dialog as BottomSheetDialog
        parentLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        parentLayout?.let { behavior = BottomSheetBehavior.from(it) }
        behavior?.let {
            // With fitToContents off, the behavior uses halfExpandedRatio for its HALF_EXPANDED
            // state, which setBottomSheetSize relies on.
            it.isFitToContents = false
            it.isDraggable = false
            // SAVE_ALL lets the behavior's settings be restored along with the dialog.
            it.saveFlags = BottomSheetBehavior.SAVE_ALL
            it.addBottomSheetCallback(bottomSheetCallback)
        }
        // Must run before the collector below can call handlePlaceholderView.
        initRvAdapter()
        // The date picker opens as soon as the view is first created, so the first search begins
        // with choosing a date. A picker restored with saved state gets its listeners again.
        if (savedInstanceState == null) {
            openDatePicker()
        } else {
            // Listeners are lambdas and are not restored with the picker, so the tag used in
            // openDatePicker finds it again.
            @Suppress("UNCHECKED_CAST")
            (parentFragmentManager.findFragmentByTag("archive_date_picker") as? MaterialDatePicker<Long>)
                ?.let { attachDatePickerListeners(it) }
        }

        // Made non-cancelable and handed to the collector, which decides when it is shown.
        val progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(resources.getString(R.string.dialog_loading_userdata))
            setCancelable(false)
        }

        // repeatOnLifecycle cancels the collector when the view stops and restarts it on the next
        // start.
        viewLifecycleOwner.run {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    onViewCreatedCollector(this@EpaperArchiveBottomSheet, progressDialog, view)
                }
            }
        }

        // Every interaction from the subscription dialog is handled, including repeated equal ones.
        subDialog.interaction
            .bind(EpaperSubscriptionInteractionHandler(view, this))
            .launchIn(lifecycleScope)

        // Lets the reader choose another date after the first search.
        binding.tvDate.setOnClickListener {
            openDatePicker()
        }

        binding.epaper.root.setOnClickListener {
            viewModel.dispatch(EpaperArchiveViewModel.Action.EpaperClicked)
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets the result visibility and the bottom sheet state from the orientation and the number of filled sections.
     */
    fun setBottomSheetSize(orientation: Int, filledItems: Int) {
        //handle RV visibility
        if (filledItems > 0) {
            // Any positive count shows the results; zero or a negative count shows only the
            // no-results text.
            binding.tvNoResults.isVisible = false
            binding.svArchive.isVisible = true
        } else {
            binding.tvNoResults.isVisible = true
            binding.svArchive.isVisible = false
        }

        //handle bottomsheet size
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: one filled section half-expands to 0.4 of the height, two to 0.7,
            // three expands fully. Other counts leave the state unchanged.
            when (filledItems) {
                0 -> behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                1 -> {
                    // Collapses first when already half-expanded, so the later HALF_EXPANDED
                    // assignment is a real state change rather than a repeat of the current state.
                    if (behavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    behavior?.halfExpandedRatio = ONE_ELEMENT_RATIO
                    behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                2 -> {
                    if (behavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    behavior?.halfExpandedRatio = TWO_ELEMENTS_RATIO
                    behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                3 -> {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } else {
            // Landscape: zero sections half-expand to 0.5; every other count expands fully.
            when {
                filledItems == 0 -> {
                    behavior?.halfExpandedRatio = LANDSCAPE_RATIO
                    behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                else -> {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Each call builds and shows a new picker preset to today, as UTC milliseconds.
     */
    private fun openDatePicker() {
        val builder =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(R.string.epaper_archive_datepicker_title)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setTheme(R.style.epaper_archive_datepicker)
        val picker = builder.build()
        // The tag is the one onViewCreated looks up after the fragment is recreated.
        picker.show(parentFragmentManager, "archive_date_picker")

        attachDatePickerListeners(picker)
    }

    private fun attachDatePickerListeners(picker: MaterialDatePicker<Long>) {
        picker.addOnPositiveButtonClickListener {
            // The selection is the chosen day in UTC milliseconds.
            viewModel.dispatch(EpaperArchiveViewModel.Action.SetDate(it))
        }

        // Cancelling or pressing the negative button closes the whole sheet only during the first
        // search, when no date has been chosen yet. Later, the picker just closes and the previous
        // results stay.
        picker.addOnCancelListener { checkCloseDatePicker() }
        picker.addOnNegativeButtonClickListener { checkCloseDatePicker() }
    }

    private fun checkCloseDatePicker() {
        if (viewModel.currentState.firstSearch) {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.epaper_archive_bottomsheet_shape
    }

    /**
     * Chooses a layout by issue count. One issue fills the single view. Two issues fill the left
     * and right views. Every other count, including zero, shows the horizontal list. For example,
     * three MAGAZINE issues all go to magazineAdapter. Types other than SHOWCASE and MAGAZINE feed
     * no adapter.
     */
    fun handlePlaceholderView(
        placeholder: EpaperArchiveItemPlaceholderBinding,
        issues: List<EpaperAdapterItem.EpaperIssue>,
        epaperType: EpaperType,
        downloadProgress: Map<String, Int>,
        downloadedIssues: List<EpaperAdapterItem.EpaperIssue>
    ) {
        when (issues.size) {
            1 -> {
                placeholder.issue.root.isVisible = true
                placeholder.llIssue.isVisible = false
                placeholder.rvIssues.isVisible = false
                // Empties the hidden list of this type, so it does not keep an older date's
                // issues.
                clearRvEntrys(epaperType)
                fillViewholder(
                    placeholder.issue,
                    issues.first(),
                    downloadProgress,
                    downloadedIssues
                )
            }

            2 -> {
                placeholder.issue.root.isVisible = false
                placeholder.llIssue.isVisible = true
                placeholder.rvIssues.isVisible = false
                clearRvEntrys(epaperType)
                fillViewholder(
                    placeholder.issueLeft,
                    issues.first(),
                    downloadProgress,
                    downloadedIssues
                )
                // With exactly two issues, last() is the second one.
                fillViewholder(
                    placeholder.issueRight,
                    issues.last(),
                    downloadProgress,
                    downloadedIssues
                )
            }
            else -> {
                placeholder.issue.root.isVisible = false
                placeholder.llIssue.isVisible = false
                placeholder.rvIssues.isVisible = true
                when (epaperType) {
                    EpaperType.SHOWCASE -> showCaseAdapter.setEpaper(
                        issues,
                        downloadProgress,
                        downloadedIssues
                    )
                    EpaperType.MAGAZINE -> magazineAdapter.setEpaper(
                        issues,
                        downloadProgress,
                        downloadedIssues
                    )
                    else -> {}
                }

            }
        }
    }

    private fun fillViewholder(
        viewholder: ViewholderEpaperBinding,
        issue: EpaperAdapterItem.EpaperIssue,
        downloadProgress: Map<String, Int>,
        downloadedIssues: List<EpaperAdapterItem.EpaperIssue>
    ) {
        // The small cover URI string is parsed with toUri.
        loadPicassoImageAndResize(
            picassoEpaper,
            viewholder.ivEpaper,
            issue.issue.coverImageSmallUri.toUri()
        )
        viewholder.tvDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        viewholder.tvDate.text = issue.issue.publishedDateFormatet
        if (downloadProgress.containsKey(issue.issue.readerUrl)) {
            // 90% of the cover's width, e.g. 200 px gives 180 px. The width is 0 while the cover
            // has not been laid out yet.
            viewholder.progressBar.layoutParams.width = (viewholder.ivEpaper.width * 0.9).toInt()
            viewholder.progressBar.isVisible = true
            // The bar stays visible but keeps its old progress if the map holds null for this URL.
            downloadProgress[issue.issue.readerUrl]?.let { progress ->
                viewholder.progressBar.progress = progress
            }
        } else {
            viewholder.progressBar.isVisible = false
        }
        // Membership uses EpaperIssue equality, not identity.
        if (downloadedIssues.contains(issue)) {
            // Downloaded issues show the plain cover; all others get the not-downloaded color mask
            // as foreground.
            viewholder.ivEpaper.foreground = null
        } else {
            val mask = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.epaper_overview_not_downloaded_mask
                )
            )
            viewholder.ivEpaper.foreground = mask
        }
        // Replaces any earlier listener, so a reused view always opens the issue it last showed.
        viewholder.root.setOnClickListener {
            viewModel.dispatch(EpaperArchiveViewModel.Action.MagazineOrShowcaseClicked(issue))
        }
    }

    /**
     * Both lists share the injected Picasso instance and scroll horizontally, and clicks in either
     * list send the same action as the single and paired views.
     */
    private fun initRvAdapter() {
        showCaseAdapter = EpaperAdapter(
            picassoEpaper = picassoEpaper
        )
        magazineAdapter = EpaperAdapter(
            picassoEpaper = picassoEpaper
        )

        binding.placeholderShowcase.rvIssues.apply {
            layoutManager = LinearLayoutManager(this@EpaperArchiveBottomSheet.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = showCaseAdapter
        }
        binding.placeholderMagazine.rvIssues.apply {
            layoutManager = LinearLayoutManager(this@EpaperArchiveBottomSheet.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = magazineAdapter
        }
        showCaseAdapter.initOnClick {
            viewModel.dispatch(EpaperArchiveViewModel.Action.MagazineOrShowcaseClicked(it))
        }
        magazineAdapter.initOnClick {
            viewModel.dispatch(EpaperArchiveViewModel.Action.MagazineOrShowcaseClicked(it))
        }
    }

    private fun clearRvEntrys(epaperType: EpaperType) {
        when (epaperType) {
            // Uses the one-argument setEpaper to empty the list.
            EpaperType.SHOWCASE -> showCaseAdapter.setEpaper(listOf())
            EpaperType.MAGAZINE -> magazineAdapter.setEpaper(listOf())
            else -> {}
        }
    }

    override fun onDestroy() {
        // Detaches the callback so the behavior stops calling into this fragment's binding and
        // view model.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        disposable.clear()
        // Runs before super.onDestroy so the subscription dialog is torn down while the fragment
        // still exists.
        subDialog.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Fractions of the parent height used as halfExpandedRatio, picked by orientation and
         * section count.
         */
        const val ONE_ELEMENT_RATIO = 0.4f
        const val TWO_ELEMENTS_RATIO = 0.7f
        const val LANDSCAPE_RATIO = 0.5f
    }

}
