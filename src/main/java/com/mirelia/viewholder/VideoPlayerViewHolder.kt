/*
 * Binds one video content item into a RecyclerView card: title, kicker, lead, time, comment count,
 * share and bookmark actions, authors, package links, and either a preview video or a still image.
 * onBindViewHolder drives everything. It first resets views that an earlier binding of this
 * recycled holder may have changed, then calls setAuthor and initLayout. After that it runs either
 * setupForLongRead for layout template "11" or fillArticleContainer for every other template, and
 * finally handleCooperation, whose visibility changes therefore win. Bookmark state is read from
 * BookmarkStorage inside coroutineScope, so the bookmark icon updates after the bind has returned.
 */
package com.mirelia.viewholder

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.adapter.LongreadSlaveAdapter
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.databinding.HeadlinesItemVideoplayerBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.DateUtil
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.util.showNotConfirmedDialog
import com.mirelia.util.startContentItem
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.views.MyLeadingMarginSpan2
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.masoudss.lib.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The services are injected per holder. resources may be null: then both title sizes and the
 * live-icon margin fall back to 0.
 */
class VideoPlayerViewHolder(
    val binding: HeadlinesItemVideoplayerBinding,
    private val playerManager: VideoManager,
    private val prefRepo: PrefRepo,
    private val bookmarkService: BookmarkService,
    private val pianoAbohubApi: PianoAbohubApi,
    private val trackingManager: TrackingManager,
    private val coroutineScope: CoroutineScope,
    private val resources: Resources?,
    private val bookmarkStorage: BookmarkStorage
) : AbstractRecyclerViewHolder(binding.root) {

    /**
     * Resolved once per holder but applied on every bind, because setupForLongRead overwrites the
     * title size with longreadTitleSize and a recycled holder must get the normal size back.
     */
    val titleSize: Float = resources?.getDimension(R.dimen.titleSize) ?: 0.0F
    val titleSizeCompact: Float = resources?.getDimension(R.dimen.titleSizeCompact)?: 0.0F

    /**
     * showPreviewVideoPosition is the adapter position allowed to autoplay its preview, or null
     * for none. cols picks the icon padding. getAllArticles and firstResort are passed on
     * unchanged to every startContentItem call, so that the opened article knows its surrounding
     * list.
     */
    fun onBindViewHolder(contentItem: IContentItem,
                         ressortName: String,
                         isHeadlines: Boolean,
                         showPreviewVideoPosition: Int?,
                         cols: Int,
                         isBreakfastTime : Boolean,
                         getAllArticles: () -> List<Any>,
                         firstResort: () -> Int) {

        // Detach any player first, so a recycled holder never keeps rendering the previous item's
        // video. A player is attached again only through the VideoManager action below.
        binding.videoPlayer.player = null

        val context = binding.root.context
        val bindingContent = binding.content

        // position of the first content item that is not the breakfast item
        val firstContentItem =
            getAllArticles().indexOfFirst {
                // indexOfFirst gives -1 when every entry is a breakfast item or not a ContentItem.
                // The index is taken in the getAllArticles list and later compared with the
                // adapter position, so both must count the same way. For example, [breakfast,
                // video, …] gives 1.
                it is ContentItem && it.specialType != "breakfast"
            }

        // A single-column grid uses quarterPadding, any other column count uses cellPadding. The
        // value is later divided by 4 for sublink titles and handed whole to LongreadSlaveAdapter.
        val paddingToIcon = if(cols == 1) PresseApplication.resources!!.getDimensionPixelSize(R.dimen.quarterPadding)
        else PresseApplication.resources!!.getDimensionPixelSize(R.dimen.cellPadding)

        val specialType = contentItem.specialType
        // First channel id containing "/meta", or null when there are no channels or none match.
        // setAuthor compares it with "/metameinung" to decide whether the author image is shown.
        val metaId = contentItem.channels?.firstOrNull { it?.id?.contains("/meta") == true }?.id

        bindingContent.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        // The premium icon variant follows the night-mode result: NO gives ic_premium_new, YES
        // gives the white icon, and any other value (such as undefined) gives the compact icon.
        // addPremiumIconToTitle receives the locked flag, so unlocked items get plain title text.
        TextHelpers.setTextOrGone(bindingContent.tvTitle,
            BaseUtils.addPremiumIconToTitle(
                context,
                contentItem.isLocked(),
                contentItem.title ?: "",
                when (BaseUtils.isDarkmode(context)) {
                    Configuration.UI_MODE_NIGHT_NO -> R.drawable.ic_premium_new
                    Configuration.UI_MODE_NIGHT_YES -> R.drawable.ic_premium_new_white
                    else -> R.drawable.ic_premium_new_compact
                }))

        // Template "10" shows the animated live icon in front of the title.
        if(contentItem.layoutTemplate == "10") {
            bindingContent.ivLiveIcon.visibility = View.VISIBLE
            val layoutParams = binding.content.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            // The title is pinned to the parent start, so the icon and the title's first line
            // share the same start and overlap. The margin span below pushes the first line past
            // the icon.
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            binding.content.tvTitle.layoutParams = layoutParams
            val layoutParamsLiveImage = binding.content.ivLiveIcon.layoutParams as ConstraintLayout.LayoutParams
            layoutParamsLiveImage.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // Clearing endToStart frees the icon from its chain to the title, so it sits at the
            // parent start instead.
            layoutParamsLiveImage.endToStart = ConstraintLayout.LayoutParams.UNSET
            binding.content.ivLiveIcon.layoutParams = layoutParamsLiveImage
            val animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_live_red)
            bindingContent.ivLiveIcon.setImageDrawable(animatedVectorDrawableCompat)
            // create returns null if the drawable cannot be inflated; then the icon has no image
            // and nothing is started.
            animatedVectorDrawableCompat?.start()


            //add a custom leading margin span to add margin to the right of the live icon
            val charSequence = bindingContent.tvTitle.text
            // Wrapping the current text keeps any premium-icon span set just above.
            val spannableString = SpannableString(charSequence)
            // The span runs from 0 to length-1. maxOf keeps the end at 0 for an empty title
            // instead of -1. For example, "Live" gets the span over 0..3. The margin is
            // oneAndHalfPadding in pixels, or 0 without resources.
            spannableString.setSpan(
                MyLeadingMarginSpan2(
                    1,
                    resources?.getDimension(R.dimen.oneAndHalfPadding)?.toInt() ?: 0
                ),
                0,
                maxOf(charSequence.length - 1, 0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            bindingContent.tvTitle.text = spannableString

        } else {
            // Only the icon is hidden here; the title constraints changed in the "10" branch stay
            // as they are.
            bindingContent.ivLiveIcon.visibility = View.GONE
        }

        // Null when the item has no date, which then leaves the text empty.
        val timeSince = contentItem.date?.let { TextHelpers.getPastTime(it) }
        bindingContent.textViewTime.apply{
            text = timeSince
        }

        // Hides the time row for items without a date or with an empty past-time string.
        if (timeSince.isNullOrEmpty()) {
            bindingContent.textViewTime.visibility = View.GONE
        }

        //reset the recycler view for packages
        bindingContent.recyclerViewForPackage.visibility = View.GONE
        // Only setupForLongRead shows and enables this list again, so other templates never show a
        // stale package list.
        bindingContent.recyclerViewForPackage.isEnabled = false

        // Reset the comment views and the share icon, because the long-read layout recolors them
        // white and cooperation items hide them.
        bindingContent.tvComments.visibility = View.VISIBLE
        bindingContent.tvCommentsIcon.visibility = View.VISIBLE
        bindingContent.tvComments.setTextColor(ContextCompat.getColor(context, R.color.brand_400))
        bindingContent.tvCommentsIcon.setImageResource(R.drawable.ic_comment_standard)
        bindingContent.btnShare.setImageResource(R.drawable.ic_share)


        bindingContent.tvComments.text= contentItem.commentInfo?.let {
            TextHelpers.getCommentCount(it.count)
        }

        val commentCount = contentItem.commentInfo?.count ?: 0
        // This replaces the text set just above. It is the raw count, for example 12 becomes "12",
        // while a missing count or 0 becomes "".
        TextHelpers.setTextOrGone(
                bindingContent.tvComments,
                if (commentCount == 0) "" else commentCount.toString()
        )

        // absoluteAdapterPosition is read when the tap happens, not at bind time, so it reflects
        // any moves since binding.
        bindingContent.tvCommentsIcon.setOnClickListener {
            contentItem.startContentItem(prefRepo, absoluteAdapterPosition, context, getAllArticles, firstResort)
        }

        bindingContent.btnShare.setOnClickListener {
            // Sharing is only announced on the default EventBus; whoever subscribes to ShareEvent
            // does the work.
            EventBus.getDefault().post(ShareEvent(contentItem.id, ShareEvent.Type.System, contentItem))
        }
        bindingContent.btnBookmark.setOnClickListener {
            // The bookmark toggle runs in coroutineScope because it reads and writes storage.
            coroutineScope.launch {
                // unconfirmed users have to confirm their account before bookmarking
                if (pianoAbohubApi.isUserLoggedIn() &&
                    prefRepo.pianoUser?.confirmed == false) {
                    showNotConfirmedDialog(context, R.string.user_not_confirmed) {}
                    return@launch
                }

                // The state is read from storage at tap time rather than cached at bind time, so
                // repeated taps alternate between bookmarking and removing.
                val isBookmarkedNow = bookmarkStorage.isArticleBookmarked(contentItem.id)
                when {
                    !isBookmarkedNow -> {
                        bookmarkService.bookmarkArticle(contentItem.id)
                        // Tracking gets "home" for headline lists and "channel" otherwise. A
                        // missing title is reported as "no title found".
                        trackingManager.trackFirebaseClickEvent(
                            ClickEvent.Bookmark(
                                contentItem.title ?: "no title found",
                                ressortName,
                                if (isHeadlines) "home" else "channel"
                            )
                        )
                    }
                    else -> {
                        bookmarkService.removeBookmark(contentItem.id)
                        trackingManager.trackFirebaseClickEvent(
                            ClickEvent.UnBookmark(
                                contentItem.title ?: "no title found",
                                ressortName,
                                if (isHeadlines) "home" else "channel"
                            )
                        )
                    }
                }
                // Re-reads storage in a second coroutine and swaps the filled or empty icon to
                // match the new state.
                setBookmarkIcon(contentItem, binding.content.btnBookmark)
            }
        }
        //NOTE: button icon setting will run in non-blocking coroutine
        setBookmarkIcon(contentItem, binding.content.btnBookmark)

        // For template "11", setupForLongRead later replaces this lead, either hiding it or
        // recoloring it white.
        TextHelpers.setTextOrGone(bindingContent.tvLead, contentItem.lead)
        bindingContent.kicker.tvKicker.setKickerTextAndColors(contentItem)

        // fillArticleContainer only appends sublink views, so without this a recycled holder would
        // pile up the previous item's links.
        if (bindingContent.llSublinksContainer.childCount > 0) {
            bindingContent.llSublinksContainer.removeAllViews()
        }

        // metaId and specialType decide whether the first author image is shown.
        setAuthor(context, contentItem, metaId, specialType)

        //lay out the player and the content for the layout template
        initLayout(contentItem.layoutTemplate)

        // Template "11" is the long-read card with the video behind the content; every other
        // template uses the standard card.
        if (contentItem.layoutTemplate == "11") {
            setupForLongRead(context, contentItem, isBreakfastTime, paddingToIcon, getAllArticles, firstResort)
        } else {
            bindingContent.endPadding.visibility = View.VISIBLE
            fillArticleContainer(context, contentItem, firstContentItem, paddingToIcon, getAllArticles, firstResort)
        }
        // Runs last so that, for cooperation items, hiding share, bookmark and comments overrides
        // everything set above.
        handleCooperation(contentItem)

        // The controller is on by default and switched off only for the muted preview below.
        binding.videoPlayer.useController = true

        // Captured once for the preview check; the click listeners read the position again when
        // tapped.
        val position = absoluteAdapterPosition
        val url = contentItem.videoJwp?.uri?.preview
        // The preview needs all three conditions. For example, with showPreviewVideoPosition 3,
        // this holder at position 3 and a preview URI, the video plays; at position 4, or without
        // a URI, the still image is shown.
        if (showPreviewVideoPosition != null &&
                showPreviewVideoPosition == position &&
                url != null) {

            // The image container and the player occupy the same area, so exactly one of them is
            // visible.
            binding.flImage.visibility = View.GONE
            mIvImage?.visibility = View.GONE
            binding.videoPlayer.visibility = View.VISIBLE
            binding.videoPlayer.useController = false

            // The player view and preview URL are handed to VideoManager off the main thread, on
            // Dispatchers.IO.
            coroutineScope.launch(Dispatchers.IO) {
                // set the url and videoview for the player
                playerManager.bindAction(VideoAction.SetViewAndUrl(url = contentItem.videoJwp?.uri?.preview,
                    articleId = contentItem.id,
                    playerView = binding.videoPlayer,
                    true, true, true,
                    videoPlayingScreen = VideoPlayingScreen.RESSORT
                ))
            }

            //when we tap on the video view we open the article
            binding.videoPlayer.videoSurfaceView?.setOnClickListener { v: View ->
                binding.videoPlayer.player = null
                // The player is detached before opening the article, so the card stops rendering
                // the preview.
                contentItem.startContentItem(prefRepo, absoluteAdapterPosition, context, getAllArticles, firstResort)
            }

        } else {

            // Without a preview the image is shown and the player is detached, so no earlier video
            // stays attached to this holder.
            binding.flImage.visibility = View.VISIBLE
            mIvImage?.visibility = View.VISIBLE
            binding.videoPlayer.visibility = View.GONE
            binding.videoPlayer.player = null

            // set the picture
            Picasso.get().load(contentItem.videoJwp?.image)
                .placeholder(R.drawable.image_placeholder)
                .fit().centerCrop()
                .into(mIvImage)

        }

        //on tapping on the card open the article
        binding.root.setOnClickListener {
            // The whole card opens the article; like the other taps, it detaches the player first.
            binding.videoPlayer.player = null
            contentItem.startContentItem(prefRepo, absoluteAdapterPosition, context, getAllArticles, firstResort)
        }

    }

    /**
     * Each branch sets every property that the other branch changes: play bars, barrier, gradient,
     * player and image constraints, aspect and content position. This lets a recycled holder
     * switch between template "11" and the others without leftovers.
     */
    fun initLayout(layoutTemplate: String?) {
        when(layoutTemplate){
            "11" -> {
                binding.llPlay.visibility = View.GONE
                binding.videoBarrier.visibility = View.GONE
                binding.gradientView.visibility = View.VISIBLE
                binding.llPlayBottom.visibility = View.VISIBLE

                val layoutParamsVideo = binding.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsVideo.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // With no ratio and the bottom tied to the parent, the player stretches over the
                // full card height instead of keeping 16:9.
                layoutParamsVideo.dimensionRatio = null
                binding.videoPlayer.layoutParams = layoutParamsVideo


                val layoutParamsImageContainer = binding.flImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsImageContainer.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Zero width and height mean match-constraints in ConstraintLayout, so the image
                // fills the card like the player.
                layoutParamsImageContainer.width = 0
                layoutParamsImageContainer.height = 0
                binding.flImage.layoutParams = layoutParamsImageContainer
                mIvImage?.setAspect(1f)

                val layoutParamsContent = binding.content.root.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsContent.topToBottom = ConstraintLayout.LayoutParams.UNSET
                // The content is anchored to the card top, overlaying the video, instead of
                // sitting below the barrier.
                layoutParamsContent.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                binding.content.root.layoutParams = layoutParamsContent
                // 130dp converted to pixels with the display density; at density 2.0 this is 260
                // px from the top, so the content starts over the lower part of the video.
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    130F,
                    itemView.context.resources.displayMetrics
                ).toInt()
                (binding.content.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
            }

            else -> {

                binding.llPlay.visibility = View.VISIBLE
                binding.videoBarrier.visibility = View.VISIBLE
                binding.gradientView.visibility = View.GONE
                binding.llPlayBottom.visibility = View.GONE

                //keep the player at 16:9
                val layoutParams = binding.videoPlayer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                // The standard card keeps the player at 16:9 and lets the content follow below it.
                layoutParams.dimensionRatio = "16:9"
                binding.videoPlayer.layoutParams = layoutParams

                val layoutParamsImageContainer = binding.flImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsImageContainer.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParamsImageContainer.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParamsImageContainer.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                binding.flImage.layoutParams = layoutParamsImageContainer
                // The same 16:9 proportion (about 1.78) is passed to mIvImage so the still image
                // matches the player area.
                mIvImage?.setAspect(16f / 9f)

                val layoutParamsContent = binding.content.root.layoutParams as ConstraintLayout.LayoutParams
                // The content hangs below videoBarrier, and the top margin is reset from the
                // long-read 130dp to 0.
                layoutParamsContent.topToBottom = binding.videoBarrier.id
                layoutParamsContent.topToTop = ConstraintLayout.LayoutParams.UNSET
                binding.content.root.layoutParams = layoutParamsContent
                (binding.content.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0


            }
        }
    }

    /**
     * The icon is chosen asynchronously from storage, so it may appear shortly after binding.
     * Template "3" uses the white variants of both icons, every other template the standard ones,
     * which gives four possible drawables.
     */
    private fun setBookmarkIcon(contentItem: IContentItem, btnBookmark: ImageView) {
        coroutineScope.launch {
            val isBookmarkedNow = bookmarkStorage.isArticleBookmarked(contentItem.id)
            // filled or empty icon depending on whether the article is bookmarked
            val resourceDrawableId = when {
                isBookmarkedNow -> {
                    when(contentItem.layoutTemplate){
                        "3" -> R.drawable.ic_bookmark_full_white
                        else -> R.drawable.ic_bookmark_full
                    }
                }
                else -> {
                    when(contentItem.layoutTemplate){
                        "3" -> R.drawable.ic_bookmark_empty_white
                        else -> R.drawable.ic_bookmark_empty
                    }
                }
            }
            btnBookmark.setImageResource(resourceDrawableId)
        }
    }

    /**
     * Builds the "von …" byline from the authors that have a name, joined with " und ". For
     * example, [A, unnamed, B] gives "von A und B". It also shows or hides the author block and
     * the first author image.
     */
    private fun setAuthor(context: Context,
                          contentItem: IContentItem,
                          metaType: String?,
                          specialType: String?) {
        // A null or empty author list skips all of this and hides clAuthor through the run branch
        // at the end.
        contentItem.allAuthors?.takeIf { it.isNotEmpty() }?.let { allAuthors ->
            val filteredAuthors = allAuthors.filter { it.name != null }
            val authorsString = SpannableStringBuilder("von ")

            //make the names bold and color them
            val authorsToSetCenterIndices = kotlin.collections.ArrayList<SpannableStringBuilder>()
            // Every name is bold, using the style of the bundled bold font.
            filteredAuthors.forEach { author ->
                val authorsToPutSpannableString = SpannableStringBuilder(author.name)
                //bold
                authorsToPutSpannableString.setSpan(
                    StyleSpan(
                        ResourcesCompat.getFont(
                            context,
                            R.font.mabry_bold_pro
                        )!!.style
                    ), 0, (author.name ?: "").length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Template "3" adds no color span; its byline is colored white later.
                if (contentItem.layoutTemplate != "3"){
                    //color
                    val color = when {
                        // The order of checks matters: template "12" wins over cooperation, and
                        // cooperation wins over the channel color.
                        contentItem.layoutTemplate == "12" -> ContextCompat.getColor(context, R.color.in_eigener_sache)
                        contentItem.isCooperation -> ContextCompat.getColor(context, R.color.cooperation)
                        else -> BaseUtils.getItemColor(context, contentItem.channels)
                    }
                    authorsToPutSpannableString.setSpan(
                        ForegroundColorSpan(color), 0, (author.name ?: "").length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                authorsToSetCenterIndices.add(authorsToPutSpannableString)
            }

            //add the authors in the correct order
            authorsToSetCenterIndices.forEachIndexed { index, spannableStringBuilder ->
                authorsString.append(spannableStringBuilder)
                // filteredAuthors and authorsToSetCenterIndices have one entry per named author,
                // so their last indices match and " und " appears only between names.
                if (index != filteredAuthors.lastIndex) {
                    authorsString.append(" und ")
                }
            }

            with(binding.content) {
                // The tvAuthor text is written only when the loop reaches an entry with the last
                // named author's id. Entries with a null name hide tvAuthor only when no author
                // has a name.
                allAuthors.forEach { author ->
                    if (author.name != null) {
                        clAuthor.visibility = View.VISIBLE
                        tvAuthor.visibility = View.VISIBLE
                        // The comparison uses ids, so the text is written once for each entry that
                        // carries the last named author's id.
                        if (author.id == filteredAuthors.last().id) {
                            tvAuthor.setTextColor(ContextCompat.getColor(context, if(contentItem.layoutTemplate == "3") R.color.white else R.color.brand_400))
                            TextHelpers.setTextOrGone(tvAuthor, authorsString)
                        }

                    } else if (filteredAuthors.isEmpty()) {
                        tvAuthor.visibility = View.GONE
                    }
                }

                // author image only for opinion pieces and the breakfast item
                val firstAuthorImage = allAuthors.firstOrNull { it.image != null }?.image
                // The image comes from the first author with any image, even an unnamed one. It is
                // shown only for the "/metameinung" meta channel or the breakfast item.
                if (firstAuthorImage != null && (metaType == "/metameinung" || specialType == "breakfast")) {
                    clAuthor.visibility = View.VISIBLE
                    ivAuthorImage.visibility = View.VISIBLE

                    Picasso.get().load(firstAuthorImage)
                        .placeholder(R.drawable.image_placeholder)
                        .into(ivAuthorImage, object : Callback {
                            override fun onSuccess() {
                                /* nothing */
                            }

                            // On a failed load the view is hidden rather than left showing the
                            // placeholder.
                            override fun onError(e: Exception) {
                                ivAuthorImage.visibility = View.GONE
                            }
                        })
                } else {
                    ivAuthorImage.visibility = View.GONE
                }
                if(allAuthors.firstOrNull() == null){
                    clAuthor.visibility = View.GONE
                }
            }

        } ?: run {
            binding.content.clAuthor.visibility = View.GONE
        }

    }

    /**
     * Styles the standard card and adds package sublinks only to the first non-breakfast article.
     * It undoes the long-read colors, the transparent background and the lead appearance that
     * setupForLongRead may have left on this recycled holder.
     */
    private fun fillArticleContainer(context: Context,
                                     contentItem: IContentItem,
                                     firstContentItemPosition: Int,
                                     paddingToIcon: Int,
                                     getAllArticles: () -> List<Any>,
                                     firstResort: () -> Int) {
        val bindingContent = binding.content
        // FIT keeps the whole 16:9 video visible in the standard card.
        binding.videoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        bindingContent.textViewTime.visibility = View.VISIBLE

        bindingContent.tvAuthor.setTextColor(ContextCompat.getColor(context, R.color.brand_400))
        bindingContent.cardContent.setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        bindingContent.tvLead.setTextAppearance(R.style.headlines_lead)
        bindingContent.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color))

        contentItem.videoJwp?.duration?.let {
            // The duration is multiplied by 1000 before formatting, so 95 becomes 95000 ms.
            binding.tvPlayTime.text = DateUtil.getVideoTimeString(it * 1000L)
        }

        // Only the item at the index found from getAllArticles gets sublinks; all others keep the
        // container that onBindViewHolder emptied.
        if (absoluteAdapterPosition == firstContentItemPosition) {
            val li = LayoutInflater.from(context)

            contentItem.packages?.let { packageContentItems ->

                var showPackageLinks = contentItem.metadata?.showpackagelinks ?: Int.MAX_VALUE
                for (packageContentItem in packageContentItems) {
                    if (showPackageLinks == 0) {
                        break
                    }
                    showPackageLinks--
                    val v: View =
                            li.inflate(R.layout.headlines_item_sublink_v2, binding.root.rootView as ViewGroup, false)
                    val tvTitle = v.findViewById<View>(R.id.sublink) as TextView
                    val ivImage = v.findViewById<View>(R.id.imageView) as ImageView
                    val tvKicker = v.findViewById<View>(R.id.tvKicker) as TextView
                    val ivPremium = v.findViewById<View>(R.id.ivPremiumIcon) as ImageView

                    // In any mode other than NO or YES, the kicker color and premium icon stay as
                    // the inflated layout defines them.
                    when (BaseUtils.isDarkmode(context)) {
                        Configuration.UI_MODE_NIGHT_NO -> {
                            tvKicker.setTextColor(
                                BaseUtils.getItemColor(
                                    context,
                                    packageContentItem.channels
                                )
                            )
                            ivPremium.setImageResource(R.drawable.ic_premium_new)
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            tvKicker.setTextColor(ContextCompat.getColor(context, R.color.white))
                            ivPremium.setImageResource(R.drawable.ic_premium_new_white)
                        }
                    }

                    tvKicker.visibility = View.VISIBLE
                    tvKicker.text = packageContentItem.kicker ?: ""
                    if (packageContentItem.image?.webUrl == null) {
                        ivImage.visibility = View.GONE
                    } else {
                        ivImage.visibility = View.VISIBLE
                        Picasso.get().load(packageContentItem.image?.webUrl)
                            .placeholder(R.drawable.image_placeholder)
                            .fit().centerCrop()
                            .into(ivImage, object : Callback {
                                override fun onSuccess() { /* nothing */
                                }

                                override fun onError(e: Exception) {
                                    ivImage.visibility = View.GONE
                                }
                            })
                    }

                    // The premium drawable's intrinsic width is read after it was set above, or 0
                    // if there is none. The spacing is a quarter of paddingToIcon, for example 16
                    // becomes 4.
                    TextHelpers.setTextOrGone(
                            tvTitle,
                            BaseUtils.addSpanToTitle(
                                    packageContentItem.isLocked(),
                                    ivPremium.drawable?.intrinsicWidth ?: 0,
                                    packageContentItem.title ?: "",
                                    paddingToIcon/4
                            ))
                    // The separate premium image view is visible only for locked package items.
                    ivPremium.visibility = if (packageContentItem.isLocked()) View.VISIBLE else View.GONE
                    v.setOnClickListener {
                        contentItem.startContentItem(prefRepo, absoluteAdapterPosition, context, getAllArticles, firstResort)
                    }

                    binding.content.llSublinksContainer
                        .addView(v)
                }
            }
        }
    }

    /**
     * Restyles the card for template "11": a zoomed full-bleed video, white text and icons, a
     * transparent content background, the lead only at early positions, and a horizontal package
     * list.
     */
    private fun setupForLongRead(
        context: Context,
        contentItem: IContentItem,
        isBreakfastTime: Boolean,
        paddingToIcon: Int,
        getAllArticles: () -> List<Any>,
        firstResort: () -> Int
    ) {
        val bindingContent = binding.content

        // The video surface opens the article here too, after detaching the player, even when no
        // preview is playing.
        binding.videoPlayer.videoSurfaceView?.setOnClickListener {
            binding.videoPlayer.player = null
            contentItem.startContentItem(prefRepo, absoluteAdapterPosition, context, getAllArticles, firstResort)
        }

        // ZOOM fills the stretched player area and crops the video instead of letterboxing it.
        binding.videoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        bindingContent.textViewTime.visibility = View.GONE

        bindingContent.btnShare.setImageResource(R.drawable.ic_share_white)
        bindingContent.tvCommentsIcon.setImageResource(R.drawable.ic_comment_standard_white)
        bindingContent.tvComments.setTextColor(ContextCompat.getColor(context, R.color.white))
        bindingContent.tvAuthor.setTextColor(ContextCompat.getColor(context, R.color.white))

        bindingContent.cardContent.setBackgroundColor(Color.TRANSPARENT)
        bindingContent.kicker.tvKicker.setBackgroundColor(ContextCompat.getColor(context, R.color.kicker_background))

        contentItem.videoJwp?.duration?.let {
            // The long-read card shows its duration in the bottom play bar, which initLayout made
            // visible for "11".
            binding.tvPlayTimeBottom.text = DateUtil.getVideoTimeString(it * 1000L)
        }

        // show the lead only at position 1, or at position 2 during breakfast time
        if(absoluteAdapterPosition == 1
            || (isBreakfastTime && absoluteAdapterPosition == 2)) {
            TextHelpers.setTextOrGone(bindingContent.tvLead, contentItem.lead)
            bindingContent.tvLead.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // do not show lead
            TextHelpers.setTextOrGone(bindingContent.tvLead, "")
            // The lead is emptied, and its color is reset to brand_500 so a later binding does not
            // inherit white.
            bindingContent.tvLead.setTextColor(ContextCompat.getColor(context, R.color.brand_500))
        }

        bindingContent.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The title size is overridden here; onBindViewHolder restores titleSize on the next bind.
        bindingContent.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.longreadTitleSize))

        val packageList = contentItem.packages
        if(packageList != null && packageList.isNotEmpty()) {
            val showLinks = contentItem.metadata?.showpackagelinks
            // showpackagelinks works only as an on/off switch here; LongreadSlaveAdapter receives
            // the whole contentItem.
            if(showLinks != null && showLinks > 0) {
                // horizontal list of the package items
                val recyclerView = bindingContent.recyclerViewForPackage
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A new adapter is created on every bind, so the list never shows a previous
                // item's packages.
                recyclerView.adapter = LongreadSlaveAdapter(contentItem, paddingToIcon, recyclerView)
                recyclerView.isEnabled = true
            }
        }
    }

    /**
     * For cooperation items this shows the cooperation label, colors it, and hides share, bookmark
     * and comments. For all other items it restores those views and hides the label.
     */
    private fun handleCooperation(contentItem: IContentItem) {
        val isCooperation = contentItem.isCooperation
        if (isCooperation) {
            // The label's width is known only after layout, so the placement is decided in a
            // global-layout callback. The callback removes itself after its first run.
            binding.content.tvCooperation?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val width = binding.content.tvCooperation.width
                    val textWidth = binding.content.tvCooperation.paint
                            .measureText(binding.content.tvCooperation.text.toString())
                    // If half the text is wider than the view, the label moves below the kicker at
                    // the parent start; otherwise it stays beside the kicker. For example, a width
                    // of 100 px and a text of 250 px gives 125 > 100, so it moves below.
                    if ((textWidth / 2) > width) {
                        binding.content.tvCooperation.apply {
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToStart =
                                        ConstraintLayout.LayoutParams.PARENT_ID
                                topToBottom = binding.content.kicker.tvKicker.id
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                startToEnd =
                                        ConstraintLayout.LayoutParams.UNSET
                            }
                            setPadding(
                                    Utils.dp(binding.root.context, 2).toInt(),
                                    Utils.dp(binding.root.context, 10).toInt(),
                                    0,
                                    Utils.dp(binding.root.context, 10).toInt()
                            )
                        }
                    } else {
                        binding.content.tvCooperation.apply {
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToEnd =
                                        binding.content.kicker.tvKicker.id
                                topToTop =
                                        ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                            }
                            setPadding(Utils.dp(binding.root.context, 20).toInt(), 0, Utils.dp(binding.root.context, 20).toInt(), 0)
                        }
                    }
                    binding.content.tvCooperation.viewTreeObserver
                            ?.removeOnGlobalLayoutListener(this)
                }
            })

            // The label is white on the long-read template "11" and uses the cooperation color
            // otherwise.
            binding.content.tvCooperation.setTextColor(ContextCompat.getColor(
                    binding.root.context,
                    if(contentItem.layoutTemplate == "11") R.color.white else R.color.cooperation))

            binding.content.tvCooperation.visibility = View.VISIBLE
            binding.content.btnShare.visibility = View.GONE
            binding.content.btnBookmark.visibility = View.GONE
            binding.content.tvCommentsIcon.visibility = View.GONE
            binding.content.tvComments.visibility = View.GONE
        } else {
            binding.content.tvCooperation.visibility = View.GONE
            binding.content.btnShare.visibility = View.VISIBLE
            binding.content.btnBookmark.visibility = View.VISIBLE
            // The count is recomputed here because this branch must undo the hiding done when the
            // holder last showed a cooperation item.
            val commentCount = contentItem.commentInfo?.count ?: 0
            TextHelpers.setTextOrGone(
                    binding.content.tvComments,
                    if (commentCount == 0) "" else commentCount.toString()
            )

            // The comment icon follows whatever visibility setTextOrGone left on tvComments, so
            // the icon and the count appear together.
            binding.content.tvCommentsIcon.visibility =
                    if (binding.content.tvComments.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }
}
