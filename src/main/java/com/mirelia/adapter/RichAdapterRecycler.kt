/*
 * Feeds a RecyclerView from a flat list of wrapped content items, choosing a row kind for each
 * item and binding each kind through its own view holder. Items arrive through a secondary
 * constructor or setGalleryItems and are stored in contents. From there, getItemViewType
 * classifies each position, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder dispatches on the holder's class to fill it. The isGalleryContainer flag
 * switches between two sets of row kinds. In container mode, rows are sized from the host
 * RecyclerView's width and mostly use shared headline, video, podcast and HTML holders; otherwise
 * the local Holder draws articles, galleries and videos. Gallery bookmark state is read and
 * changed in coroutines on scope, and podcast rows follow the music service's status flow in
 * coroutineScope.
 */
package com.mirelia.adapter

import android.content.ContextWrapper
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.activities.VideoActivity
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.Video
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.databinding.HeadlinesItemHtmlBinding
import com.mirelia.databinding.HeadlinesItemVideoplayerBinding
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.BaseUtils
import com.mirelia.util.ComposerExperienceManager
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.TextHelpers
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.showNotConfirmedDialog
import com.mirelia.videoplayer.VideoManager
import com.mirelia.viewholder.FreeHtmlViewHolderNew
import com.mirelia.viewholder.HeadlinesViewHolder
import com.mirelia.viewholder.PodcastViewholder
import com.mirelia.viewholder.VideoPlayerViewHolder
import com.squareup.picasso.Picasso
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * The primary constructor leaves contents empty; the secondary constructors fill it before the
 * adapter is used. isGalleryContainer has a default but is followed by parameters without one, so
 * a caller that omits it must pass the later arguments by name. scope serves bookmark lookups, the
 * headline and HTML holders, while coroutineScope serves the video holders and the podcast status
 * collection.
 */
class RichAdapterRecycler(
    val ressortName: String, private val trackingManager: TrackingManager,
    private val prefRepo: PrefRepo,
    private val bookmarkService: BookmarkService,
    private val pianoAbohubApi: PianoAbohubApi,
    private val bookmarkStorage: BookmarkStorage,
    private val scope: CoroutineScope,
    private val recyclerView: RecyclerView?,
    private val isGalleryContainer: Boolean = false,
    private val coroutineScope: CoroutineScope,
    private val msc: MusicServiceConnection, private val playerManager: VideoManager,
    private val didomiManager: DidomiManager,
    private val webViewConsentUtil: WebViewConsentUtil,
    private val basicAuthCredentials: Pair<String, String>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position. getItemCount, getItemViewType and onBindViewHolder all
     * index it directly, so a change made after the adapter is attached needs a matching notify
     * call, as setGalleryItems does. Spacer entries occupy positions here too.
     */
    internal var contents = mutableListOf<HeadlineGalleryBookmarkedArticles>()
    /**
     * Sentinel compared with an Article's agency in onBindViewHolder. An Article whose agency
     * equals this text and whose content is null is drawn as a see-all tile instead of a teaser.
     */
    val SEEALL = "Adding an extra for Link to see all"

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     * RecyclerView recycles holders per id, so VIDEO and VIDEO_LONG keep separate pools even
     * though they build the same holder.
     */
    companion object {

        private const val GALLERY_STANDARD = 1
        private const val GALLERY_BOOKMARKED = 4

        private const val STANDARD = 3
        private const val LONGREAD = 2
        /**
         * GALLERY has no branch of its own in onCreateViewHolder; it falls to the else branch,
         * which inflates the gallery layout into a Holder.
         */
        private const val GALLERY = 5
        private const val VIDEO = 6
        private const val PODCAST = 8
        private const val FREE_HTML = 9
        private const val SPACINGITEM = 10
        private const val VIDEO_LONG = 7
    }

    /**
     * Wraps each video as a plain entry, neither bookmarked nor a spacer, in array order. Unlike
     * the gallery constructor, it inserts no spacers between the videos.
     */
    constructor(
        videos: Array<Video>,
        ressortName: String,
        trackingManager: TrackingManager,
        prefRepo: PrefRepo,
        bookmarkService: BookmarkService,
        pianoAbohubApi: PianoAbohubApi,
        bookmarkStorage: BookmarkStorage,
        scope: CoroutineScope,
        recyclerView: RecyclerView?,
        isGalleryContainer: Boolean = false,
        coroutineScope: CoroutineScope,
        msc: MusicServiceConnection, playerManager: VideoManager, didomiManager: DidomiManager,
        webViewConsentUtil: WebViewConsentUtil,
        basicAuthCredentials: Pair<String, String>?
    ) :
            this(
                ressortName,
                trackingManager,
                prefRepo,
                bookmarkService,
                pianoAbohubApi,
                bookmarkStorage,
                scope,
                recyclerView,
                isGalleryContainer,
                coroutineScope,
                msc,
                playerManager,
                didomiManager,
                webViewConsentUtil, basicAuthCredentials
            ) {
        videos.forEach {
            contents.add(
                HeadlineGalleryBookmarkedArticles(
                    contentItem = it as IContentItem,
                    isContentBookmarkedArticle = false,
                    isSpacingItem = false
                )
            )

        }
    }

    /**
     * Fills contents through addGalleryItems, so the list gets a spacer entry between neighbouring
     * items.
     */
    constructor(
        galleries: List<IContentItem>,
        flag: Boolean = true,
        ressortName: String,
        trackingManager: TrackingManager,
        prefRepo: PrefRepo,
        bookmarkService: BookmarkService,
        pianoAbohubApi: PianoAbohubApi,
        bookmarkStorage: BookmarkStorage,
        scope: CoroutineScope,
        recyclerView: RecyclerView?,
        isGalleryContainer: Boolean = false,
        coroutineScope: CoroutineScope,
        msc: MusicServiceConnection, playerManager: VideoManager, didomiManager: DidomiManager,
        webViewConsentUtil: WebViewConsentUtil,
        basicAuthCredentials: Pair<String, String>?
    ) :
            this(
                ressortName,
                trackingManager,
                prefRepo,
                bookmarkService,
                pianoAbohubApi,
                bookmarkStorage,
                scope,
                recyclerView,
                isGalleryContainer,
                coroutineScope,
                msc,
                playerManager,
                didomiManager,
                webViewConsentUtil,
                basicAuthCredentials
            ) {
        addGalleryItems(galleries)
    }

    /**
     * Appends to contents without clearing it, then redraws every row. Spacers are only inserted
     * between items of the same call, so the last item already present and the first new item end
     * up adjacent with no spacer between them.
     */
    fun setGalleryItems(galleries: List<IContentItem>) {
        addGalleryItems(galleries)
        notifyDataSetChanged()
    }

    /**
     * Inserts a spacer entry, an empty ContentItem flagged isSpacingItem, after every item except
     * the last. For three galleries A, B and C, the list grows by five entries: A, spacer, B,
     * spacer, C. An empty list adds nothing, because the loop body never runs.
     */
    private fun addGalleryItems(galleries: List<IContentItem>) {
        galleries.forEachIndexed { index, gallery ->

            contents.add(
                HeadlineGalleryBookmarkedArticles(
                    contentItem = gallery,
                    isContentBookmarkedArticle = false,
                    isSpacingItem = false
                )
            )
            // indices.last is size minus one, so this check keeps a trailing spacer off the end of
            // the list.
            if (index != galleries.indices.last) {
                contents.add(
                    HeadlineGalleryBookmarkedArticles(
                        contentItem = ContentItem(),
                        isContentBookmarkedArticle = false,
                        isSpacingItem = true
                    )
                )
            }
        }
    }

    /**
     * Resolves the entry at position, resizes the row in container mode, then picks the binding by
     * the holder's runtime class. That class was chosen by onCreateViewHolder from this position's
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val contentItem = contents[position]
        val realContent = contentItem.contentItem


        // In container mode, every non-spacer row is given a width that is a fraction of the
        // RecyclerView's measured width at bind time. Spacer rows keep the width from their own
        // layout, and nothing is resized when recyclerView is null.
        if (isGalleryContainer && holder !is SpacingViewholder) {
            recyclerView?.let {
                // Integer division happens before the multiplication. On a tablet, a 1200 px list
                // gives 1200 / 12 * 5 = 500 px. On a phone, a 1001 px list gives 1001 / 5 * 4 =
                // 800 px, four fifths of the width.
                if (BaseUtils.isTablet(holder.itemView.context))
                    holder.itemView.layoutParams.width = (it.measuredWidth / 12) * 5
                else
                    holder.itemView.layoutParams.width = (it.measuredWidth / 5) * 4
                // requestLayout makes the changed layoutParams take effect on a holder that was
                // already laid out, as happens when a holder is recycled.
                holder.itemView.requestLayout()
            }

        }
        // Headline, podcast and video holders get an empty article list and a first-ressort index
        // of 0 for their callbacks. Each of these rows binds a single item in one column, with
        // headline and breakfast modes off.
        if (holder is HeadlinesViewHolder) {
            holder.onBindViewHolder(
                contentItem = realContent,
                ressortName = ressortName,
                isHeadlines = false,
                cols = 1,
                isBreakfastTime = false,
                scope = scope,
                getAllArticles = { emptyList() },
                firstResort = { 0 }
            )
        } else if (holder is PodcastViewholder) {
            // The holder is passed to itself along with its context. Its playback status updates
            // arrive separately, from the flow collection set up in onCreateViewHolder.
            holder.initPodcast(
                ctx = holder.itemView.context,
                position = position,
                realContent,
                holder,
                msc,
                getAllArticles = { emptyList() },
                firstResort = { 0 }
            )
        } else if (holder is VideoPlayerViewHolder) {
            holder.onBindViewHolder(
                contentItem = realContent,
                ressortName = ressortName,
                isHeadlines = false,
                showPreviewVideoPosition = null,
                cols = 1,
                isBreakfastTime = false,
                getAllArticles = { emptyList() },
                firstResort = { 0 }
            )
        } else if (holder is FreeHtmlViewHolderNew) {
            // Bound as in HeadlinesAdapter; the strip binds only rows near the screen, so the
            // HTML always loads. A composer tag loads its experience for the hosting activity.
            holder.setViewholderContent(realContent, { true }) { tag, webView ->
                ComposerExperienceManager(pianoAbohubApi).loadComposerExperience(tag,
                    generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                        .firstNotNullOfOrNull { it as? FragmentActivity }, webView)
            }
        } else if (holder is Holder) {
            // Outside container mode, Article entries reach this point through the STANDARD
            // layout. Galleries and videos take the picture path below.
            if (realContent is Article) {
                // The see-all tile is recognised by the SEEALL sentinel in agency together with a
                // null content; it shows only the see-all text. Both branches set the visibility
                // of all four views, because a recycled holder may still carry the other branch's
                // state.
                if (realContent.agency == SEEALL && realContent.content == null) {
                    holder.mTvSeeAll?.visibility = View.VISIBLE
                    holder.ivImageRessort?.visibility = View.GONE
                    holder.mTvTitle?.visibility = View.GONE
                    holder.ivPremiumIcon?.visibility = View.GONE
                    holder.itemView.setOnClickListener {
                        // Tapping posts a ShowRessort event on the default EventBus for the
                        // bookmark ressort, with the localized bookmarks title. Subscribers to
                        // that bus handle the navigation.
                        EventBus.getDefault().post(
                            ShowRessort(
                                "bookmark",
                                context?.getString(R.string.title_bookmarked),
                                null
                            )
                        )
                    }

                } else {
                    holder.mTvSeeAll?.visibility = View.GONE
                    holder.ivImageRessort?.visibility = View.VISIBLE
                    holder.mTvTitle?.visibility = View.VISIBLE
                    // The title is passed through addSpanToTitle together with the article's lock
                    // state and two padding sizes from the application resources. A null title is
                    // passed on as an empty string.
                    TextHelpers.setTextOrGone(
                        holder.mTvTitle,
                        BaseUtils.addSpanToTitle(
                            realContent.isLocked(),
                            PresseApplication.resources!!.getDimensionPixelSize(R.dimen.threeQuarterPadding),
                            realContent.title ?: "",
                            PresseApplication.resources!!.getDimensionPixelSize(R.dimen.eighthPadding)
                        )
                    )

                    holder.ivImageRessort?.run {
                        // The image view is hidden when the article has no image URL and shown
                        // otherwise, before Picasso fills it.
                        visibility = if (realContent.image?.webUrl.isNullOrEmpty())
                            View.GONE else View.VISIBLE
                    }
                    Picasso.get().load(realContent.image?.webUrl)
                        .placeholder(R.drawable.img_loading_1_35)
                        .fit()
                        .centerCrop()
                        .into(holder.ivImageRessort)
                    // The premium icon follows isLocked: visible for locked articles and gone
                    // otherwise.
                    holder.ivPremiumIcon?.visibility =
                        if (realContent.isLocked().not()) View.GONE else View.VISIBLE
                    // Opens ArticleActivity with the article id under the com.mirelia.articleId
                    // extra. The listener is replaced on every bind, so a recycled row always
                    // opens its current article.
                    holder.itemView.setOnClickListener { _ ->
                        Intent(
                            context,
                            ArticleActivity::class.java
                        ).let { intent ->
                            intent.putExtra("com.mirelia.articleId", realContent.id)
                            context?.startActivity(intent)
                        }
                    }
                }
            } else {

                // Non-article entries show the title parsed as HTML over the picture, with a
                // bottom gradient. These three views are made visible on every bind.
                holder.tvUnderTitle?.visibility = View.VISIBLE
                holder.tvUnderTitle?.text =
                    TextHelpers.fromHtml(realContent.title)

                holder.ivPicture?.visibility = View.VISIBLE
                holder.vGradientBottom?.visibility = View.VISIBLE

                Picasso.get().load(realContent.image?.webUrl)
                    .placeholder(R.drawable.img_loading_1_35)
                    .fit()
                    .centerCrop()
                    .into(holder.ivPicture)

                // Gallery rows show the gallery overlay and set the video overlay to INVISIBLE,
                // which hides it but keeps its space in the layout. A tap opens GalleryActivity
                // for the gallery id.
                if (realContent is Gallery) {
                    holder.ivGalleryOverlay?.visibility = View.VISIBLE
                    holder.ivVideoOverlay?.visibility = View.INVISIBLE
                    holder.itemView.setOnClickListener {
                        context.startActivity(GalleryActivity.createWithId(context!!, realContent.id))
                    }

                    TextHelpers.setTextOrGone(holder.mTvKicker, realContent.kicker)

                    // The kicker colour depends only on the adapter's ressortName. The exact
                    // string /meinung gets its own colour; every other ressort gets the gallery
                    // kicker colour.
                    if (ressortName == "/meinung") {
                        holder.mTvKicker?.setTextColor(
                            ResourcesCompat.getColor(
                                context.resources,
                                R.color.meinung_ressort_color, null
                            )
                        )
                    } else {
                        holder.mTvKicker?.setTextColor(
                            ResourcesCompat.getColor(
                                context.resources,
                                R.color.kickerColorGallary,
                                null
                            )
                        )
                    }


                    // The storage lookup runs in a coroutine on scope, and the icon is set once it
                    // returns: the full icon when the gallery is bookmarked, the empty one
                    // otherwise.
                    scope.launch {
                        var imageResource =
                            if (bookmarkStorage.isArticleBookmarked(realContent.id))
                                R.drawable.ic_bookmark_full_white
                            else
                                R.drawable.ic_bookmark_empty_white
                        holder.mBtnBookmark?.setImageResource(imageResource)
                    }

                    // A tap first checks the account. A logged-in user whose stored profile has
                    // confirmed set to false gets a dialog, and the toggle stops there. Logged-out
                    // users, users without a stored profile and a null confirmed flag all go
                    // straight on to the toggle.
                    holder.mBtnBookmark?.setOnClickListener {
                        scope.launch {

                            if (pianoAbohubApi.isUserLoggedIn()) {
                                val userInfo = prefRepo.pianoUser
                                if (userInfo != null) {
                                    if (userInfo.confirmed == false) {
                                        showNotConfirmedDialog(context, R.string.user_not_confirmed) {

                                        }
                                        return@launch
                                    }
                                }
                            }

                            var imageResource: Int
                            // An unbookmarked gallery is saved through bookmarkStorage, and a
                            // bookmarked one is removed through bookmarkService. Each path logs
                            // its own click event with ressortName and the screen name home, using
                            // no title found when the title is null.
                            if (!bookmarkStorage.isArticleBookmarked(realContent.id)) {
                                bookmarkStorage.bookmarkGallery(realContent)
                                trackingManager.trackFirebaseClickEvent(
                                    ClickEvent.Bookmark(
                                        realContent.title ?: "no title found",
                                        ressortName,
                                        "home"
                                    )
                                )
                            } else {
                                bookmarkService.removeBookmark(realContent.id)
                                trackingManager.trackFirebaseClickEvent(
                                    ClickEvent.UnBookmark(
                                        realContent.title ?: "no title found",
                                        ressortName,
                                        "home"
                                    )
                                )
                            }

                            // The icon comes from a fresh storage read after the add or remove,
                            // not from the branch taken, so it shows whatever storage holds at
                            // that point.
                            imageResource =
                                if (bookmarkStorage.isArticleBookmarked(realContent.id))
                                    R.drawable.ic_bookmark_full_white
                                else
                                    R.drawable.ic_bookmark_empty_white
                            holder.mBtnBookmark?.setImageResource(imageResource)

                        }
                    }

                } else if (realContent is Video) {
                    // Video rows show the video overlay and hide the gallery overlay. A tap opens
                    // VideoActivity with the id, video key, title, lead, date and image URL,
                    // passing null as the fourth argument.
                    holder.ivGalleryOverlay?.visibility = View.INVISIBLE
                    holder.ivVideoOverlay?.visibility = View.VISIBLE
                    holder.itemView.setOnClickListener {
                        context?.let { context ->
                            context.startActivity(
                                VideoActivity.getIntent(
                                    context,
                                    realContent.id,
                                    realContent.video?.videoKey,
                                    null,
                                    realContent.title,
                                    realContent.lead,
                                    realContent.date,
                                    realContent.image?.webUrl
                                )
                            )

                        }
                    }
                }

            }
        }
    }

    /**
     * Spacer entries are counted too, since each one occupies its own position.
     */
    override fun getItemCount(): Int = contents.size

    /**
     * Maps each view type id to a layout and holder class. Both headline types build
     * HeadlinesViewHolder and differ only in layout. STANDARD, GALLERY_BOOKMARKED and the fallback
     * build the local Holder with three different layouts, and VIDEO and VIDEO_LONG build the same
     * video holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            GALLERY_STANDARD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.headlines_item, parent, false)

                HeadlinesViewHolder(
                    view,
                    trackingManager,
                    prefRepo,
                    bookmarkService,
                    pianoAbohubApi,
                    bookmarkStorage,
                    parent.resources
                )
            }

            LONGREAD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.headlines_item_magazin, parent, false)
                HeadlinesViewHolder(
                    view,
                    trackingManager,
                    prefRepo,
                    bookmarkService,
                    pianoAbohubApi,
                    bookmarkStorage,
                    parent.resources
                )
            }

            STANDARD -> {
                Holder(
                    inflater.inflate(
                        R.layout.headlines_viewpager_item_bookmarked,
                        parent,
                        false
                    )
                )
            }

            GALLERY_BOOKMARKED -> {
                Holder(
                    inflater.inflate(
                        R.layout.headlines_viewpager_item_bookmarked_gallery,
                        parent,
                        false
                    )
                )
            }

            PODCAST -> {
                val view = inflater.inflate(
                    R.layout.headlines_item_podcast_single_teaser,
                    parent, false
                )
                // Every podcast holder created here starts its own collection of podcastStatusFlow
                // in coroutineScope, which runs for as long as that scope. Each emission carries
                // an id and a progress, taken as an empty string and 0 when null, and is combined
                // with the current playback state.
                PodcastViewholder(view, false, prefRepo).apply {
                    msc.podcastStatusFlow.bind { pair ->
                        val id = pair?.first ?: ""
                        val progress = pair?.second ?: 0L
                        val playbackValue = msc.playbackState.value
                        // Buffering is passed as playing too. The playback state is read from
                        // playbackState.value at each status emission rather than collected on its
                        // own.
                        val isPlaying = playbackValue?.state == PlaybackStateCompat.STATE_PLAYING ||
                                playbackValue?.state == PlaybackStateCompat.STATE_BUFFERING
                        updatePodcastStatus(
                            id,
                            progress,
                            isPlaying
                        )
                    }.launchIn(coroutineScope)
                }
            }

            VIDEO, VIDEO_LONG -> {
                VideoPlayerViewHolder(
                    HeadlinesItemVideoplayerBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), playerManager, prefRepo, bookmarkService, pianoAbohubApi, trackingManager,
                    coroutineScope, parent.resources, bookmarkStorage
                )
            }

            // The HTML holder receives the consent helpers, the optional basic auth pair and
            // scope. Content and the composer callback are supplied later, at bind time.
            FREE_HTML -> {
                FreeHtmlViewHolderNew(
                    HeadlinesItemHtmlBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    webViewConsentUtil, basicAuthCredentials, didomiManager, scope
                )
            }

            // Spacer rows use a plain holder with the vertical spacing layout, and the width
            // adjustment in onBindViewHolder skips them.
            SPACINGITEM -> {
                SpacingViewholder(inflater.inflate(R.layout.spacing_item_vertical, parent, false))
            }

            else -> {
                Holder(
                    inflater.inflate(
                        R.layout.headlines_viewpager_item_gallery,
                        parent,
                        false
                    )
                )
            }

        }
    }


    /**
     * Tests the entry against an ordered when, where the first match wins, so the order is part of
     * the rule. Spacers are checked first in both modes. In container mode, a Gallery wins over
     * every later check. A videoJwp with layoutTemplate 11 gives VIDEO_LONG and any other videoJwp
     * gives VIDEO; free HTML, podcast and the longread templates follow. For example, a container
     * entry with videoJwp and layoutTemplate 3 becomes VIDEO, not LONGREAD.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val articles = contents[position]
        return when {
            //Spacing Item
            articles.isSpacingItem -> SPACINGITEM
            // Gallery Standard View
            isGalleryContainer && articles.contentItem is Gallery -> GALLERY
            // Long Video UI
            isGalleryContainer && articles.contentItem.videoJwp != null && articles.contentItem.layoutTemplate == "11" -> VIDEO_LONG
            // Short Video UI
            isGalleryContainer && articles.contentItem.videoJwp != null -> VIDEO
            // Free HTML
            isGalleryContainer && articles.contentItem.freehtml != null -> FREE_HTML
            // Podcast
            isGalleryContainer && articles.contentItem.multimedia?.podcast == true -> PODCAST
            // Longread UI
            isGalleryContainer && articles.contentItem.layoutTemplate == "3" -> LONGREAD
            // Template values are compared as exact, case-sensitive strings; 3, Collection and
            // Dossier all map to the magazine layout.
            isGalleryContainer && articles.contentItem.layoutTemplate == "Collection" -> LONGREAD
            isGalleryContainer && articles.contentItem.layoutTemplate == "Dossier" -> LONGREAD

            // Any container entry not matched above, including plain articles, gets the standard
            // headline layout, so the checks below run only when isGalleryContainer is false.
            // There, an Article is always STANDARD, a Gallery is GALLERY_BOOKMARKED only when
            // flagged, and everything else falls back to GALLERY.
            isGalleryContainer -> GALLERY_STANDARD

            // Headline Bookmark
            articles.contentItem is Article -> STANDARD

            // Bookmarked Cards
            articles.contentItem is Gallery && articles.isContentBookmarkedArticle -> GALLERY_BOOKMARKED

            else -> GALLERY

        }
    }

    /**
     * Shared holder for the bookmarked article, bookmarked gallery and gallery layouts. Each view
     * is looked up once, at creation, and is nullable because findViewById yields null for an id
     * the inflated layout lacks. onBindViewHolder reaches these views only through safe calls, so
     * a view missing from a layout is skipped.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var ivGalleryOverlay: ImageView? = itemView.findViewById(R.id.ivGalleryOverlay)
        var tvUnderTitle: TextView? = itemView.findViewById(R.id.tvUnderTitle)
        var ivPicture: ImageView? = itemView.findViewById(R.id.ivPicture)
        var ivVideoOverlay: ImageView? = itemView.findViewById(R.id.ivVideoOverlay)
        val vGradientBottom: View? = itemView.findViewById(R.id.vGradientBottom)
        val ivImageRessort: ImageView? = itemView.findViewById(R.id.ivImageRessort)
        val ivPremiumIcon: ImageView? = itemView.findViewById(R.id.ivPremiumIcon)
        val mTvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
        /**
         * Shown only on the see-all tile; every other article row hides it.
         */
        val mTvSeeAll: TextView? = itemView.findViewById(R.id.tvSeeAll)
        val mTvKicker: TextView? = itemView.findViewById(R.id.tvKicker)
        /**
         * The click listener is set only in the gallery branch, which toggles the bookmark and
         * refreshes this button's icon.
         */
        val mBtnBookmark: ImageButton? = itemView.findViewById(R.id.btnBookmark)
    }
}
