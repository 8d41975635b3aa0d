/*
 * Feeds a RecyclerView grid of news content. It flattens a tree of ContentItem containers into the
 * single mixed list objects, regroups everything from the first top-level section header onward
 * into column-sized rows, then inserts an update-time entry and up to three ad slots.
 * getItemViewType maps each entry's runtime class and fields to a view-type id, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder passes the entry plus live accessors for
 * objects and firstRessort to that holder. The layout pass and the sticky-header lookups share
 * firstRessort, cols and the header entries, and ads appear only after
 * addPageRessortNameIsHeadlines has built their AdData.
 */
package com.mirelia.adapter

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import at.florianschuster.control.bind
import com.mirelia.R
import com.mirelia.base.ui.smartad.AdContainer
import com.mirelia.base.ui.smartad.AdData
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.base.ui.smartad.SmartAd.SmartAdPosition.FIRST
import com.mirelia.base.ui.smartad.SmartAd.SmartAdPosition.SECOND
import com.mirelia.base.ui.smartad.SmartAd.SmartAdPosition.THIRD
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContainerTypeId
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.CurrentNews
import com.mirelia.core.model.deepsea.CurrentNewsHeadline
import com.mirelia.core.model.deepsea.HeadlinesFreeHtmlContentItem
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.PreferredColumns
import com.mirelia.core.model.deepsea.RessortEndItem
import com.mirelia.core.model.deepsea.SpacingItem
import com.mirelia.core.model.deepsea.SpacingItemSingleColumn
import com.mirelia.core.model.deepsea.Video
import com.mirelia.core.model.deepsea.toGallery
import com.mirelia.databinding.HeadlinesItemAuthorBinding
import com.mirelia.databinding.HeadlinesItemHtmlBinding
import com.mirelia.databinding.HeadlinesItemTeaserImageBinding
import com.mirelia.databinding.HeadlinesItemVideoplayerBinding
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.TextHelpers
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.videoplayer.VideoManager
import com.mirelia.viewholder.ADViewHolder
import com.mirelia.viewholder.ADViewholderFirst
import com.mirelia.viewholder.ADViewholderSecond
import com.mirelia.viewholder.ADViewholderThird
import com.mirelia.viewholder.AuthorViewholder
import com.mirelia.viewholder.CurrentNewsViewHolder
import com.mirelia.viewholder.FreeHTMLViewHolder
import com.mirelia.viewholder.FreeHtmlViewHolderNew
import com.mirelia.viewholder.GalleriesViewHolder
import com.mirelia.viewholder.HeadlinesLastMessageViewHolder
import com.mirelia.viewholder.HeadlinesViewHolder
import com.mirelia.viewholder.NestedGridViewHolder
import com.mirelia.viewholder.PodcastViewholder
import com.mirelia.viewholder.RessortViewHolder
import com.mirelia.viewholder.TeaserImageViewholder
import com.mirelia.viewholder.TimeViewHolder
import com.mirelia.viewholder.VideoPlayerViewHolder
import com.mirelia.viewholder.VideosViewHolder
import com.mirelia.views.parallax.ParallaxingRecyclerView
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import org.threeten.bp.ZonedDateTime

/**
 * Owns the mixed item list and the dependencies that are passed on to view holders. cols is a var
 * because replaceRessorts can change the grid width, and recycler may be null, in which case size
 * lookups, the visibility check for HTML items and the entry animation are skipped.
 */
class HeadlinesAdapter(
        private var cols: Int,
        private val recycler: RecyclerView?,
        private val trackingManager: TrackingManager, // required in viewholder
        private val prefRepo: PrefRepo, // required in viewholder
        private val bookmarkService: BookmarkService, // required in viewholder
        private val pianoAbohubApi: PianoAbohubApi, // required in viewholder
        private val coroutineScope: CoroutineScope, // required in viewholder
        internal val msc: MusicServiceConnection, // player
        private val didomiManager: DidomiManager, // required in viewholder
        private val webViewConsentUtil: WebViewConsentUtil, // required in viewholder
        private val playerManager: VideoManager,
        private val basicAuthCredentials: Pair<String, String>?,
        private val loadComposerExperience: (videoUuid: String, webview: WebView) -> Unit,
        private val currentlyDisplayedVideoViewholderPosition: (position: Int) -> Unit,
        private val bookmarkStorage: BookmarkStorage,
        private val authorStorage: AuthorStorage,
        private val smartAd: SmartAd
) : Adapter<ViewHolder>() {

    /**
     * The three ad descriptors stay null until addPageRessortNameIsHeadlines runs, and addAd skips
     * null data, so no ad slot is inserted before that call.
     */
    private var firstAd: AdData? = null
    private var secondAd: AdData? = null
    private var thirdAd: AdData? = null
    private var ressortName: String = ""
    /**
     * Index in objects of the first top-level section header, set while flattening; 0 doubles as
     * "not set", and reorderListToColumnSize only builds the grid when it is non-zero.
     */
    var firstRessort: Int = 0
    var isHeadlines: Boolean = false
    var isProcessedRessort = false
    /**
     * Last non-empty text given to addUpdateTime.
     */
    var mUpdateTime: String? = null
    /**
     * Passed unchanged to every VideoPlayerViewHolder bind.
     */
    var showPreviewVideoPosition: Int? = null
    /**
     * Grid row of the most recent animated bind; starting at 2 keeps the first two rows (positions
     * below 2 * cols) from ever animating.
     */
    private var lastRow = 2
    var isBreakfastTime = false
    /**
     * Entry animations start only after INITIAL_ANIMATION_WAIT milliseconds have passed since this
     * time, so the first screen of binds stays still.
     */
    var createTime = System.currentTimeMillis()
    var INITIAL_ANIMATION_WAIT = 500
    /**
     * Falls back to 0f when the adapter has no RecyclerView to read resources from.
     */
    val titleSize = recycler?.resources?.getDimension(R.dimen.titleSize) ?: 0f

    /**
     * Read once at construction; a later change of the preference does not affect this adapter.
     */
    val showAnimations = prefRepo.showAnimations

    /**
     * Heterogeneous list of headers, content items, arrays, spacing markers, a time string and
     * AdData; getItemViewType dispatches on the runtime class of each entry, so anything added
     * here needs a matching branch there and in onCreateViewHolder.
     */
    var objects: MutableList<Any> = ArrayList()
    /**
     * One entry is appended on every bind of an ad holder; onDestroy walks this list to tear the
     * banners down.
     */
    var adList: MutableList<AdContainer> = ArrayList()

    /**
     * Builds the list at construction time: the breakfast flag comes from the first child of the
     * first container, then the tree is flattened and regrouped. Unlike replaceRessorts it adds no
     * update time and no ads and sends no change notification; an empty list leaves objects empty.
     */
    constructor(
            headlineressorts: List<ContentItem>,
            cols: Int,
            recycler: RecyclerView?,
            trackingManager: TrackingManager,
            prefRepo: PrefRepo,
            bookmarkService: BookmarkService,
            pianoAbohubApi: PianoAbohubApi,
            coroutineScope: CoroutineScope,
            msc: MusicServiceConnection,
            didomiManager: DidomiManager,
            webViewConsentUtil: WebViewConsentUtil,
            playerManager: VideoManager,
            basicAuthCredentials: Pair<String, String>?,
            loadComposerExperience: (videoUuid: String, webview: WebView) -> Unit,
            currentlyDisplayedVideoViewholderPosition: (position: Int) -> Unit,
            bookmarkStorage: BookmarkStorage,
            authorStorage: AuthorStorage,
            smartAd: SmartAd
    ) : this(
            cols,
            recycler,
            trackingManager,
            prefRepo,
            bookmarkService,
            pianoAbohubApi,
            coroutineScope,
            msc,
            didomiManager,
            webViewConsentUtil,
            playerManager,
            basicAuthCredentials,
            loadComposerExperience,
            currentlyDisplayedVideoViewholderPosition,
            bookmarkStorage,
            authorStorage,
            smartAd
    ) {
        if (!headlineressorts.isEmpty()) {
            if (headlineressorts.first().contentitems.orEmpty().isNotEmpty()) {
                val first = headlineressorts.first().contentitems?.first()
                isBreakfastTime = first?.specialType == "breakfast"
            }
            handleHeadlineItems(headlineressorts, cols)
            reorderListToColumnSize()
        }
    }

    // add page/ressort name to ad container
    fun addPageRessortNameIsHeadlines(section: String, ressortName: String, isHeadlines: Boolean) {
        // For ads to appear this has to run before replaceRessorts, because addAds inserts only
        // the AdData built here; all three share the section and differ only in their slot
        // position.
        this.ressortName = ressortName
        this.isHeadlines = isHeadlines
        // init ads after ressort name
        firstAd = AdData(section, FIRST, null)
        secondAd = AdData(section, SECOND, null)
        thirdAd = AdData(section, THIRD, null)
    }

    fun replaceRessorts(ressorts: List<ContentItem>, isProcessedRessort: Boolean, cols: Int) {
        // Both values are stored before the empty check, so they change even when the new list is
        // empty.
        this.isProcessedRessort = isProcessedRessort
        this.cols = cols
        // An empty list leaves the current items, firstRessort and ads untouched.
        if (!ressorts.isEmpty()) {
            // The breakfast flag is refreshed only for processed sections; otherwise the previous
            // value is kept.
            if (isProcessedRessort) {
                if (ressorts.first().contentitems.orEmpty().isNotEmpty()) {
                    val first = ressorts.first().contentitems?.first()
                    isBreakfastTime = first?.specialType == "breakfast"
                }
            }
            // The list and the header index are reset before flattening, because
            // handleHeadlineItems only records firstRessort while it is still 0.
            objects.clear()
            firstRessort = 0
            handleHeadlineItems(ressorts, cols)
            reorderListToColumnSize()

            // The time string goes to index 0 only after regrouping, so the grid pass never sees
            // it, and getItemViewType maps it to TIME.
            if (isHeadlines) {
                val time = ZonedDateTime.now()
                addUpdateTime(TextHelpers.getUpdateTime(time))
            }
            // The full refresh comes first; addAds then reports each inserted slot with its own
            // item insert.
            notifyDataSetChanged()
            addAds()
        }
    }

    /**
     * Inserts the ad slots after the 2nd, 5th and 13th countable entries. Headers, subtitles, the
     * time entry, spacing markers, current-news entries and ads themselves do not count. Example:
     * [time, header, A, B, C] has A as count 1 and B as count 2, so the first ad goes in at index
     * 4, right after B.
     */
    private fun addAds() {
        // counts only items that can be followed by an ad
        var contentCount = 0
        // The range is fixed when the loop starts, so inserted ads push later entries back without
        // extending it; because ad view types are excluded, an inserted slot is never counted when
        // the loop reaches it.
        for (i in 0 until objects.size) {
            val itemViewType = getItemViewType(i)
            if (itemViewType != RESSORT &&
                    itemViewType != TIME &&
                    itemViewType != SUBTITLE &&
                    itemViewType != SPACING_ITEM &&
                    itemViewType != SPACING_ITEM_SINGLE_COLUMN &&
                    itemViewType != CURRENT_NEWS_HEADLINE &&
                    itemViewType != CURRENT_NEWS &&
                    itemViewType != SMART_AD_FIRST &&
                    itemViewType != SMART_AD_SECOND &&
                    itemViewType != SMART_AD_THIRD
            ) {
                contentCount++
                when (contentCount) {
                    2 -> addAd(i, firstAd)
                    5 -> addAd(i, secondAd)
                    13 -> addAd(i, thirdAd)
                }
            }
        }
    }

    /**
     * Puts the ad right after index and reports the insert; when index is the last entry the ad is
     * appended at the end instead.
     */
    private fun addAd(index: Int, adData: AdData?) {
        if (adData != null) {
            if (index + 1 >= objects.size) {
                objects.add(adData)
                notifyItemInserted(objects.size - 1)
            } else {
                objects.add(index + 1, adData)
                notifyItemInserted(index + 1)
            }
        }
    }

    /**
     * Recursively flattens content containers into objects, choosing a branch by container type.
     * Special containers produce current-news blocks, galleries, subtitles, podcasts or a
     * last-message item; every other container adds its section header, its displayable children
     * and then whatever its children produce as containers themselves.
     */
    private fun handleHeadlineItems(contentItems: List<ContentItem>, cols: Int) {
        if (!contentItems.isEmpty()) {
            contentItems.forEach {
                when (it.type) {
                    ContainerTypeId.ressortEndItem.id -> {
                        // End markers only delimit sections for reorderListToColumnSize, which
                        // removes them all again.
                        objects.add(RessortEndItem())
                        return@forEach
                    }
                    // The whole child list becomes one current-news block.
                    ContainerTypeId.dpoAktuelleMeldungen.id -> addCurrentNews(it.contentitems)
                    // Children whose metadata layout is "layout_aktuelles.jsp" are given the
                    // layout "LAYOUT_AKTUELLES_WITH_IMAGE" and shown as a current-news block; the
                    // rest, including children without metadata, go through addItems as normal
                    // items and come first.
                    ContainerTypeId.aktuelleMeldungenNew.id -> {
                        val nonCurrentNews = it.contentitems?.filter {
                            it.metadata?.positionLayout != "layout_aktuelles.jsp"
                        } ?: listOf()
                        val fromWebsite = it.contentitems?.filter {
                            it.metadata?.positionLayout == "layout_aktuelles.jsp"
                        } ?: listOf()
                        val fromWebsiteWithLayoutAktuelles = fromWebsite.map {
                            it.copy(
                                    metadata = it.metadata?.copy(
                                            positionLayout = "LAYOUT_AKTUELLES_WITH_IMAGE"
                                    )
                            )
                        }
                        addItems(nonCurrentNews)
                        if (fromWebsiteWithLayoutAktuelles.isNotEmpty()) {
                            addCurrentNews(fromWebsiteWithLayoutAktuelles)
                        }
                        return@forEach
                    }
                    // A gallery with a non-empty list title gets its own top-level header, so the
                    // regrouping pass treats it as its own section; the gallery itself is one
                    // ContentItem whose galleryItems hold the children.
                    ContainerTypeId.dpoGallery.id -> {

                        //handle a special case where we have a gallery to be moved from content to ressort
                        it.contentitems?.let { contentItems ->
                            it.storylistMetadata?.let { metadata ->
                                metadata.titleListe?.let { title ->
                                    if (title.isNotEmpty()) {
                                        // When this header is the first one found, a spacing item
                                        // is added first and firstRessort then points at the
                                        // header's index.
                                        if (firstRessort == 0) {
                                            objects.add(SpacingItem())
                                            firstRessort = objects.size
                                        }
                                        objects.add(HeadlinesRessort(
                                                id = title,
                                                name = title,
                                                isSubTitle = false,
                                                isFullScreenStickyHeader = metadata.isFullScreenStickyHeader,
                                                stickyColor = metadata.stickyColor,
                                                ressortPath = metadata.ressortPath
                                        ))
                                    }
                                }
                            }

                            objects.add(ContentItem(
                                    type = ContainerTypeId.dpoGallery.id, galleryItems = contentItems.map {
                                // Children whose typeId is 4196 are converted with toGallery; all
                                // others are kept unchanged.
                                if (it.typeId == 4196) it.toGallery() else it
                            }
                            ))
                        }
                        return@forEach
                    }
                    // Adds a subtitle header, named by the list title when storylist metadata
                    // exists, otherwise by the first child's freehtml text; with neither, nothing
                    // is added.
                    ContainerTypeId.dpoTitle.id -> {
                        val firstItem = it.contentitems?.firstOrNull()
                        if (it.storylistMetadata != null) {
                            objects.add(HeadlinesRessort(
                                    id = it.storylistMetadata?.titleListe ?: "",
                                    name = it.storylistMetadata?.titleListe,
                                    isSubTitle = true,
                                    stickyColor = it.storylistMetadata?.stickyColor ?: HeadlinesRessort.StickyColor.NORMAL,
                                    isFullScreenStickyHeader = it.storylistMetadata?.isFullScreenStickyHeader ?: false
                            ))
                        } else if (!firstItem?.freehtml.isNullOrEmpty()) {
                            objects.add(HeadlinesRessort(
                                    id = firstItem!!.freehtml!!,
                                    name = firstItem.freehtml,
                                    isSubTitle = true
                            ))
                        }
                    }
                    // The first child becomes the page podcast and any further children are
                    // attached as its contentitems. Example: children [P, e1, e2] give
                    // P.copy(contentitems = [e1, e2]); a single child is added unchanged.
                    ContainerTypeId.podcastFullPage.id -> {
                        val fullPagePodcast = it.contentitems?.firstOrNull()
                        val podcastWithChildren = if (it.contentitems != null && it.contentitems!!.size > 1) {
                            fullPagePodcast?.copy(
                                    contentitems = it.contentitems!!.subList(1, it.contentitems!!.size)
                            )
                        } else fullPagePodcast
                        podcastWithChildren?.let {
                            objects.add(it)
                        }
                    }
                    ContainerTypeId.lastMessage.id -> {
                        if (!it.contentitems.isNullOrEmpty()) {
                            // Only the first child is shown; its type is set to the LASTMESSAGE
                            // view-type id and its typeName to "DPO Letzte Meldung", which
                            // getItemViewType matches to LASTMESSAGE.
                            val lastMessage = it.contentitems!!.first()
                            objects.add(lastMessage.copy(
                                    type = LASTMESSAGE, typeName = "DPO Letzte Meldung"
                            ))
                        }
                    }
                    else -> {
                        // Any other container type is treated as a section: optional top-level
                        // header, then its displayable children, then a recursive pass over those
                        // same children.
                        val allItems = it.contentitems
                        (it.storylistMetadata)?.let { metadata ->
                            (metadata.titleListe)?.let { title ->
                                if (title.isNotEmpty()) {
                                    // firstRessort takes the index the header is about to occupy,
                                    // but only the first time a header is found.
                                    if (firstRessort == 0) {
                                        firstRessort = objects.size
                                    }
                                    objects.add(HeadlinesRessort(
                                            id = title,
                                            name = title,
                                            isSubTitle = false,
                                            isFullScreenStickyHeader = metadata.isFullScreenStickyHeader,
                                            stickyColor = metadata.stickyColor,
                                            ressortPath = metadata.ressortPath
                                    ))
                                }
                            }
                        }

                        // Children are visited twice, once here as candidate items and once below
                        // as containers, so a child that is itself a section contributes both
                        // itself, if it passes the addItems filter, and its own contents.
                        if (allItems != null) {
                            addItems(allItems)
                        }

                        it.contentitems?.let { subitems ->
                            handleHeadlineItems(subitems, cols)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds everything from firstRessort onward into a column grid. The tail is cut into
     * section lists at each top-level header or end marker, the lists are tagged with their header
     * id, and then they are laid out so that up to cols lists sit side by side and are read row by
     * row. A list whose header is a full-screen sticky header always occupies a row group of its
     * own.
     */
    private fun reorderListToColumnSize() {
        // Copies every ContentItem in a section with ressort set to the section header's id;
        // header lookups later match content items to their header through this value. Lists
        // without a leading header are returned unchanged.
        fun parseCollection(items: List<Any>, ressort: HeadlinesRessort?): MutableList<Any> {
            val items = items.map {
                if (it is ContentItem && ressort != null) {
                    it.copy(ressort = ressort.id)
                } else it
            }.toMutableList()
            return items
        }
        if (objects.isEmpty()) return
        // Without a top-level header there is no grid: only the end markers are dropped and the
        // flat order stays.
        if (firstRessort == 0) {
            objects.removeAll { it is RessortEndItem }
            return
        }
        val storyLists = mutableListOf<MutableList<Any>>()
        var currentList = mutableListOf<Any>()
        for (i in firstRessort until objects.size) {
            val item = objects.get(i)
            // nextItem is read from index i - 1, the entry just before the current one.
            val nextItem: Any? = if (i > 0) objects.get(i - 1) else null

            // A top-level header closes the running list when that list already has entries;
            // subtitles never split a section.
            val hasHeaderWithContent = item is HeadlinesRessort && !item.isSubTitle && currentList.isNotEmpty()
            // An end marker closes the running list too, unless the entry just before it is a
            // header, which keeps a header together with the content that follows it.
            val hasEndWithContent = item is RessortEndItem && currentList.isNotEmpty() && nextItem !is HeadlinesRessort

            if (hasHeaderWithContent || hasEndWithContent) {
                storyLists.add(currentList)
                currentList = LinkedList()
            }

            // End markers are never copied into a section list.
            if (item !is RessortEndItem) {
                currentList.add(item)
            }
        }
        if (currentList.isNotEmpty()) {
            storyLists.add(currentList)
        }
        if (storyLists.isEmpty()) return

        val parsedLists = storyLists.flatten()

        // Removes every regrouped item from objects, plus all spacing items and end markers, so the
        // remaining prefix is what lies before firstRessort; the grid is appended after it.
        objects.removeAll(parsedLists)
        objects.removeAll { it is SpacingItem || it is RessortEndItem }

        // Each section is tagged with the header at its first position, if there is one.
        val ressortLists = storyLists.map { parseCollection(it, it.first() as? HeadlinesRessort) }.toMutableList()

        // A spacing item separates the untouched prefix from the grid.
        objects.add(SpacingItem())
        // lists placed side by side in the current rows
        val rowLists = mutableListOf<MutableList<Any>>()
        val totalColumns = cols
        // Each pass takes up to cols sections for one row group and then writes that group into
        // objects before starting the next.
        while (ressortLists.isNotEmpty()) {

            for (i in 0 until totalColumns) {
                if (ressortLists.isEmpty()) break

                val list = ressortLists.first()
                val sticky = list.firstOrNull { it is HeadlinesRessort } as? HeadlinesRessort
                // A sticky section is never placed next to another one: if the group already holds
                // lists it is left for the next pass, and when it starts a group the group is
                // closed right after it.
                if (rowLists.isNotEmpty() && sticky?.isFullScreenStickyHeader == true) {
                    break
                } else {
                    rowLists.add(list)
                    ressortLists.remove(list)
                }
                if (sticky?.isFullScreenStickyHeader == true) {
                    break
                }
            }

            // When the group's first section has a full-screen sticky header, its entries are
            // written in order and not spread across columns.
            val currentList = rowLists.firstOrNull()
            val relevantGroup = currentList?.firstOrNull { it is HeadlinesRessort } as? HeadlinesRessort
            val onlySticky = relevantGroup != null && relevantGroup.isFullScreenStickyHeader

            // Interleaves the group row by row, taking one entry from each section per row.
            // Example with cols 2 and a single section [h, a1, a2]: the output is h, spacer, a1,
            // spacer, a2, spacer, because the missing second column is filled with
            // SpacingItemSingleColumn.
            while (rowLists.isNotEmpty()) {

                for (row in 0 until cols) {
                    // When the group has fewer sections than columns, each missing column gets a
                    // single-column spacer in every row.
                    if (rowLists.size - 1 < row && !onlySticky) {
                        //every item needs a spacing item
                        objects.add(SpacingItemSingleColumn())
                    } else {
                        val item = if (onlySticky) {
                            rowLists.firstOrNull()?.firstOrNull()
                        } else if (rowLists[row].isNotEmpty()) {
                            // A section that has run out while others still have entries adds
                            // nothing for its column in that row.
                            rowLists[row].first()
                        } else null
                        if (item != null) {
                            objects.add(item)
                            if (onlySticky) {
                                rowLists.first().remove(item)

                                if (rowLists.first().isEmpty()) {
                                    // When the last entry of a sticky section prefers one column,
                                    // cols - 2 spacers are added (2 for cols 4, none for cols 2)
                                    // and the rest of the row is skipped.
                                    if (item is IContentItem && item.preferredColumns == PreferredColumns.ONE) {
                                        val cols = cols - 2
                                        (0 until cols).forEach {
                                            objects.add(SpacingItemSingleColumn())
                                        }
                                        break
                                    }

                                }
                            } else {
                                rowLists[row].remove(item)
                            }
                        }
                    }
                }
                // The group is finished once every section in it is empty, which ends the inner
                // loop.
                if (rowLists.all { it.isEmpty() }) {
                    rowLists.clear()
                }
            }
        }
    }

    /**
     * Returns the top-level header that governs a position. For unprocessed pages, content items
     * after firstRessort are matched to the header whose id equals their ressort tag, and a
     * top-level header returns itself; subtitles and everything else give null. Processed pages
     * only report the header at index 0.
     */
    fun getHeaderForCurrentPosition(position: Int): HeadlinesRessort? {
        if (!isProcessedRessort) {
            return when {
                position in 0..(objects.size - 1) -> {
                    val item = objects[position]
                    when {
                        position > firstRessort && item is IContentItem -> objects.find { it is HeadlinesRessort && it.id == item.ressort && !it.isSubTitle } as HeadlinesRessort?
                        item is HeadlinesRessort && !item.isSubTitle -> item
                        else -> null
                    }
                }
                else -> null
            }
        } else {
            // For processed pages the position is ignored; an empty list or a non-header first
            // entry gives null.
            return if (objects.isEmpty()) null else {
                val item = objects[0]
                item as? HeadlinesRessort
            }
        }
    }

    /**
     * Returns one header slot per column for the row that holds the header of the section at
     * position, which lets every column show its own sticky header. Positions that are out of
     * range, not past firstRessort, or in a list without top-level headers give cols nulls;
     * processed pages give a single-element list built from index 0.
     */
    fun getHeadersForCurrentPosition(position: Int, view: View): List<HeadlinesRessort?> {
        if (!isProcessedRessort) {

            val headers = mutableListOf<HeadlinesRessort?>()
            if (position in 0..(objects.size - 1) && position > firstRessort && firstRessort != 0) {

                // The cast requires the view to be laid out by a GridLayoutManager.
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                val item = objects[position]

                val ressort: HeadlinesRessort? = when {
                    position > firstRessort && item is IContentItem -> objects.find { it is HeadlinesRessort && it.id == item.ressort && !it.isSubTitle } as HeadlinesRessort?
                    item is HeadlinesRessort && !item.isSubTitle -> item
                    else -> null
                }

                if (ressort == null) return headers

                val firstRessortIndex = objects.indexOf(ressort)
                // An item and its header sit in the same column, so subtracting the item's span
                // index from the header's index reaches the start of the header row. Example: cols
                // 3, header at index 10, item in span 1 gives indices 9, 10 and 11.
                val firstIndex = firstRessortIndex - spanIndex

                for (i in firstIndex until firstIndex + cols) {
                    val ctI = objects[i] as? HeadlinesRessort
                    // A full-screen sticky header takes the first slot and the remaining slots are
                    // filled with null, so the list always has cols entries.
                    if (ctI?.isFullScreenStickyHeader == true) {
                        headers.add(ctI)
                        for (i in 1 until cols) {
                            headers.add(null)
                        }
                        break
                    } else {
                        // Subtitles and entries that are not headers leave their column empty.
                        headers.add(if (ctI?.isSubTitle == true) null else ctI)
                    }
                }
            } else {
                for (i in 0 until cols) {
                    headers.add(null)
                }
            }
            return headers
        } else {
            return if (objects.isEmpty()) listOf(null) else {
                val item = objects[0]
                if (item is HeadlinesRessort) listOf(item) else listOf(null)
            }
        }
    }

    /**
     * True only for top-level headers inside the list bounds; subtitles and out-of-range positions
     * give false.
     */
    fun isPositionHeader(position: Int) =
            position in 0..(objects.size - 1) && objects[position].let { it is HeadlinesRessort && !it.isSubTitle }

    /**
     * Null or empty text is ignored; otherwise the text becomes the first entry, shifting every
     * other index by one.
     */
    fun addUpdateTime(time: String?) {
        if (!TextUtils.isEmpty(time)) {
            mUpdateTime = time
            objects.add(0, time!!)
            notifyItemInserted(0)
        }
    }

    /**
     * Keeps children with a non-empty title, any non-null freehtml (even an empty string) or the
     * typeName "LAYOUT_AUTHOR"; all others are dropped silently.
     */
    fun addItems(allItems: List<IContentItem>) {
        allItems.forEach {
            if (!it.title.isNullOrEmpty() || it.freehtml != null || it.typeName == "LAYOUT_AUTHOR") {
                objects.add(it)
            }
        }
    }

    /**
     * Adds a current-news block: a heading marker, the children without freehtml converted to
     * CurrentNews, the freehtml children unchanged, and a closing spacing item. A null list adds
     * nothing; an empty one still adds the heading and the spacer.
     */
    fun addCurrentNews(currentNews: List<IContentItem>?) {
        if (currentNews == null) return
        // The children are split by whether freehtml is set; only the entries without it are
        // copied field by field into CurrentNews, and channels loses its null entries along the
        // way.
        val (containingFreeHtml, rest) = currentNews.partition { it.freehtml != null }
        val containingHeadlines = rest.map {
            CurrentNews(
                    id = it.id,
                    typeId = it.typeId,
                    mpliLockruleOverruled = it.mpliLockruleOverruled,
                    mpliLockruleList = it.mpliLockruleList,
                    specialType = it.specialType,
                    layoutTemplate = it.layoutTemplate,
                    title = it.title,
                    lead = it.lead,
                    kicker = it.kicker,
                    date = it.date,
                    saveDate = it.saveDate,
                    image = it.image,
                    multimedia = it.multimedia,
                    badge = it.badge,
                    packages = it.packages,
                    commentInfo = it.commentInfo,
                    channels = it.channels?.filterNotNull(),
                    allAuthors = it.allAuthors,
                    webUrl = it.webUrl,
                    relativeWebUrl = it.relativeWebUrl,
                    ressortPath = it.ressortPath,
                    policyAgencyId = it.policyAgencyId,
                    agencyId = it.agencyId,
                    globalCss = it.globalCss,
                    type = it.type,
                    typeName = it.typeName,
                    freehtml = it.freehtml,
                    metadata = it.metadata,
                    openInWebView = it.openInWebView,
                    pushTopics = it.pushTopics
            )
        }

        val containingFreeHtmlCopy = containingHeadlines.toMutableList()
        // Any converted entry equal to one of the freehtml entries is dropped before both groups
        // are added.
        containingFreeHtmlCopy.removeAll { containingFreeHtml.contains(it) }

        objects.add(CurrentNewsHeadline())
        objects.addAll(containingFreeHtmlCopy)
        objects.addAll(containingFreeHtml)
        objects.add(SpacingItem())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    /**
     * Inflates a layout per view-type id and wraps it in the matching holder; holders get only the
     * dependencies they need. Unknown ids fall through to the video-row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            // Spacing and heading markers need no binding, so a bare anonymous holder is enough.
            SPACING_ITEM -> {
                val view = layoutInflater.inflate(R.layout.spacing_item, parent, false)
                return object : ViewHolder(view) {}
            }
            RESSORT -> {
                val v = layoutInflater.inflate(R.layout.headlines_ressort_item, parent, false)
                return RessortViewHolder(v)
            }
            // Subtitles share the header layout and holder; the separate id only keeps them out of
            // the ad count and the header lookups.
            SUBTITLE -> {
                val v = layoutInflater.inflate(R.layout.headlines_ressort_item, parent, false)
                return RessortViewHolder(v)
            }
            SPACING_ITEM_SINGLE_COLUMN -> {
                val view = layoutInflater.inflate(R.layout.spacing_item_empty, parent, false)
                return object : ViewHolder(view) {}
            }
            CONTENTITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.headlines_item, parent, false)

                return HeadlinesViewHolder(
                        v,
                        trackingManager,
                        prefRepo,
                        bookmarkService,
                        pianoAbohubApi,
                        bookmarkStorage,
                        recycler?.resources)
            }
            // Breakfast and longread items reuse HeadlinesViewHolder with a different layout, so
            // their ids only choose the layout.
            BREAKFAST -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.headlines_item_breakfast, parent, false)
                return HeadlinesViewHolder(
                        v,
                        trackingManager,
                        prefRepo,
                        bookmarkService,
                        pianoAbohubApi,
                        bookmarkStorage,
                        recycler?.resources
                )
            }
            GALLERY -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_gallery, parent, false)
                return GalleriesViewHolder(v)
            }
            CURRENT_NEWS -> {
                val v = layoutInflater.inflate(R.layout.current_news_item, parent, false)
                return CurrentNewsViewHolder(v, prefRepo)
            }
            CURRENT_NEWS_HEADLINE -> {
                val v = layoutInflater.inflate(R.layout.current_news_headline, parent, false)
                return object : ViewHolder(v) {}
            }
            TIME -> {
                val v = layoutInflater.inflate(R.layout.headlines_time, parent, false)
                return TimeViewHolder(v)
            }
            PODCAST_SINGLE -> {
                val v = layoutInflater.inflate(
                        R.layout.headlines_item_podcast_single_teaser, parent, false)
                val holder = PodcastViewholder(v, false, prefRepo)

                // Each podcast holder follows every status change (icon, time, waveform) for as long
                // as coroutineScope lives.
                msc.podcastStatusFlow?.bind(HeadlinesAdapterPodcastSingleStatusListener(holder, this))?.launchIn(coroutineScope)
                return holder
            }
            PODCAST_PAGE -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_podcast, parent, false)
                // The page variant differs from the single one only in the flag passed to the
                // holder and in the status listener it subscribes.
                val holder = PodcastViewholder(v, true, prefRepo)
                msc.podcastStatusFlow?.bind(HeadlinesAdapterPodcastPageStatusListener(holder, this))?.launchIn(coroutineScope)
                return holder
            }
            VIDEO -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_video, parent, false)
                return VideosViewHolder(
                        v, pianoAbohubApi, trackingManager, prefRepo, bookmarkService, bookmarkStorage, coroutineScope, msc, playerManager,
                        didomiManager, webViewConsentUtil, basicAuthCredentials
                )
            }
            NESTED -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_grid, parent, false)
                return NestedGridViewHolder(v, recycler, trackingManager, prefRepo, bookmarkService, pianoAbohubApi, basicAuthCredentials, didomiManager, bookmarkStorage, coroutineScope)
            }
            FREE_HTML -> {
                val v = layoutInflater.inflate(R.layout.headlines_free_html, parent, false)
                return FreeHTMLViewHolder(v, basicAuthCredentials, didomiManager, coroutineScope)
            }
            FREE_HTML_NEW -> {
                val binding = HeadlinesItemHtmlBinding.inflate(layoutInflater, parent, false)
                return FreeHtmlViewHolderNew(binding, webViewConsentUtil, basicAuthCredentials, didomiManager, coroutineScope)
            }
            VIDEO_PLAYER -> {
                val binding = HeadlinesItemVideoplayerBinding.inflate(layoutInflater, parent, false)
                return VideoPlayerViewHolder(
                        binding,
                        playerManager,
                        prefRepo,
                        bookmarkService,
                        pianoAbohubApi,
                        trackingManager,
                        coroutineScope,
                        recycler?.resources,
                        bookmarkStorage
                )
            }
            // Uses the same binding and holder as VIDEO_PLAYER; the distinct id keeps the two in
            // separate view pools.
            VIDEO_PLAYER_LONG_PLAY -> {
                val binding = HeadlinesItemVideoplayerBinding.inflate(layoutInflater, parent, false)
                return VideoPlayerViewHolder(
                        binding,
                        playerManager,
                        prefRepo,
                        bookmarkService,
                        pianoAbohubApi,
                        trackingManager,
                        coroutineScope,
                        recycler?.resources,
                        bookmarkStorage
                )
            }
            // All three ad ids use the same layout and differ only in the holder class.
            SMART_AD_FIRST -> {
                val v = layoutInflater.inflate(R.layout.smartad, parent, false)
                return ADViewholderFirst(v, smartAd)
            }
            SMART_AD_SECOND -> {
                val v = layoutInflater.inflate(R.layout.smartad, parent, false)
                return ADViewholderSecond(v, smartAd)
            }
            SMART_AD_THIRD -> {
                val v = layoutInflater.inflate(R.layout.smartad, parent, false)
                return ADViewholderThird(v, smartAd)
            }
            LASTMESSAGE -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_lastmessage, parent, false)
                return HeadlinesLastMessageViewHolder(v, prefRepo)
            }
            LONGREAD -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.headlines_item_magazin, parent, false)
                return HeadlinesViewHolder(
                        v,
                        trackingManager,
                        prefRepo,
                        bookmarkService,
                        pianoAbohubApi,
                        bookmarkStorage,
                        recycler?.resources)
            }
            AUTHOR -> {
                val binding = HeadlinesItemAuthorBinding.inflate(layoutInflater, parent, false)
                return AuthorViewholder(binding, trackingManager, authorStorage)
            }
            TEASER_IMAGE -> {
                val binding = HeadlinesItemTeaserImageBinding.inflate(layoutInflater, parent, false)
                return TeaserImageViewholder(binding, prefRepo)
            }
            else -> {
                val v = layoutInflater.inflate(R.layout.headlines_item_video, parent, false)
                return VideosViewHolder(
                        v, pianoAbohubApi, trackingManager, prefRepo, bookmarkService, bookmarkStorage, coroutineScope, msc, playerManager,
                        didomiManager, webViewConsentUtil, basicAuthCredentials
                )
            }
        }
    }

    /**
     * Chooses the view type from the entry's runtime class and, for ContentItem, from its fields;
     * objects of unknown classes render as CONTENTITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val pos = objects.get(position)
        when (pos) {
            is HeadlinesRessort -> return if (pos.isSubTitle) SUBTITLE else RESSORT
            is SpacingItem -> return SPACING_ITEM
            is CurrentNewsHeadline -> return CURRENT_NEWS_HEADLINE
            is CurrentNews -> return CURRENT_NEWS
            is SpacingItemSingleColumn -> return SPACING_ITEM_SINGLE_COLUMN
            is HeadlinesFreeHtmlContentItem -> return FREE_HTML
            is Array<*> -> {
                // isArrayOf checks the array's element class, so only an Array<Video> becomes the
                // video row and any other array becomes a nested grid.
                return when {
                    pos.isArrayOf<Video>() -> VIDEO
                    else -> NESTED
                }
            }
            is String -> {
                return TIME
            }
            is AdData -> {
                return when (pos.smartAdPosition) {
                    FIRST -> SMART_AD_FIRST
                    SECOND -> SMART_AD_SECOND
                    THIRD -> SMART_AD_THIRD
                }
            }
            is ContentItem -> {
                // The checks run in order, so the first match wins: an image-only teaser beats
                // everything, a gallery beats a video, a video with layoutTemplate "11" gets the
                // long-play variant, and a podcast with packages becomes a page podcast before the
                // single case is tried.
                return when {
                    pos.teaser?.onlyShowImage == true -> TEASER_IMAGE
                    pos.type == ContainerTypeId.dpoGallery.id -> GALLERY
                    pos.videoJwp != null && pos.layoutTemplate == "11" -> VIDEO_PLAYER_LONG_PLAY
                    pos.videoJwp != null -> VIDEO_PLAYER
                    pos.freehtml != null -> FREE_HTML_NEW
                    pos.multimedia?.podcast == true && pos.packages?.isNotEmpty() == true -> return PODCAST_PAGE
                    pos.multimedia?.podcast == true -> PODCAST_SINGLE
                    pos.layoutTemplate == "3" || pos.layoutTemplate == "Collection" || pos.layoutTemplate == "Dossier" -> LONGREAD
                    pos.specialType == "breakfast" -> BREAKFAST
                    pos.typeName == "DPO Letzte Meldung" -> LASTMESSAGE
                    pos.typeName == "LAYOUT_AUTHOR" -> AUTHOR
                    else -> CONTENTITEM
                }
            }
            else -> {
                return CONTENTITEM
            }
        }
    }


    fun getContentItemsForPosition(position: Int): Array<IContentItem?> {
        // Unchecked cast: only valid for the array entries that getItemViewType maps to NESTED.
        return objects[position] as Array<IContentItem?>
    }

    fun getContentItemForPosition(position: Int): IContentItem {
        return objects[position] as IContentItem
    }

    fun getContentItemOrNullForPosition(position: Int): IContentItem? {
        // Gives null for positions out of range and for entries that are not content items, where
        // the method above throws.
        return objects.getOrNull(position) as? IContentItem
    }

    fun getRessortForPosition(position: Int): HeadlinesRessort {
        return objects[position] as HeadlinesRessort
    }

    fun getRessortOrNullForPosition(position: Int): HeadlinesRessort? {
        return objects[position] as? HeadlinesRessort
    }

    /**
     * Only dpoGallery content items are returned; any other entry gives null.
     */
    private fun getGalleryForPosition(position: Int): ContentItem? {
        val obj = objects[position]
        if (obj is ContentItem) {
            if (obj.type == ContainerTypeId.dpoGallery.id) return obj
        }
        return null
    }

    fun getCurrentNewsForPosition(position: Int): CurrentNews {
        return objects[position] as CurrentNews
    }

    fun getVideoForPosition(position: Int): Array<Video> {
        // Unchecked cast: only valid where getItemViewType returned VIDEO.
        return objects[position] as Array<Video>
    }

    /**
     * Finds the first content item whose player Android or preview URI equals url; -1 from the
     * search becomes null.
     */
    fun getPositionForCurrentlyPlayingVideo(url: String): Int? {
        val index = objects.indexOfFirst { it is IContentItem && (it.videoJwp?.uri?.android == url || it.videoJwp?.uri?.preview == url) }
        return if (index != -1) index else null
    }


    fun getContentItemForPositionIfIsContentItem(position: Int): IContentItem? {
        // Negative positions give null instead of failing.
        return if (position >= 0 && objects[position] is IContentItem) {
            objects[position] as IContentItem
        } else null
    }

    /**
     * Binds each holder by its class, passing lambdas for objects and firstRessort so holders read
     * the current values when they call them instead of a snapshot taken at bind time. After
     * binding, rows below the last animated row slide up once the start delay has passed.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is HeadlinesViewHolder -> {
                val contentItem = getContentItemForPosition(position)
                holder.onBindViewHolder(
                        contentItem,
                        ressortName,
                        isHeadlines,
                        cols,
                        isBreakfastTime,
                        coroutineScope,
                        { objects },
                        { firstRessort }
                )
            }
            is RessortViewHolder -> {
                val ressort = getRessortForPosition(position)
                holder.onBindViewHolder(ressort)
            }
            is PodcastViewholder -> {
                val item = getContentItemForPosition(position)
                holder.initPodcast(context, position, item, holder, msc, { objects }, { firstRessort })
            }
            is VideoPlayerViewHolder -> {
                // The video position is reported to the host before the holder binds.
                currentlyDisplayedVideoViewholderPosition(position)
                val contentItem = getContentItemForPosition(position)
                holder.onBindViewHolder(
                        contentItem,
                        ressortName,
                        isHeadlines,
                        showPreviewVideoPosition,
                        cols,
                        isBreakfastTime,
                        { objects },
                        { firstRessort }
                )
            }
            is FreeHtmlViewHolderNew -> {
                val item = getContentItemForPosition(position)
                // The first lambda reports whether this holder lies within two rows of the visible
                // range, clamped to the list bounds; without a RecyclerView it always reports
                // true. The second forwards video loading to the host callback.
                holder.setViewholderContent(item, {
                    var shouldExecute = true
                    recycler?.let { rv ->
                        val lm = rv.layoutManager as LinearLayoutManager
                        var firstVisiblePosition = lm.findFirstVisibleItemPosition()
                        var lastVisiblePosition = lm.findLastVisibleItemPosition()

                        // Example: visible positions 5 to 8 give the window 3 to 10, and with
                        // itemCount 9 the upper bound is clamped to 8.
                        firstVisiblePosition = firstVisiblePosition - 2
                        if (firstVisiblePosition < 0) firstVisiblePosition = 0
                        lastVisiblePosition = lastVisiblePosition + 2
                        if (lastVisiblePosition >= itemCount) lastVisiblePosition = itemCount - 1

                        shouldExecute = firstVisiblePosition <= holder.position && holder.position <= lastVisiblePosition
                    }
                    shouldExecute
                }) { videoUuid: String, webView: WebView -> loadComposerExperience(videoUuid, webView) }
            }
            is ADViewholderFirst -> {
                // Each ad holder casts its entry to AdData, loads it and records it for cleanup.
                val adData = objects[position] as AdData
                loadAndHandleAd(holder, adData)
            }
            is ADViewholderSecond -> {
                val adData = objects[position] as AdData
                loadAndHandleAd(holder, adData)
            }
            is ADViewholderThird -> {
                val adData = objects[position] as AdData
                loadAndHandleAd(holder, adData)
            }
            is HeadlinesLastMessageViewHolder -> {
                val item = getContentItemForPosition(position)
                holder.onBindViewHolder(item, this, { objects }, { firstRessort })
            }
            is GalleriesViewHolder -> {
                // The gallery is null when the entry is not a dpoGallery ContentItem, and the
                // holder receives it as is.
                val gallery = getGalleryForPosition(position)
                holder.onBindViewHolder(gallery, ressortName, trackingManager, prefRepo, bookmarkService, pianoAbohubApi, bookmarkStorage, coroutineScope, msc, playerManager, didomiManager, webViewConsentUtil, basicAuthCredentials)
            }
            is CurrentNewsViewHolder -> {
                // The same entry is read both as a content item and as CurrentNews.
                val item = getContentItemForPosition(position)
                val currentNews = getCurrentNewsForPosition(position)
                holder.onBindViewHolder(currentNews, item, { objects }, { firstRessort })
            }
            is VideosViewHolder -> {
                val videos = getVideoForPosition(position)
                holder.onBindViewHolder(videos, ressortName)
            }
            is TimeViewHolder -> {
                holder.onBindViewHolder { objects }
            }
            is NestedGridViewHolder -> {
                val items = getContentItemsForPosition(position)
                holder.onBindViewHolder(
                        items,
                        ressortName,
                        isHeadlines,
                        cols,
                        isBreakfastTime,
                        { objects },
                        { firstRessort }
                )
            }
            is FreeHTMLViewHolder -> {
                val item = objects[position] as HeadlinesFreeHtmlContentItem
                holder.init(item.data)
            }
            is AuthorViewholder -> {
                val item = getContentItemForPosition(position)
                holder.onBind(item.allAuthors?.firstOrNull())
            }
            is TeaserImageViewholder -> {
                val item = getContentItemForPosition(position)
                holder.onBind(item, { objects }, { firstRessort })
            }
        }
        // Animation runs only when the preference is on, the start delay has passed and the list
        // is not scrolling fast.
        if (showAnimations && System.currentTimeMillis() > this.createTime + INITIAL_ANIMATION_WAIT) {
            // Subtracting 0.5 before rounding turns the division into a floor for non-negative
            // positions. Example with cols 3: positions 3, 4 and 5 give 0.5, 0.83 and 1.17, all
            // rounding to row 1.
            val row = Math.round(position.toDouble() / cols - 0.5).toInt()
            // Only rows at or after the last animated row slide in, so scrolling back up does not
            // animate again.
            if (row >= lastRow) {
                (recycler as? ParallaxingRecyclerView)?.let { rv ->
                    if (Math.abs(rv.currentSpeed) < 2) { // only execute when list not being scrolled too fast
                        val oa = ObjectAnimator.ofFloat(holder.itemView,
                                "translationY",
                                context.resources.getDimension(R.dimen.headlinesAnimateHeight),
                                0f)
                        oa.duration = 700
                        oa.start()
                    }
                }
                // lastRow only moves forward here, because this line is reached only when row is
                // at least lastRow.
                lastRow = row
            }
        }
    }

    /**
     * Loads the ad into the holder's banner and records banner, data, item view and info text
     * together so onDestroy can release them.
     */
    private fun loadAndHandleAd(holder: ADViewHolder, adData: AdData) {
        holder.loadAd(adData)

        val bannerView = holder.banner
        val itemView = holder.itemView
        val sltTextView = holder.infoTextView

        adList.add(AdContainer(bannerView, adData, itemView, sltTextView))
    }

    /**
     * Destroys each recorded banner, clears its child views and empties its module container,
     * which is cast to ViewGroup; call it when the hosting screen goes away.
     */
    fun onDestroy() {
        adList.forEach {
            it.banner.onDestroy()
            it.banner.removeAllViews()
            (it.module as ViewGroup).removeAllViews()
        }
    }

    /**
     * View-type ids returned by getItemViewType; each must be distinct because RecyclerView pools
     * holders by this number, and LASTMESSAGE is also written into ContentItem.type during
     * flattening.
     */
    companion object {
        const val RESSORT = 0
        const val CONTENTITEM = 1
        const val GALLERY = 2
        const val VIDEO = 3
        const val NESTED = 4
        const val SMART_AD_FIRST = 5
        const val SMART_AD_SECOND = 6
        const val TIME = 7
        const val FREE_HTML = 8
        const val LONGREAD = 9
        const val SUBTITLE = 11
        const val BREAKFAST = 12
        const val CURRENT_NEWS_HEADLINE = 13
        const val CURRENT_NEWS = 14
        const val SPACING_ITEM = 15
        const val SPACING_ITEM_SINGLE_COLUMN = 16
        const val FREE_HTML_NEW = 20
        const val VIDEO_PLAYER = 21
        const val VIDEO_PLAYER_LONG_PLAY = 22
        const val PODCAST_PAGE = 18
        const val PODCAST_SINGLE = 17
        const val LASTMESSAGE = 19
        const val AUTHOR = 23
        const val TEASER_IMAGE = 25
        const val SMART_AD_THIRD = 24
    }
}
