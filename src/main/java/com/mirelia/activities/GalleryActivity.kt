/*
 * Shows a gallery's images full screen in a swipeable pager, using a Gallery passed in the
 * launching intent or else fetching one by id before building the pages. Once the gallery is
 * known, initUI fills the pager and registers a page listener. Each page change then updates the
 * "n of total" title, the caption and tracking. Tapping an image fades the toolbar and text
 * overlays out or back in, with toolbar visibility serving as the shown/hidden flag. Menu actions
 * bookmark, share or open comments for the loaded gallery. The menu may be built before or after a
 * fetch finishes, so the comment badge is initialised in both places.
 */
package com.mirelia.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NavUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.deepsea.Image
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.util.ChannelUtil
import com.mirelia.core.wrapper.main.toDeepSeaGallery
import com.mirelia.databinding.ActivityGalleryBinding
import com.mirelia.databinding.ViewpagerItemGalleryBinding
import com.mirelia.util.BadgeHelper
import com.mirelia.util.Log
import com.mirelia.util.PresseGalleryLinkSpan
import com.mirelia.util.TextHelpers
import com.mirelia.util.gone
import com.mirelia.util.handleCommentClick
import com.mirelia.util.showNotConfirmedDialog
import com.mirelia.util.visible
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class GalleryActivity : Hilt_GalleryActivity() {

    @Inject lateinit var prefRepo: PrefRepo
    @Inject lateinit var bookmarkStorage: BookmarkStorage
    @Inject lateinit var bookmarkService: BookmarkService
    @Inject lateinit var accessManager: AccessManager
    @Inject lateinit var trackingManager: TrackingManager
    @Inject lateinit var patronApi: SafePatronApi
    /**
     * Used by toggleBookmark to check login before bookmarking, and passed to handleCommentClick
     * for the comment action.
     */
    @Inject lateinit var pianoAbohubApi: PianoAbohubApi

    /**
     * Read from EXTRA_ID and 0 when absent; it is only used for the fetch when no Gallery came
     * with the intent.
     */
    var galleryId: Int? = null
    /**
     * Null until it is taken from the intent or a fetch succeeds; menu actions and bookmarking
     * check it before use.
     */
    var gallery: Gallery? = null
    var position = 0
    lateinit var binding: ActivityGalleryBinding
    /**
     * Both menu items stay null until onCreateOptionsMenu runs; updateBookmark and
     * BadgeHelper.init get called with them before that can happen.
     */
    var bookmarkItem: MenuItem? = null
    var commentMenuItem: MenuItem? = null
    var isTextExtended: Boolean = false

    /**
     * Lazy, so the preference is read once, on the first fade, and later changes do not affect
     * this activity instance.
     */
    val showAnimations: Boolean by lazy { prefRepo.showAnimations }

    /**
     * When false, onPrepareOptionsMenu hides the bookmark, share and comment items.
     */
    var bookmarkingEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing EXTRA_START opens at page 0; a start index at or past the item count is not
        // checked here.
        position = intent.getIntExtra(EXTRA_START, 0)
        // createWithGallery never puts EXTRA_ID, so this is 0 on that path; it is unused there
        // because the gallery is present.
        galleryId = intent.getIntExtra(EXTRA_ID, 0)
        // Null when launched through createWithId, which sends onCreate down the fetch branch
        // below.
        gallery = intent.getParcelableExtra(EXTRA_GALLERY)
        bookmarkingEnabled = intent.getBooleanExtra(EXTRA_BOOKMARKING_ENABLED, true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        gallery?.let {
            initUI(it, position)
        } ?: run {
            binding.progress.visible()
            // The fetch is tied to the activity lifecycle, so it is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                val response = patronApi.getGallery(galleryId ?: 0)
                withContext(Dispatchers.Main) {
                    if (response is NetworkResult.Success) {
                        binding.progress.gone()
                        gallery = response.data.toDeepSeaGallery()
                        // A fetched gallery whose items are null never reaches initUI: the spinner
                        // is hidden and the pager stays empty, with no message.
                        gallery?.items?.let {
                            initUI(gallery, position)
                        }
                    } else {
                        binding.progress.gone()
                        Toast.makeText(
                            this@GalleryActivity,
                            R.string.gallery_not_loaded,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }

            }
        }
    }

    /**
     * May run before the fetch finishes; the badge then starts with null comment info, and initUI
     * re-initialises it once the gallery arrives.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        commentMenuItem = menu?.findItem(R.id.action_comment)
        bookmarkItem = menu?.findItem(R.id.action_bookmark)

        // updateBookmark is a suspend function, so it needs a coroutine even here.
        lifecycleScope.launch {
            updateBookmark()
        }

        if (gallery == null) {
            BadgeHelper.init(this@GalleryActivity, commentMenuItem, null)
        } else {
            BadgeHelper.init(this@GalleryActivity, commentMenuItem, gallery?.commentInfo)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_bookmark)?.isVisible = bookmarkingEnabled
        menu?.findItem(R.id.action_share)?.isVisible = bookmarkingEnabled
        menu?.findItem(R.id.action_comment)?.isVisible = bookmarkingEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up acts like Back when another activity sits below this one in the task. As task root,
        // it starts the declared parent activity and finishes.
        if (item.itemId == android.R.id.home) {
            if (!isTaskRoot) {
                onBackPressed()
            } else {
                val upIntent = NavUtils.getParentActivityIntent(this)
                startActivity(upIntent)
                finish()
            }
            return true
        }

        // The toggle runs asynchronously, and the icon changes only after toggleBookmark has
        // updated storage.
        if (item.itemId == R.id.action_bookmark) {
            lifecycleScope.launch {
                toggleBookmark()
            }
        }

        // Shares as plain text through a chooser. With a title, both subject and body include it;
        // otherwise the body carries only the link.
        if (item.itemId == R.id.action_share) {
            val intent = Intent(Intent.ACTION_SEND)

            val shareUrl = ChannelUtil.getShareLink(this@GalleryActivity, gallery)

            intent.type = "text/plain"

            if (!TextUtils.isEmpty(gallery?.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, gallery?.title)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.article_share_subject_title, gallery?.title ?: "", shareUrl)
                )
            } else {
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.article_share_subject, shareUrl)
                )
            }

            startActivity(Intent.createChooser(intent, getString(R.string.article_share)))
            return true
        }

        // Does nothing while the gallery is still loading, but still reports the click as handled.
        if (item.itemId == R.id.action_comment) {
            gallery?.let {
                handleCommentClick(
                    this,
                    it,
                    accessManager,
                    pianoAbohubApi,
                )
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the caption for one image, appending the source in brackets before HTML parsing. For
     * example, text "Harbour at dusk" with source "Archive" gives "Harbour at dusk [Archive]".
     */
    private fun updateGalleryText(image: Image?) {
        if (image != null && !image.text.isNullOrEmpty()) {
            var text = image.text
            if (!TextUtils.isEmpty(image.source)) text += " [" + image.source + "]"

            val fromHtml = TextHelpers.fromHtml(text) as Spannable

            // Every URLSpan gets a PresseGalleryLinkSpan over the same range, with flags 0; the
            // original URLSpan stays on the text as well.
            val spans = fromHtml.getSpans(0, fromHtml.length, URLSpan::class.java)
            for (span in spans) {
                val start = fromHtml.getSpanStart(span)
                val end = fromHtml.getSpanEnd(span)

                val flags = 0
                fromHtml.setSpan(PresseGalleryLinkSpan(this@GalleryActivity), start, end, flags)
            }
            binding.tvText.text = fromHtml

            // The caption is made visible only while the overlays are shown. When hidden, the text
            // is still updated, and fadeIn reveals it later because it is non-empty.
            if (binding.toolbar.visibility == View.VISIBLE) {
                binding.tvText.visible()
                binding.vGradientBottom.visible()
            }
        } else {
            // Clearing the text matters: fadeIn checks for empty text, so it keeps the caption
            // hidden for images without text.
            binding.tvText.text = ""
            binding.tvText.gone()
            binding.vGradientBottom.gone()
        }
    }

    /**
     * The title counter always starts at 1 and the caption comes from item 0. A non-zero start is
     * corrected when setting currentItem below fires onPageSelected.
     */
    fun initUI(gallery: Gallery?, position: Int = 0) {
        BadgeHelper.init(this@GalleryActivity, commentMenuItem, gallery?.commentInfo)

        gallery?.title?.let { title ->
            trackingManager.trackFirebaseClickEvent(ClickEvent.OpenGallery(title, gallery))
        }
        lifecycleScope.launch { trackingManager.trackViewpagerPage(gallery) }
        // For a 12-image gallery this formats the range string with 1 and 12; if items is null,
        // null is passed as the total.
        title = getString(R.string.title_gallery_range, 1, gallery?.items?.size)

        updateGalleryText(gallery?.items?.getOrNull(0))
        // getOrNull means a start position past the end tracks a null image instead of throwing.
        gallery?.let { it ->
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.ViewGallery(
                    it.title ?: "",
                    position,
                    (it.items ?: emptyList()).size,
                    it,
                    it.items?.getOrNull(position)
                )
            )
        }
        TextHelpers.setTextOrGone(binding.tvTitle, gallery?.title)
        TextHelpers.setTextOrGone(binding.tvImageTitle, "")

        binding.viewpager.visible()
        // The adapter and the page listener receive the same item list, so positions reported by
        // the pager index both identically.
        binding.viewpager.adapter = GalleryAdapter(gallery?.items.orEmpty())
        // onCreate calls initUI at most once, so only one page listener gets added.
        binding.viewpager.addOnPageChangeListener(
            GalleryPageChangeListener(
                this@GalleryActivity,
                gallery?.items ?: emptyList()
            )
        )
        // Adds a gap of defaultPadding between neighbouring pages while swiping.
        binding.viewpager.pageMargin = resources.getDimensionPixelSize(R.dimen.defaultPadding)
        // Set after the listener is registered, so a non-zero start dispatches onPageSelected and
        // replaces the page-1 title and caption.
        binding.viewpager.currentItem = position
    }

    /**
     * Items are typed as List<*> and cast to Image in instantiateItem, so a non-Image element
     * would throw ClassCastException there.
     */
    inner class GalleryAdapter(val images: List<*>) : PagerAdapter() {

        /**
         * instantiateItem returns the page's root view as its key, so the key and the view are
         * compared directly.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = images[position] as Image
            val v = ViewpagerItemGalleryBinding.inflate(
                container.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            )

            // Any tap on the photo toggles the overlays, using the toolbar's visibility to decide
            // the direction.
            v.photoView.setOnViewTapListener { view, x, y ->
                if (binding.toolbar.visibility == View.VISIBLE) {
                    fadeOut()
                } else {
                    fadeIn()
                }
            }

            // The spinner is hidden on success and failure alike; a failed load only writes a
            // debug log entry with the URL.
            Picasso.get().load(image.imageFull?.large).into(v.photoView, object : Callback {
                override fun onSuccess() {
                    v.progress.gone()
                }

                override fun onError(e: Exception) {
                    v.progress.gone()
                    Log.d("Bild konnte nicht geladen werden: " + image.imageFull?.large)
                }
            })

            container.addView(
                v.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            return v.root
        }

        /**
         * Removes the root view that instantiateItem returned as this page's key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Uses the activity reference for the title and the passed list for captions, while tracking
     * reads the outer gallery's items.
     */
    private inner class GalleryPageChangeListener(
        private val activity: GalleryActivity,
        private val images: List<Image>
    ) : ViewPager.SimpleOnPageChangeListener() {

        /**
         * Position comes from the pager and so lies within the adapter's count, which makes
         * images[position] in range. Tracking uses get, not getOrNull.
         */
        override fun onPageSelected(position: Int) {
            gallery?.let { gallery ->
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.ViewGallery(
                        gallery.title ?: "",
                        position,
                        (gallery.items ?: emptyList()).size,
                        gallery,
                        gallery.items?.get(position)
                    )
                )
            }
            binding.viewpager.currentItem = position
            // Converts the zero-based index to a counter: position 4 of 12 images shows 5 and 12.
            activity.title =
                activity.getString(R.string.title_gallery_range, position + 1, images.size)
            updateGalleryText(images[position])

            // The title is re-rendered from HTML on every page and made visible only while the
            // overlays are shown.
            if (!TextUtils.isEmpty(gallery?.title)) {
                binding.tvTitle.text = TextHelpers.fromHtml(gallery?.title)
                if (binding.toolbar.visibility == View.VISIBLE) {
                    binding.tvTitle.visible()
                }
            } else {
                binding.tvTitle.text = ""
                binding.tvTitle.gone()
            }
            // The image title is always cleared, so it stays hidden and fadeIn never shows it.
            binding.tvImageTitle.text = ""
            binding.tvImageTitle.gone()

            // Scrolls the caption back to the top so a long previous caption's scroll offset does
            // not carry over.
            binding.tvText.scrollTo(0, 0)
        }
    }

    /**
     * A logged-in user whose stored profile is marked unconfirmed gets a dialog and nothing
     * changes. Logged-out users, and users whose profile is null, go straight on.
     */
    private suspend fun toggleBookmark() {
        if (pianoAbohubApi.isUserLoggedIn()) {
            val pianoUser = prefRepo.pianoUser
            if (pianoUser?.confirmed == false) {
                lifecycleScope.launch {
                    showNotConfirmedDialog(
                        this@GalleryActivity,
                        R.string.user_not_confirmed
                    ) {}
                }
                return
            }
        }
        // Requires a loaded gallery; tapping bookmark before the fetch completes does nothing.
        if (gallery == null) return
        // Removal goes through bookmarkService and saving through bookmarkStorage; in both cases
        // the snackbar is shown before the storage call.
        val isBookmarked = bookmarkStorage.isArticleBookmarked(gallery!!.id)
        if (isBookmarked) {
            Snackbar.make(binding.viewpager, R.string.bookmark_unsave, Snackbar.LENGTH_SHORT).show()
            bookmarkService.removeBookmark(gallery!!.id)
        } else {
            // The first bookmark gets a longer-lived, distinct message.
            if (prefRepo.isFirstBookmark()) {
                Snackbar.make(binding.viewpager, R.string.bookmark_save_first, Snackbar.LENGTH_LONG)
                    .show()
            } else {
                Snackbar.make(binding.viewpager, R.string.bookmark_save, Snackbar.LENGTH_SHORT)
                    .show()
            }
            bookmarkStorage.bookmarkGallery(gallery!!)
        }

        // Re-reads storage so the icon matches the new state.
        updateBookmark()
    }

    /**
     * Does nothing before the menu exists; with no gallery loaded, it looks up id 0.
     */
    private suspend fun updateBookmark() {
        bookmarkItem?.also {
            val isBookmarked = bookmarkStorage.isArticleBookmarked(gallery?.id ?: 0)
            it.setIcon(if (isBookmarked) R.drawable.ic_bookmark_full else R.drawable.ic_bookmark_empty)
        }
    }

    /**
     * The duration is 0 when animations are off. Views turn gone only in onAnimationEnd, so the
     * toolbar still counts as visible during the 200 ms fade, and the gradient hides at once.
     */
    private fun fadeOut() {
        val duration = if (showAnimations) 200L else 0L

        binding.toolbar.animate().alpha(0f).setDuration(duration).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.toolbar.gone()
            }
        })

        binding.tvTitle.animate().alpha(0f).setDuration(duration).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.tvTitle.gone()
            }
        })
        binding.tvImageTitle.animate().alpha(0f).setDuration(duration).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.tvImageTitle.gone()
            }
        })

        binding.tvText.animate().alpha(0f).setDuration(duration).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.tvText.gone()
            }
        })
        binding.vGradientBottom.gone()
    }

    /**
     * Each view starts at alpha 0 and fades to 1. Clearing the listener matters because a view's
     * animator keeps its listener, so fadeOut's gone() would otherwise run when the fade-in ends.
     */
    private fun fadeIn() {
        val duration = if (showAnimations) 200L else 0L

        binding.toolbar.alpha = 0f
        binding.toolbar.visible()
        binding.toolbar.animate().alpha(1f).setDuration(duration).setListener(null)

        binding.tvTitle.alpha = 0f
        // Text views reappear only when they hold text; the toolbar and gradient always reappear.
        if (!TextUtils.isEmpty(binding.tvTitle.text)) binding.tvTitle.visible()
        binding.tvTitle.animate().alpha(1f).setDuration(duration).setListener(null)

        binding.vGradientBottom.visible()

        binding.tvImageTitle.alpha = 0f
        if (!TextUtils.isEmpty(binding.tvImageTitle.text)) binding.tvImageTitle.visible()
        binding.tvImageTitle.animate().alpha(1f).setDuration(duration).setListener(null)

        binding.tvText.alpha = 0f
        if (!TextUtils.isEmpty(binding.tvText.text)) binding.tvText.visible()
        binding.tvText.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    /**
     * EXTRA_GALLERY is public, while the other keys are used only by these factories and onCreate.
     */
    companion object {
        const val EXTRA_GALLERY = "com.mirelia.gallery"
        private const val EXTRA_ID = "com.mirelia.gallery.id"
        private const val EXTRA_START = "com.mirelia.gallery.start.index"
        private const val EXTRA_BOOKMARKING_ENABLED = "com.mirelia.bookmarking_enabled"

        /**
         * Launches with only an id, so onCreate fetches the gallery. EXTRA_START is put only when
         * startPosition is given; otherwise onCreate starts at page 0.
         */
        fun createWithId(
            context: Context,
            id: Int,
            startPosition: Int? = null,
            bookmarkingEnabled: Boolean = true
        ): Intent {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            startPosition?.let { intent.putExtra(EXTRA_START, startPosition) }
            intent.putExtra(EXTRA_BOOKMARKING_ENABLED, bookmarkingEnabled)
            return intent
        }

        /**
         * Passes the whole gallery so no fetch is needed. EXTRA_ID is not set, so galleryId reads
         * 0 in onCreate.
         */
        fun createWithGallery(
            context: Context,
            gallery: Gallery,
            startPosition: Int? = null,
            bookmarkingEnabled: Boolean = true
        ): Intent {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putExtra(EXTRA_GALLERY, gallery)
            startPosition?.let { intent.putExtra(EXTRA_START, startPosition) }
            intent.putExtra(EXTRA_BOOKMARKING_ENABLED, bookmarkingEnabled)
            return intent
        }
    }
}
