/*
 * Binds one headline list entry to an IContentItem and decides how it looks as a breakfast item, a
 * dossier/long-read card (templates "Dossier", "3", "Collection") or a regular headline.
 * onBindViewHolder points every tap target at startContentItem, then hands over to initUI. initUI
 * runs a fixed sequence of blocks, and later blocks override the visibility and colours set by
 * earlier ones. Bookmark state is read in the caller's CoroutineScope, and images are loaded with
 * Picasso, sometimes only after the view has been measured. Holders are recycled, so each bind
 * resets colours, sublinks and listeners rather than relying on a fresh view.
 */
package com.mirelia.viewholder

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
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
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.util.BaseUtils
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKicker
import com.mirelia.util.startContentItem
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import com.masoudss.lib.utils.Utils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The services passed to the constructor are kept as internal fields so the bookmark toggle and
 * startContentItem calls can reach them. `resources` is used only to read the title sizes below.
 */
open class HeadlinesViewHolder(
    itemView: View,
    internal val trackingManager: TrackingManager,
    internal val prefRepo: PrefRepo,
    internal val bookmarkService: BookmarkService,
    internal val pianoAbohubApi: PianoAbohubApi,
    internal val bookmarkStorage: BookmarkStorage,
    resources: Resources?,
) : AbstractRecyclerViewHolder(itemView) {
    /**
     * View references are looked up once per holder. The nullable ones are always used through ?.,
     * so a layout without that id binds without failing. The non-null ones (title, kicker, card
     * content) must exist in every layout that uses this holder.
     */
    val mTvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val mTvKicker: TextView = itemView.findViewById(R.id.tvKicker)
    val mTvComments: TextView? = itemView.findViewById(R.id.tvComments)
    val mtvCommentsIcon: ImageView? = itemView.findViewById(R.id.tvCommentsIcon)
    val mTvLead: TextView? = itemView.findViewById(R.id.tvLead)
    val mLLsublinksContainer: LinearLayout? = itemView.findViewById(R.id.llSublinksContainer)
    val mCardContent: ConstraintLayout = itemView.findViewById(R.id.card_content)
    val mEndPadding: View? = itemView.findViewById(R.id.endPadding)
    val mBtnShare: ImageButton? = itemView.findViewById(R.id.btnShare)
    val mBtnBookmark: ImageButton? = itemView.findViewById(R.id.btnBookmark)
    val mTvAuthor: TextView? = itemView.findViewById(R.id.tvAuthor)
    val mIvAuthorImage: ImageView? = itemView.findViewById(R.id.ivAuthorImage)
    val mCLauthor: ConstraintLayout? = itemView.findViewById(R.id.clAuthor)
    val mPastTime: TextView? = itemView.findViewById(R.id.textViewTime)
    val mSlaveList: RecyclerView? = itemView.findViewById(R.id.recyclerViewForPackage)
    val mLiveBar: View? = itemView.findViewById(R.id.livebar)
    val mIvLiveIcon: ImageView? = itemView.findViewById(R.id.ivLiveIcon)
    val tvCooperation: TextView? = itemView.findViewById(R.id.tvCooperation)
    val layoutDisclaimer: ConstraintLayout? = itemView.findViewById(R.id.layoutDisclaimer)
    val tvDisclaimer: TextView? = itemView.findViewById(R.id.tvDisclaimer)
    val kicker: ConstraintLayout? = itemView.findViewById(R.id.kicker)

    /**
     * Uses the same id as mTvKicker, so both fields point to the same view.
     */
    val tvKicker: TextView = itemView.findViewById(R.id.tvKicker)
    /**
     * Captured at construction, before any bind recolours the title. It is restored on every bind
     * so a recycled holder that last showed a white dossier title gets its themed colours back.
     */
    private val defaultTitleColors = mTvTitle.textColors


    /**
     * Holder state set by initUI: true when the first non-breakfast ContentItem in the list uses
     * template "3". If no such item exists, it keeps the value from the previous bind. It only
     * feeds the tablet-landscape lead rule.
     */
    var checkIfFirstItemIsLongRead = true
    /**
     * Falls back to 0f when no Resources were passed in. The same applies to the sizes below.
     */
    val titleSizeFirst =
        resources?.getDimension(R.dimen.titleSizeFirst) ?: 0f
    val titleSize = resources?.getDimension(R.dimen.titleSize) ?: 0f
    val titleSizeFirstCompact =
        resources?.getDimension(R.dimen.titleSizeFirstCompact) ?: 0f
    val titleSizeCompact =
        resources?.getDimension(R.dimen.titleSizeCompact) ?: 0f


    /**
     * Hides bookmark, share and both comment views. Breakfast items use this because they have no
     * actions.
     */
    fun hideButtons() {
        mBtnBookmark?.visibility = View.GONE
        mTvComments?.visibility = View.GONE
        mtvCommentsIcon?.visibility = View.GONE
        mBtnShare?.visibility = View.GONE
    }

    /**
     * Comments are always shown here. Bookmark and share appear only for non-teaser items. initUI
     * later refines all four views for cooperation items and by comment count.
     */
    fun showButtons(isTeaser: Boolean) {
        mTvComments?.visibility = View.VISIBLE
        mtvCommentsIcon?.visibility = View.VISIBLE

        if (isTeaser) {
            mBtnBookmark?.visibility = View.GONE
            mBtnShare?.visibility = View.GONE
        } else {
            mBtnBookmark?.visibility = View.VISIBLE
            mBtnShare?.visibility = View.VISIBLE
        }
    }

    /**
     * Entry point for the adapter. Click listeners are reassigned on every bind, so a recycled
     * view always opens its current item. absoluteAdapterPosition is read when the click happens,
     * not when the item is bound, so the position stays correct after inserts or moves.
     */
    fun onBindViewHolder(
        contentItem: IContentItem,
        ressortName: String,
        isHeadlines: Boolean,
        cols: Int,
        isBreakfastTime: Boolean,
        scope: CoroutineScope,
        getAllArticles: () -> List<Any>,
        firstResort: () -> Int
    ) {
        val context = itemView.context
        // Comment icon, kicker, author name, author image, card body and main image all do the
        // same thing: open the item with the full article list and the firstResort provider.
        mtvCommentsIcon?.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }
        mTvKicker.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }
        mIvAuthorImage?.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }
        mTvAuthor?.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }
        mCardContent.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }
        mIvImage?.setOnClickListener {
            contentItem.startContentItem(
                prefRepo,
                absoluteAdapterPosition,
                context,
                getAllArticles,
                firstResort
            )
        }

        // Passes this holder as `holder`, so inside initUI the holder's fields and the holder
        // parameter refer to the same views.
        initUI(
            context,
            absoluteAdapterPosition,
            contentItem,
            this,
            ressortName,
            isHeadlines,
            cols,
            isBreakfastTime,
            scope,
            getAllArticles
        )
    }

    /**
     * Thin wrapper so the image blocks can switch visibility from a nullable flag.
     */
    private fun setVisible(view: View?, visible: Boolean?) {
        BaseUtils.setVisible(view, visible)
    }

    /**
     * Applies the item's content and styling. Order matters: the breakfast/dossier/regular branch,
     * the metadata block and the cooperation block each overwrite visibility set earlier. Example:
     * a dossier image hidden for lack of a URL is made visible again by the later dossier block.
     */
    fun initUI(
        context: Context,
        position: Int,
        contentItem: IContentItem,
        holder: HeadlinesViewHolder,
        ressortName: String,
        isHeadlines: Boolean,
        cols: Int,
        isBreakfastTime: Boolean,
        scope: CoroutineScope,
        getAllArticles: () -> List<Any>,
    ) {

        // Index of the first ContentItem that is not breakfast. `position == i` marks the lead
        // entry, which gets the large title, half padding and 16:9 image. It stays -1 when the
        // list has no such item, so no position matches.
        val i = getAllArticles().indexOfFirst { it is ContentItem && it.specialType != "breakfast" }
        if (i != -1) {
            checkIfFirstItemIsLongRead = (getAllArticles()[i] as ContentItem).layoutTemplate == "3"
        }
        val specialType = contentItem.specialType
        val layoutTemplate = contentItem.layoutTemplate
        // Uses the first channel whose id contains "/meta". The opinion rules below compare it
        // exactly with "/metameinung".
        val channelId = contentItem.channels?.firstOrNull { it?.id?.contains("/meta") == true }?.id
        val kicker = contentItem.kicker

        // Default action state, later adjusted for cooperation, teaser and breakfast items.
        holder.showButtons(contentItem.teaser != null)
        // Icons and comment colour are reset to the light-theme versions because a dossier bind
        // switches them to white on this recycled view.
        holder.mBtnShare?.setImageResource(R.drawable.ic_share)
        holder.mtvCommentsIcon?.setImageResource(R.drawable.ic_comment_standard)
        holder.mTvComments?.setTextColor(ContextCompat.getColor(context, R.color.brand_400))

        // set time ago
        holder.mPastTime?.text = contentItem.date?.let { TextHelpers.getPastTime(it) }
        // Made visible on every bind. Only the dossier branch hides it again.
        holder.mPastTime?.visibility = View.VISIBLE
        holder.mTvTitle.setTextColor(holder.defaultTitleColors)

        // Provisional count text. Non-cooperation items replace it further down with the plain
        // number, or with empty text when the count is 0.
        holder.mTvComments?.text =
            contentItem.commentInfo?.count?.let { TextHelpers.getCommentCount(it) }

        // The package carousel is off by default and is re-enabled only by the dossier branch when
        // package links are allowed.
        holder.mSlaveList?.visibility = View.GONE
        holder.mSlaveList?.isEnabled = false

        // Shares through an EventBus ShareEvent rather than directly. The teaser URL is sent as
        // the original URL and is null for items without a teaser.
        holder.mBtnShare?.setOnClickListener {
            val originalUrl = contentItem.teaser?.url
            EventBus.getDefault().post(
                ShareEvent(
                    contentItem.id,
                    ShareEvent.Type.System,
                    contentItem,
                    originalUrl
                )
            )
        }


        // Drives most styling: white text and icons, transparent card background, a different
        // image aspect and the long-read title size.
        val isDossier: Boolean = when (contentItem.layoutTemplate) {
            "Dossier", "3", "Collection" -> true
            else -> false
        }


        // Shared by the Picasso loads below. A successful load makes the image visible again if an
        // earlier step hid it. A failed load hides it, so no broken image is shown.
        val mIvImageCallback = object : Callback {
            override fun onSuccess() {
                if (holder.mIvImage?.visibility == View.GONE) {
                    holder.mIvImage?.visibility = View.VISIBLE
                }
            }

            override fun onError(e: Exception) {
                holder.mIvImage?.visibility = View.GONE
            }

        }
        // isDossier is captured so the toggle can pick the white or standard bookmark icon for
        // this card type.
        holder.mBtnBookmark?.let { bookmarkButton ->
            val isLongRead: Boolean = isDossier
            bookmarkButton.setOnClickListener {
                scope.launch {
                    // The toggle (confirmation check, storage, remote call, tracking, icon) is the
                    // piece of this class in ToggleArticleBookmark.kt.
                    toggleArticleBookmark(this@HeadlinesViewHolder, context, contentItem, ressortName, isHeadlines, isLongRead, holder)
                }
            }
        }

        // Reads the bookmark state asynchronously and picks one of four icons: full or empty,
        // white for dossiers. Example: a bookmarked dossier gets ic_bookmark_full_white.
        scope.launch {
            val isBookmarked = bookmarkStorage.isArticleBookmarked(contentItem.id)
            val icon = if (isBookmarked) {
                if (isDossier) R.drawable.ic_bookmark_full_white else R.drawable.ic_bookmark_full
            } else {
                if (isDossier) R.drawable.ic_bookmark_empty_white else R.drawable.ic_bookmark_empty
            }
            holder.mBtnBookmark?.setImageResource(icon)
        }

        // Single-column lists use quarter padding, multi-column lists cell padding. The lead title
        // item switches to half padding. The value sizes the dossier carousel and, divided by
        // four, the sublink title span.
        var defaultMargin = if (cols == 1) {
            PresseApplication.resources!!.getDimensionPixelSize(R.dimen.quarterPadding)
        } else {
            PresseApplication.resources!!.getDimensionPixelSize(R.dimen.cellPadding)
        }


        // Items without a title keep whatever title text and size the view already had.
        if (contentItem.title != null) {
            if (position == i) {
                holder.mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeFirst)
                defaultMargin =
                    PresseApplication.resources!!.getDimensionPixelSize(R.dimen.halfPadding)
            } else {
                holder.mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }

            /**
             * Dark and light mode need different premium icons.
             * The magazine items always use the white one.
             * */
            val premiumIcon: Int = if (isDossier) {
                // Dossier cards have a dark background, so they always use the white premium icon.
                // Other items pick white only in night mode.
                R.drawable.ic_premium_new_white
            } else {
                if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
                    R.drawable.ic_premium_new_white
                } else {
                    R.drawable.ic_premium_new_compact
                }
            }

            // An empty string replaces a null title. addPremiumIconToTitle gets the lock state and
            // the chosen icon.
            TextHelpers.setTextOrGone(
                holder.mTvTitle,
                BaseUtils.addPremiumIconToTitle(
                    context,
                    contentItem.isLocked,
                    contentItem.title ?: "",
                    premiumIcon
                )
            )
        }

        // The disclaimer appears only on dossiers that carry one. Otherwise its text is cleared so
        // a recycled view does not keep stale text.
        if (isDossier && contentItem.metadata?.disclaimer != null) {
            layoutDisclaimer?.visibility = View.VISIBLE
            tvDisclaimer?.text = contentItem.metadata?.disclaimer
        } else {
            layoutDisclaimer?.visibility = View.GONE
            tvDisclaimer?.text = null
        }

        // Template "4" shows the live bar with its animated icon started. Every other template
        // hides the bar.
        if (layoutTemplate == "4") {
            holder.mLiveBar?.visibility = View.VISIBLE
            val mAnimationDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_live)
            holder.mIvLiveIcon?.setImageDrawable(mAnimationDrawable)
            mAnimationDrawable?.start()
        } else {
            holder.mLiveBar?.visibility = View.GONE
        }

        val webUrl = contentItem.image?.webUrl
        // Breakfast items skip this so their own kicker styling below applies. An empty kicker
        // hides the container. A null kicker takes the else branch, which leaves the container
        // visible with null text.
        if (contentItem.specialType != "breakfast") {

            if (kicker?.isEmpty() == true) {
                holder.tvKicker.text = ""
                holder.kicker?.visibility = View.GONE
            } else {
                holder.tvKicker.text = kicker
                holder.kicker?.visibility = View.VISIBLE
            }


            holder.kicker?.setKicker(contentItem)
        }

        // Regular images only. The lead entry uses 16:9 and the others 35:18. Dossier images are
        // handled in their own branch.
        if (specialType != "breakfast" && !isDossier) {
            if (webUrl != null) {
                if (position == i) {
                    holder.mIvImage?.setAspect(16 / 9f)
                } else {
                    holder.mIvImage?.setAspect(35 / 18f)
                }

                // Fast devices load the full image. Other devices use fit().centerCrop(), which
                // waits for the view size and decodes at that size.
                if (BaseUtils.isFastDevice(context)) {
                    Picasso.get()
                        .load(webUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .into(holder.mIvImage, mIvImageCallback)
                } else {
                    Picasso.get()
                        .load(webUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.mIvImage, mIvImageCallback)
                }
            }
            // Hides the image view when there is no URL. It is shown otherwise, and the load
            // callback can still hide it on error.
            setVisible(holder.mIvImage, webUrl != null)
        }

        // Builds the byline "von A und B" from the authors with names. Example: names ["A", null,
        // "B"] give sublinks [A, B] and the text "von A und B".
        val allAuthors = contentItem.allAuthors
        if (allAuthors != null && allAuthors.isNotEmpty()) {
            val sublinks: List<ContentItem.AuthorChannel> =
                allAuthors.filter { it.name != null }

            //  "von" and "und"
            val stringBuilder = SpannableStringBuilder("von ")
            val authorNames = sublinks.map { channel ->

                val spannableString = SpannableStringBuilder(channel.name)
                // The style int of the bold font is used for a StyleSpan over each name.
                val style =
                    ResourcesCompat.getFont(context, R.font.mabry_bold_pro)!!.style
                spannableString.setSpan(
                    StyleSpan(style),
                    0,
                    channel.name?.length ?: 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Dossier names keep only the bold span. Otherwise template "12" gets its own
                // colour, cooperation items the cooperation colour, and everything else the
                // channel colour from getItemColor.
                if (!isDossier) {
                    when {
                        layoutTemplate == "12" -> {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.in_eigener_sache
                                    )
                                ),
                                0, channel.name?.length ?: 0,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        contentItem.isCooperation -> {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.cooperation
                                    )
                                ),
                                0, channel.name?.length ?: 0,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        else -> {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    BaseUtils.getItemColor(
                                        context,
                                        contentItem.channels
                                    )
                                ), 0, channel.name?.length ?: 0,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }

                spannableString
            }

            authorNames.forEachIndexed { index, authorName ->
                stringBuilder.append(authorName)
                // " und " goes between names but not after the last, compared against the index in
                // the filtered list.
                if (index != sublinks.lastIndex) {
                    stringBuilder.append(" und ")
                }
            }
            // The text is set once, when the loop reaches the last named author by id. Authors
            // without a name hide the author text only when no author has a name.
            allAuthors.forEach { channel ->
                if (channel.name != null) {
                    holder.mCLauthor?.visibility = View.VISIBLE
                    holder.mTvAuthor?.visibility = View.VISIBLE

                    if (channel.id == sublinks.last().id) {
                        holder.mTvAuthor?.setTextColor(ContextCompat.getColor(context,  if (isDossier) R.color.white else R.color.brand_400))
                        TextHelpers.setTextOrGone(holder.mTvAuthor, stringBuilder)
                    }
                } else if (sublinks.isEmpty()) {
                    holder.mTvAuthor?.visibility = View.GONE
                }
            }

            // The author photo is the first author that has an image. It is shown only for opinion
            // items ("/metameinung") and breakfast items, and any load error hides it again.
            val firstAuthorPic = allAuthors.find { channel ->
                channel.image != null
            }
            if ((channelId == "/metameinung" || specialType == "breakfast") && firstAuthorPic?.image != null) {
                holder.mCLauthor?.visibility = View.VISIBLE
                holder.mIvAuthorImage?.visibility = View.VISIBLE


                Picasso.get()
                    .load(firstAuthorPic.image)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.mIvAuthorImage, object : Callback {

                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                            holder.mIvAuthorImage?.visibility = View.GONE
                        }
                    })
            } else
                holder.mIvAuthorImage?.visibility = View.GONE
            // Items with an empty or null author list hide the whole author row in the else
            // branch.
            if (allAuthors.firstOrNull() == null) {
                holder.mCLauthor?.visibility = View.GONE
            }
        } else {
            holder.mCLauthor?.visibility = View.GONE
        }

        // Breakfast: no actions, white kicker on a blueberry background, and a plain title that
        // replaces the one with the premium icon set above.
        if (specialType == "breakfast") {
            holder.hideButtons()
            holder.tvKicker.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.tvKicker.setBackgroundColor(context.getColor(R.color.blueberry_700))
            holder.mTvTitle.text = contentItem.title
        } else if (isDossier) {

            // Dossier styling: no time stamp, white share, comment and author colours, and a
            // transparent card so the layout's background shows through.
            holder.mPastTime?.visibility = View.GONE
            holder.mBtnShare?.setImageResource(R.drawable.ic_share_white)
            holder.mtvCommentsIcon?.setImageResource(R.drawable.ic_comment_standard_white)
            holder.mTvComments?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.mTvAuthor?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.mCardContent.setBackgroundColor(Color.TRANSPARENT)

            holder.kicker?.setBackgroundResource(R.drawable.kicker_background)

            // The lead is shown here only at position 1, or at position 2 during breakfast time.
            // Everywhere else it gets empty text. The later dossier block decides the final lead
            // visibility.
            if (position == 1 || (isBreakfastTime && position == 2)) {
                TextHelpers.setTextOrGone(holder.mTvLead, contentItem.lead)
                holder.mTvLead?.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                TextHelpers.setTextOrGone(holder.mTvLead, "")
                holder.mTvLead?.setTextColor(ContextCompat.getColor(context, R.color.brand_500))
            }

            // Overrides the first/regular title size chosen above with the long-read size.
            holder.mTvTitle.apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.longreadTitleSize)
                )
            }

            // The horizontal carousel needs at least one package, showpackagelinks above 0 and a
            // layout that contains the list. Otherwise it stays hidden and disabled from the reset
            // above.
            if (contentItem.packages != null && contentItem.packages!!.isNotEmpty() &&
                holder.mSlaveList != null
            ) {
                if (contentItem.metadata?.showpackagelinks != null
                    && contentItem.metadata?.showpackagelinks!! > 0
                ) {
                    holder.mSlaveList.visibility = View.VISIBLE
                    holder.mSlaveList.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    holder.mSlaveList.adapter =
                        LongreadSlaveAdapter(contentItem, defaultMargin, holder.mSlaveList)
                    holder.mSlaveList.isEnabled = true
                }
            }

            // Dossier images use 16:9 for the lead entry and square for the others.
            setVisible(holder.mIvImage, webUrl != null)
            if (webUrl != null) {
                if (position == i) {
                    holder.mIvImage?.setAspect(16 / 9f)
                } else {
                    holder.mIvImage?.setAspect(1 / 1f)
                }

                // load the image once the image view has been measured
                var imageWidth = 0
                // lateinit lets the listener remove itself by reference from inside onPreDraw.
                lateinit var mOnPreDrawListener: ViewTreeObserver.OnPreDrawListener
                mOnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                    // Returning true while width is still 0 lets the frame draw and waits for a
                    // later pass. Once a width exists, the listener is removed first, so the
                    // request is made only once per bind.
                    override fun onPreDraw(): Boolean {
                        imageWidth = holder.mIvImage?.width ?: 0
                        if (imageWidth == 0) return true
                        holder.itemView.viewTreeObserver.removeOnPreDrawListener(mOnPreDrawListener)
                        val request = Picasso.get()
                            .load(webUrl)
                            .placeholder(R.drawable.image_placeholder)
                        if (!BaseUtils.isFastDevice(context)) {
                            // A target height of 0 makes Picasso keep the aspect ratio. Example:
                            // width 540 gives a 540-pixel-wide decode with proportional height.
                            request.resize(imageWidth, 0)
                        }
                        request.into(holder.mIvImage, mIvImageCallback)
                        return true
                    }
                }
                holder.itemView.viewTreeObserver.addOnPreDrawListener(
                    mOnPreDrawListener
                )
            } else {
                // No URL: the placeholder is loaded and the view hidden. The dossier block further
                // down makes the image view visible again.
                Picasso.get()
                    .load(R.drawable.image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.mIvImage)
                holder.mIvImage?.visibility = View.GONE
            }
        } else {

            // Regular item: end padding and lead are shown, and the sublink list is rebuilt from
            // scratch.
            holder.mEndPadding?.visibility = View.VISIBLE
            TextHelpers.setTextOrGone(holder.mTvLead, contentItem.lead)

            // Sublinks left over from the previous item are removed before new ones are added.
            val count = holder.mLLsublinksContainer?.childCount ?: 0
            if (count > 0) holder.mLLsublinksContainer?.removeAllViews()

            val inflater = LayoutInflater.from(holder.itemView.context)

            if (contentItem.packages != null) {
                // showpackagelinks caps the number of links, and null means no cap. The check uses
                // the old value, then decrements. Example: 2 adds two links and breaks on the
                // third package. 0 adds none. A negative value never reaches 0 within the list, so
                // every package is added.
                var maxLinks = contentItem.metadata?.showpackagelinks ?: Int.MAX_VALUE
                for (packageObj in contentItem.packages!!) {
                    if (maxLinks-- != 0) {
                        // The root view is passed only to supply layout params. attachToRoot is
                        // false, and the view is added to the sublink container below.
                        val view: View = inflater.inflate(
                            R.layout.headlines_item_sublink_v2,
                            holder.itemView.rootView as ViewGroup,
                            false
                        )
                        val sublinkTV = view.findViewById<TextView>(R.id.sublink)
                        val imageView = view.findViewById<ImageView>(R.id.imageView)
                        val subLinkKicker = view.findViewById<TextView>(R.id.tvKicker)
                        val ivPremiumIcon = view.findViewById<ImageView>(R.id.ivPremiumIcon)

                        // Day mode uses the channel colour and the standard premium icon, night
                        // mode white for both. Other mode values leave the layout's defaults.
                        when (BaseUtils.isDarkmode(context)) {
                            Configuration.UI_MODE_NIGHT_NO -> {
                                subLinkKicker.setTextColor(BaseUtils.getItemColor(context, packageObj.channels))
                                ivPremiumIcon.setImageResource(R.drawable.ic_premium_new)
                            }
                            Configuration.UI_MODE_NIGHT_YES -> {
                                subLinkKicker.setTextColor(ContextCompat.getColor(context, R.color.white))
                                ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_white)
                            }
                        }


                        subLinkKicker.visibility = View.VISIBLE
                        subLinkKicker.text = packageObj.kicker ?: ""
                        // Sublinks without an image URL hide their thumbnail. A failed load hides
                        // it too.
                        if (packageObj.image?.webUrl == null) {
                            imageView.visibility = View.GONE
                        } else {
                            imageView.visibility = View.VISIBLE

                            Picasso.get()
                                .load(packageObj.image?.webUrl)
                                .placeholder(R.drawable.image_placeholder)
                                .fit()
                                .centerCrop()
                                .into(imageView, object : Callback {
                                    override fun onSuccess() {
                                    }

                                    override fun onError(e: Exception) {
                                        imageView.visibility = View.GONE
                                    }
                                })
                        }

                        // The premium icon's intrinsic width, or 0 if it has no drawable, and a
                        // quarter of defaultMargin are passed to addSpanToTitle. The icon itself
                        // is shown only for locked packages.
                        TextHelpers.setTextOrGone(
                            sublinkTV,
                            BaseUtils.addSpanToTitle(
                                packageObj.isLocked, (ivPremiumIcon.drawable?.intrinsicWidth ?: 0),
                                packageObj.title ?: "", (defaultMargin / 4)
                            )
                        )
                        ivPremiumIcon.visibility = if (packageObj.isLocked) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // Opening a sublink passes the package list as the article list and 0 for
                        // firstResort. indexOf returns the first equal package, so duplicate
                        // entries open at the first one's index.
                        view.setOnClickListener {
                            packageObj.startContentItem(
                                prefRepo,
                                contentItem.packages!!.indexOf(packageObj),
                                context,
                                { contentItem.packages.orEmpty() },
                                { 0 }
                            )
                        }
                        holder.mLLsublinksContainer?.addView(view)
                    } else {
                        break
                    }
                }
            }

            // Opinion items always show the lead. Their image is shown only at position 1, or at
            // position 2 during breakfast time. The metadata block below can still hide it.
            if (channelId == "/metameinung") {
                holder.mTvLead?.visibility = View.VISIBLE
                TextHelpers.setTextOrGone(holder.mTvLead, contentItem.lead)
                holder.mIvImage?.visibility =
                    if (position == 1 || (isBreakfastTime && position == 2))
                        View.VISIBLE
                    else
                        View.GONE
                holder.mEndPadding?.visibility = View.VISIBLE
            }
        }
        // On tablets in landscape, the lead of the entry at position 2 is hidden when the first
        // item is not a long read, and only for non-dossier cards.
        if (BaseUtils.isTablet(context)) {
            val resources = context.resources
            val configuration = resources?.configuration
            val isLandscape = resources != null
                    && configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape && !checkIfFirstItemIsLongRead && position == 2 && !isDossier) {
                holder.mTvLead?.visibility = View.GONE
            }
        }

        // Sponsored items force the kicker container visible with a tinted background and show the
        // sponsored label in white in place of the kicker.
        if (contentItem.isSponsored()) {
            holder.kicker?.let { tvKicker ->
                tvKicker.visibility = View.VISIBLE
                tvKicker.setBackgroundResource(R.drawable.kicker_background)
                tvKicker.background.setTint(context.getColor(R.color.kicker_sponsored_bg))
            }
            holder.tvKicker.text = contentItem.title
            holder.tvKicker.text = context.getString(R.string.tvSponsored_sponsored)
            holder.tvKicker.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // Non-dossier metadata has the last say. The lead text appearance is reset, the image is
        // hidden when metadata.image is false or the URL is missing, and the lead is hidden only
        // when metadata.lead is false. Otherwise the lead keeps its current visibility.
        if (!isDossier) {
            mTvLead?.let {
                // reset text size and textAppearance
                it.setTextAppearance(R.style.headlines_lead)
            }
            holder.mIvImage?.let {
                it.visibility =
                    if (contentItem.metadata?.image == false
                        || contentItem.image?.webUrl == null
                    )
                        View.GONE
                    else
                        View.VISIBLE
            }
            holder.mTvLead?.let {
                it.visibility =
                    if (contentItem.metadata?.lead == false)
                        View.GONE
                    else
                        it.visibility
            }
        } else {
            // Dossier cards always show the image view. The lead is shown only for teaser items
            // with template "3" and metadata.lead true. A null teaser yields false, which hides
            // the lead.
            holder.mIvImage?.visibility = View.VISIBLE
            val done: Boolean = contentItem.teaser?.let {
                (contentItem.layoutTemplate == "3" && contentItem.metadata?.lead == true).apply {
                    if (this) {
                        holder.mTvLead?.visibility = View.VISIBLE
                        holder.mTvLead?.setTextAppearance(R.style.headlines_lead_longread)
                        TextHelpers.setTextOrGone(holder.mTvLead, contentItem.lead)
                    }
                }
            } ?: false
            if (!done) {
                holder.mTvLead?.visibility = View.GONE
            }
        }

        // Cooperation items lose share, bookmark and comments, and the label is coloured white on
        // dossiers.
        if (contentItem.isCooperation) {
            tvCooperation?.apply {
                // Runs once after layout and then removes itself. If half the measured text width
                // exceeds the label's width, the label moves below the kicker with 10dp vertical
                // padding. Otherwise it sits to the right of the kicker with 20dp horizontal
                // padding.
                viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val width = this@apply.width
                        val textWidth = (this@apply.paint.measureText(this@apply.text.toString())/2)
                        if (textWidth > width)
                            this@apply.also {
                                it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    topToBottom = this@HeadlinesViewHolder.kicker?.id ?: tvKicker.id
                                    topToTop = ConstraintLayout.LayoutParams.UNSET
                                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                                }
                                it.setPadding(Utils.dp(context, 2).toInt(), Utils.dp(context, 10).toInt(), 0, Utils.dp(context, 10).toInt())
                            }
                        else
                            this@apply.also {
                                it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToEnd = this@HeadlinesViewHolder.kicker?.id ?: tvKicker.id
                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    startToStart = ConstraintLayout.LayoutParams.UNSET
                                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                                }
                                it.setPadding(Utils.dp(context, 20).toInt(), 0, Utils.dp(context, 20).toInt(), 0)
                            }
                        viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
            }
            tvCooperation?.visibility = View.VISIBLE
            tvCooperation?.setTextColor(ContextCompat.getColor(context, if (isDossier) R.color.white else R.color.cooperation))
            mBtnShare?.visibility = View.GONE
            mBtnBookmark?.visibility = View.GONE
            mtvCommentsIcon?.visibility = View.GONE
            mTvComments?.visibility = View.GONE
        } else {
            // Share is visible for every non-cooperation item. Bookmark is visible only without a
            // teaser, and in that case share gets a 6dp start margin in place of 0.
            tvCooperation?.visibility = View.GONE
            mBtnShare?.visibility = View.VISIBLE
            val params = mBtnShare?.layoutParams as? ViewGroup.MarginLayoutParams
            if (contentItem.teaser == null) {
                mBtnBookmark?.visibility = View.VISIBLE
                params?.setMargins(0, 0, 0, 0)
            } else {
                mBtnBookmark?.visibility = View.GONE
                params?.setMargins(Utils.dp(context, 6).toInt(), 0, 0, 0)
            }
            mBtnShare?.layoutParams = params
            // A missing count counts as 0, which becomes empty text. The comment icon then follows
            // the comment text's visibility.
            val commentCount = contentItem.commentInfo?.count ?: 0
            TextHelpers.setTextOrGone(holder.mTvComments, if (commentCount == 0) "" else commentCount.toString())
            holder.mtvCommentsIcon?.visibility =
                if (holder.mTvComments?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // Breakfast hides the buttons again because this block has just re-shown share and
            // bookmark.
            if (specialType == "breakfast") holder.hideButtons()
        }


        // Dossier teasers get a card whose height is width / 9 * 11 in integer steps (width 900
        // gives 1100), with a 9:11 image. The top constraint of R.id.include is cleared from the
        // content layout. The listener waits until the card has a width and then removes itself.
        if (isDossier && contentItem.teaser != null) {
            holder.itemView.findViewById<CardView>(R.id.headlines_item_magazin).apply {
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                    if (this@apply.width == 0) return
                    this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val ivHeightTo12Ratio = this@apply.width / 9 * 11
                    holder.mIvImage?.setAspect(9 / 11f)
                    layoutParams.height = ivHeightTo12Ratio

                    val cl = holder.itemView.findViewById<ConstraintLayout>(R.id.contentLayout)
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(cl)
                    constraintSet.clear(R.id.include, ConstraintSet.TOP)
                    constraintSet.applyTo(cl)
                    }
                })
            }
        }
    }
}
