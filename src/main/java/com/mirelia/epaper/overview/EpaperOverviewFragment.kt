/*
 * Shows the e-paper overview screen: a card for the latest issue plus four issue lists (all,
 * showcase, magazine, special issues), each backed by its own EpaperAdapter. Each UI part collects
 * one slice of the view model's state through distinctMap, so it redraws only when that slice
 * changes. User gestures (clicks, long clicks, swipe refresh, subscription dialog results) go back
 * to the view model as Actions through dispatch. One-shot Effects from the view model open the
 * reader, show snackbars, the subscription dialog or a delete popup. That popup sits over a
 * blurred snapshot of the overview, which is removed again when the popup is dismissed.
 */
package com.mirelia.epaper.overview

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.valtalia.enews.manager.IssueViewManager
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.EpaperAdapter
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet
import com.mirelia.epaper.databinding.EpaperOverviewDeletePopupBinding
import com.mirelia.epaper.databinding.FragmentEpaperOverviewBinding
import com.mirelia.epaper.detail.EPaperSubsDialog
import com.mirelia.epaper.util.PicassoHelper
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import reactivecircus.flowbinding.swiperefreshlayout.refreshes

@AndroidEntryPoint
class EpaperOverviewFragment : Hilt_EpaperOverviewFragment() {

    /**
     * The named Picasso instance loads every cover on this screen: in all four adapters, the
     * latest-issue card and the delete popup.
     */
    @Inject
    @Named("picasso_epaper")
    lateinit var picassoEpaper: Picasso

    /**
     * Used only to check the network at the moment the archive button is tapped.
     */
    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils

    /**
     * Records a page view on every resume.
     */
    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Assigned in onCreateView; touching it earlier throws, since it is lateinit.
     */
    private lateinit var binding: FragmentEpaperOverviewBinding

    /**
     * Scoped to this fragment, so its state and effects flows outlive view recreation; every
     * binding below reads from it.
     */
    private val viewModel: EpaperOverviewViewmodel by viewModels()

    /**
     * Stays null when the host activity does not implement the interface, and then the action bar
     * title is simply not set.
     */
    private var listener: RessortFragmentListener? = null

    /**
     * Of the four adapters, only this one is filled with isEpaper = true, and only its long clicks
     * dispatch with the epaper flag set.
     */
    private lateinit var allEpaperAdapter: EpaperAdapter
    private lateinit var showCaseAdapter: EpaperAdapter
    private lateinit var magazineAdapter: EpaperAdapter
    /**
     * Laid out as a two-column grid; the others scroll horizontally.
     */
    private lateinit var specialIssuesAdapter: EpaperAdapter

    /**
     * Created once per fragment instance and reused, so the ShowSubDialog effect guards against
     * showing it while it is already added.
     */
    private val subDialog = EPaperSubsDialog.create()

    /**
     * Cleared in onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the host lacks the listener interface.
        listener = context as? RessortFragmentListener
    }

    /**
     * Runs on every return to the screen, for example back from the reader, so the view model
     * re-reads which issues are on disk.
     */
    override fun onResume() {
        viewModel.dispatch(EpaperOverviewViewmodel.Action.CheckDownloadedIssues)
        trackingManager.trackEpaperPage("epaper_ues")
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentEpaperOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listener?.setActionbarTitle(getString(R.string.nav_drawer_epaper))

        // Must run before the collectors below, because they call setEpaper on the lateinit
        // adapters it creates.
        initRvAdapter()

        // One loading flag drives both the spinner and the swipe indicator, so a pull-to-refresh
        // spinner stops when loading turns false.
        viewModel.state
            .distinctMap(EpaperOverviewViewmodel.State::loading)
            .bind { loading ->
                binding.progress.isVisible = loading
                binding.swipeRefreshLayout.isRefreshing = loading
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Built once per view and not cancelable, so the user cannot dismiss it while user data is
        // syncing; the collector below shows and dismisses it.
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage(resources.getString(R.string.dialog_loading_userdata))
        progressDialog.setCancelable(false)

        viewModel.state
            .distinctMap(UserDataSyncVisibleSelector)
            .bind { loadingAuth ->
                if (loadingAuth) progressDialog.show() else progressDialog.dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null latest issue hides the whole card; otherwise the cover and date are filled.
        viewModel.state
            .distinctMap(EpaperOverviewViewmodel.State::latestIssue)
            .bind { latestIssue ->
                if (latestIssue != null) {
                    binding.epaperLatest.root.isVisible = true
                    val uri = latestIssue.issue.coverImageSmallUri.toUri()
                    PicassoHelper.loadPicassoImageCutHalfAndResize(
                        picassoEpaper = picassoEpaper,
                        imageView = binding.epaperLatest.ivEpaper,
                        imageUri = uri,
                        isLatestNews = true,
                    )
                    binding.epaperLatest.tvDate.text = latestIssue.issue.publishedDateFormatet

                } else {
                    binding.epaperLatest.root.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // An empty list hides the row; the downloaded and bookmarked sets are passed along so the
        // adapter can mark items.
        viewModel.state
            .distinctMap(IssuesSelector)
            .bind { (issues, downloadedIssues, bookmarkedIssues) ->
                if (issues.isNotEmpty()) {
                    binding.rvEpaperAll.isVisible = true
                    allEpaperAdapter.setEpaper(issues, downloadedIssues, bookmarkedIssues, isEpaper = true)

                } else {
                    binding.rvEpaperAll.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.epaperLatest.root.setOnClickListener {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.LatestNewspaperClicked)
        }

        // A long press acts only when a latest issue exists and is already downloaded; otherwise
        // it does nothing.
        binding.epaperLatest.root.setOnLongClickListener {
            viewModel.currentState.latestIssue?.let { issue ->
                if (viewModel.currentState.latestIssueDownloaded) {
                    // The popup is placed up and left of the cover: with a cover at x = 300 px and
                    // a density of 3, 20 dp is 60 px, giving x = 240; applyDimension's float
                    // result is truncated by toInt.
                    val positionWindow = intArrayOf(0, 0)
                    binding.epaperLatest.ivEpaper.getLocationInWindow(positionWindow)

                    viewModel.dispatch(
                        EpaperOverviewViewmodel.Action.NewspaperLongClicked(
                            issue,
                            true,
                            positionWindow[0] - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20.toFloat(),
                                resources.displayMetrics
                            ).toInt(),
                            positionWindow[1] - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                25.toFloat(),
                                resources.displayMetrics
                            ).toInt()
                        )
                    )
                }
            }
            // Returning true consumes the long press even when nothing was dispatched, so no click
            // follows it.
            true
        }

        // The header and the list are shown or hidden together, depending on whether the list is
        // empty.
        viewModel.state
            .distinctMap(ShowCaseSelector)
            .bind { (showcaseIssues, downloadedIssues, bookmarkedIssues) ->
                if (showcaseIssues.isNotEmpty()) {
                    binding.tvShowcase.isVisible = true
                    binding.rvShowCase.isVisible = true
                    showCaseAdapter.setEpaper(showcaseIssues, downloadedIssues, bookmarkedIssues)

                } else {
                    binding.tvShowcase.isVisible = false
                    binding.rvShowCase.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap(MagazineSelector)
            .bind { (magazineIssues, downloadedIssues, bookmarkedIssues) ->
                if (magazineIssues.isNotEmpty()) {
                    binding.tvMagazine.isVisible = true
                    binding.rvMagazine.isVisible = true
                    magazineAdapter.setEpaper(magazineIssues, downloadedIssues, bookmarkedIssues)

                } else {
                    binding.rvMagazine.isVisible = false
                    binding.tvMagazine.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .distinctMap(SpecialIssuesSelector)
            .bind { (specialIssues, downloadedIssues, bookmarkedIssues) ->
                if (specialIssues.isNotEmpty()) {
                    binding.tvSpecialIssues.isVisible = true
                    binding.rvSpecialIssues.isVisible = true
                    specialIssuesAdapter.setEpaper(specialIssues, downloadedIssues, bookmarkedIssues)

                } else {
                    binding.tvSpecialIssues.isVisible = false
                    binding.rvSpecialIssues.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null progress means no download is running, so the bar is removed from layout.
        viewModel.state
            .distinctMap(LatestIssueProgressSelector)
            .bind { (progress, downloaded) ->
                if (progress != null) {
                    val params = binding.epaperLatest.progressBar.layoutParams
                    // The bar is set to 90% of the cover width: a 400 px cover gives 360 px. The
                    // cover's width is 0 if it has not been laid out yet.
                    params.width = (binding.epaperLatest.ivEpaper.width * 0.9).toInt()
                    binding.epaperLatest.progressBar.isVisible = true
                    binding.epaperLatest.progressBar.progress = progress

                } else {
                    binding.epaperLatest.progressBar.isGone = true
                }

                // Issues not yet downloaded get a color mask drawn over the cover; clearing the
                // foreground removes it again.
                if (!downloaded) {
                    val colorFilter = ContextCompat.getColor(
                        requireContext(),
                        R.color.epaper_overview_not_downloaded_mask
                    )
                    binding.epaperLatest.ivEpaper.foreground = ColorDrawable(colorFilter)

                } else {
                    binding.epaperLatest.ivEpaper.foreground = null
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each pull gesture becomes a Refresh action; the loading collector above later resets
        // isRefreshing.
        binding.swipeRefreshLayout.refreshes()
            .map { EpaperOverviewViewmodel.Action.Refresh }
            .bind {
                viewModel.dispatch(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Without internet, the archive button is hidden and the notice is shown; with internet,
        // the reverse.
        viewModel.state
            .distinctMap(EpaperOverviewViewmodel.State::hasInternet)
            .bind { hasInternet ->
                binding.btnArchive.isVisible = hasInternet
                binding.tvNoInternetConnection.isGone = hasInternet
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected without distinctMap, so two equal effects in a row are both
        // handled.
        viewModel.effects
            .bind { effect ->
                when (effect) {
                    is EpaperOverviewViewmodel.Effect.OpenIssue -> IssueViewManager.getInstance()
                        .showIssueInReaderView(
                            effect.issue.issue,
                            requireActivity(),
                            "com.mirelia.action.VIEW"
                        )
                    EpaperOverviewViewmodel.Effect.NoInternetConnection -> {
                        Snackbar.make(view, R.string.epaper_no_internet, Snackbar.LENGTH_LONG).show()
                    }
                    EpaperOverviewViewmodel.Effect.DownloadError -> {
                        Snackbar.make(view, R.string.epaper_download_error, Snackbar.LENGTH_SHORT).show()
                    }
                    is EpaperOverviewViewmodel.Effect.ShowInfo -> {
                        Snackbar.make(view, effect.info, Snackbar.LENGTH_LONG).show()
                    }
                    // Showing a DialogFragment that is already added throws, hence the check
                    // before show.
                    EpaperOverviewViewmodel.Effect.ShowSubDialog -> if (!subDialog.isVisible && !subDialog.isAdded) {
                        subDialog.show(parentFragmentManager, null)
                    }
                    is EpaperOverviewViewmodel.Effect.ShowDeletePopup -> {
                        showDeleteIssuePopup(
                            issue = effect.issue,
                            isEpaper = effect.isEpaper,
                            positionX = effect.positionX,
                            positionY = effect.positionY,
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Connectivity is checked at tap time, not read from the hasInternet state.
        binding.btnArchive.setOnClickListener {
            if (coreBaseUtils.isNetworkAvailable()) {
                val bottomSheet = EpaperArchiveBottomSheet()
                bottomSheet.show(parentFragmentManager, null)
            } else {
                Snackbar.make(view, R.string.epaper_archive_open_no_internet, Snackbar.LENGTH_LONG).show()
            }
        }

        // Every interaction from the subscription dialog is handled, including repeated equal ones.
        subDialog.interaction.bind { interaction ->
            when (interaction) {
                is EPaperSubsDialog.SubscriptionPageInteractionType.BuyResponse -> {
                    viewModel.dispatch(EpaperOverviewViewmodel.Action.OnBuyResponse(interaction.response))
                }
                EPaperSubsDialog.SubscriptionPageInteractionType.PriceNotAvailable -> {
                    Snackbar.make(view, R.string.epaper_product_not_available, Snackbar.LENGTH_LONG).show()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Creates the four adapters and their layout managers, and routes every click and long click
     * to the view model.
     */
    private fun initRvAdapter() {
        allEpaperAdapter = EpaperAdapter(picassoEpaper)
        showCaseAdapter = EpaperAdapter(picassoEpaper)
        magazineAdapter = EpaperAdapter(picassoEpaper)
        // isGridLayout matches the two-span GridLayoutManager set below.
        specialIssuesAdapter = EpaperAdapter(picassoEpaper, isGridLayout = true)

        binding.rvEpaperAll.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvEpaperAll.adapter = allEpaperAdapter

        binding.rvShowCase.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvShowCase.adapter = showCaseAdapter

        binding.rvMagazine.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvMagazine.adapter = magazineAdapter

        binding.rvSpecialIssues.layoutManager = GridLayoutManager(context, 2)
        binding.rvSpecialIssues.adapter = specialIssuesAdapter

        allEpaperAdapter.initOnClick {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperClicked(it))
        }
        // Only this list passes true as the second argument; the other lists leave it to the
        // Action's default.
        allEpaperAdapter.initOnLongClicked { issue, positionX, positionY ->
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperLongClicked(issue, true, positionX, positionY))
        }

        showCaseAdapter.initOnClick {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperClicked(it))
        }
        showCaseAdapter.initOnLongClicked { issue, positionX, positionY ->
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperLongClicked(issue, positionX = positionX, positionY = positionY))
        }

        magazineAdapter.initOnClick {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperClicked(it))
        }
        magazineAdapter.initOnLongClicked { issue, positionX, positionY ->
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperLongClicked(issue, positionX = positionX, positionY = positionY))
        }

        specialIssuesAdapter.initOnClick {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperClicked(it))
        }
        specialIssuesAdapter.initOnLongClicked { issue, positionX, positionY ->
            viewModel.dispatch(EpaperOverviewViewmodel.Action.NewspaperLongClicked(issue, positionX = positionX, positionY = positionY))
        }
    }

    /**
     * Builds a popup for the given issue at the given window position and blurs the overview
     * behind it until the popup closes.
     */
    private fun showDeleteIssuePopup(
        issue: EpaperAdapterItem.EpaperIssue,
        isEpaper: Boolean,
        positionX: Int,
        positionY: Int,
    ) {
        val deletePopupBinding = EpaperOverviewDeletePopupBinding.inflate(layoutInflater)

        // Epaper issues use the helper that cuts the cover in half and resizes it; other issues
        // load the full cover with a placeholder.
        if (isEpaper) {
            val uri = issue.issue.coverImageSmallUri.toUri()
            PicassoHelper.loadPicassoImageCutHalfAndResize(
                picassoEpaper = picassoEpaper,
                imageView = deletePopupBinding.epaper.ivEpaper,
                imageUri = uri,
                isLatestNews = issue == viewModel.currentState.latestIssue,
            )
        } else {
            picassoEpaper
                .load(issue.issue.coverImageSmallUri)
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .into(deletePopupBinding.epaper.ivEpaper)
        }
        deletePopupBinding.epaper.tvDate.text = issue.issue.publishedDateFormatet

        // The last argument makes the popup focusable.
        val popWindow = PopupWindow(
            deletePopupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )

        // With NO_GRAVITY, positionX and positionY are used as given, relative to the window
        // holding flEpaperOverview.
        popWindow.showAtLocation(
            binding.flEpaperOverview, Gravity.NO_GRAVITY,
            positionX,
            positionY
        )

        // Dispatches the delete first, then dismisses; dismissing runs the listener below, which
        // removes the blur.
        deletePopupBinding.flDelete.setOnClickListener {
            viewModel.dispatch(EpaperOverviewViewmodel.Action.DeleteNewspaper(issue))
            popWindow.dismiss()
        }

        // A tap on the popup body outside the delete button just closes it.
        deletePopupBinding.llPopup.setOnClickListener {
            popWindow.dismiss()
        }

        // Undoes both changes made at the end of this method: the blurred foreground and the
        // hidden flBlur.
        popWindow.setOnDismissListener {
            binding.flEpaperOverview.foreground = null
            binding.flBlur.isVisible = true
        }

        // Blurred snapshot of the overview behind the popup
        binding.flEpaperOverview.foreground =
            BitmapDrawable(
                resources,
                blurBitmap(context, captureScreenShotOfView(binding.flEpaperOverview))
            )
        // The snapshot is captured before flBlur is hidden.
        binding.flBlur.isVisible = false
    }

    /**
     * Renders the view into a new bitmap of its current size. It needs a laid-out view, since
     * createBitmap rejects a width or height of 0. The background is drawn first, or a fixed color
     * fill if there is none, then the view's own content on top.
     */
    private fun captureScreenShotOfView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        val backgroundDrawable = view.background
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.parseColor("#80000000"))
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * Scales the image down before blurring, which lowers the cost and widens the blur relative to
     * the content. A 1080×1920 image becomes 432×768 and is blurred with radius 7.5; the smaller
     * result is stretched back to the view's bounds when used as its foreground.
     */
    private fun blurBitmap(mContext: Context?, image: Bitmap): Bitmap {
        val interval = 0.4f
        val radius = 7.5f
        val width = (image.width * interval).roundToInt()
        val height = (image.height * interval).roundToInt()
        val inputBitmap = Bitmap.createScaledBitmap(
            image, width, height,
            false
        )
        // Makes a same-size bitmap to receive the blur output.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)
        val rs = RenderScript.create(mContext)
        // U8_4 selects the blur for four 8-bit channels per pixel.
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
        blur.setRadius(radius)
        blur.setInput(tmpIn)
        // The blur writes into tmpOut, and copyTo moves the pixels back into outputBitmap, which
        // is returned.
        blur.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        return outputBitmap
    }

    /**
     * Runs when the fragment itself is destroyed, not just its view, so the shared subscription
     * dialog and disposable are released once.
     */
    override fun onDestroy() {
        subDialog.onDestroy()
        super.onDestroy()
        disposable.clear()
    }
}
