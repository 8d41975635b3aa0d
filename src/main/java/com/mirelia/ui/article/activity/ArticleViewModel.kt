/*
 * Drives the article pager screen through an effect controller. Activity actions go to the
 * mutator, which returns a flow of mutations and may also emit one-shot effects. The reducer
 * copies each mutation into an immutable State. The initial State comes from SavedStateHandle
 * keys. When the mutation stream starts, mutationsTransformer first adds the saved items, the
 * current item, the progress flag and the bookmark flag. The helper methods below send views,
 * clicks and reading timers to TrackingManager, DataLakeManager and the two timers, and they read
 * the current item from currentState at the moment they are called.
 */
package com.mirelia.ui.article.activity

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectMutatorContext
import at.florianschuster.control.createEffectController
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.ArticleTimer
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * All collaborators are internal so that the extension functions in this package can reach them.
 * Only savedStateHandle is a plain constructor parameter, and the controller's lambdas capture it.
 */
class ArticleViewModel @Inject constructor(
    @ApplicationContext internal val ctx: Context,
    internal val trackingManager: TrackingManager,
    internal val prefRepo: PrefRepo,
    internal val articleTimer: ArticleTimer,
    internal val articleReadTimer: ArticleReadTimer,
    internal val dataLakeManager: DataLakeManager,
    internal val patronApi: SafePatronApi,
    internal val bookmarkService: BookmarkService,
    internal val giftManager: GiftManager,
    internal val bookmarkStorage: BookmarkStorage,
    savedStateHandle: SavedStateHandle,
) : EffectControllerViewModel<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>() {

    /**
     * Each action is mapped to exactly one flow in the mutator below. Some of those flows only
     * track and emit no mutation.
     */
    sealed class Action {
        /**
         * data is the link Uri that opened the screen, or null when the screen was not opened from
         * a link.
         */
        data class OnStart(val data: Uri?) : Action()
        object UpdateBookmarkAndArrows : Action()
        data class TrackDataLake(
            val articleId: Int,
            val eventType: DatalakeArticleTrackingBody.EventType
        ) : Action()

        /**
         * additionalData is read only for the swipe and Gift events, and those events are dropped
         * when it is null.
         */
        data class TrackFirebaseClick(
            val clickEvent: Tracking,
            val additionalData: String? = null,
        ) : Action()

        data class SetPaywallBeenTracked(val hasPaywallBeenTracked: Boolean) : Action()
        object ArticleClosed : Action()
        object ToggleBookmark : Action()
        /**
         * state is a ViewPager2 scroll state. Any value other than SCROLL_STATE_IDLE counts as
         * dragged.
         */
        data class SetViewPagerDragged(val state: Int) : Action()
        /**
         * numberOfArticles is compared with position to detect the last page.
         */
        data class OnPageSelected(
            val position: Int,
            val article: IContentItem?,
            val numberOfArticles: Int
        ) : Action()

        object OptionsItemSelectedPrev : Action()
        object OptionsItemSelectedNext : Action()
        data class SetMenuActionsEnabled(val enabled: Boolean) : Action()
        data class SetSmartAdInterstitialAvailable(val available: Boolean) : Action()
        data class TrackContentId(val contentId: Int) : Action()
    }

    /**
     * Defaults apply when saved state has no value. isNextPrevButtonClicked and
     * smartAdInterstitialAvailable stay null until something sets them. contentItems is an Array,
     * so the generated equals compares it by reference, not by content.
     */
    data class State(
        val isNextPrevButtonClicked: Boolean? = null,
        val isValidGift: Boolean = false,
        val isArticleExternal: Boolean = false,
        val articleId: Int = 0,
        val contentItems: Array<Parcelable> = arrayOf(),
        val ressortId: String? = null,
        val activityTitle: String? = null,
        val currentTitle: String? = null,
        val parent: String? = null,
        val currentContentItem: IContentItem? = null,
        val progressVisibility: Boolean = true,
        val hasPaywallBeenTracked: Boolean = false,
        val wasViewPagerDragged: Boolean = false,
        val lastPosition: Int = 0,
        val currentPosition: Int = 0,
        val isArticleBookmarked: Boolean = false,
        val isMoreActivity: Boolean = false,
        val isRecommended: Boolean = false,
        val menuActionsEnabled: Boolean = true,
        val smartAdInterstitialAvailable: Boolean? = null
    )

    /**
     * The reducer maps each mutation onto exactly one State field with copy, so a new mutation
     * needs a matching reducer branch.
     */
    sealed class Mutation {
        data class SetIsValidGift(val isValidGift: Boolean) : Mutation()
        data class SetIsArticleExternal(val isArticleExternal: Boolean) : Mutation()
        data class SetArticleId(val articleId: Int) : Mutation()
        data class SetContentItems(val contentItems: Array<Parcelable>) : Mutation()
        data class SetCurrentTitle(val title: String?) : Mutation()
        data class SetProgressVisiblity(val visible: Boolean) : Mutation()
        data class UpdateBookmarks(val isArticleBookmarked: Boolean) : Mutation()
        data class SetIsNextPrevButtonClicked(val clicked: Boolean) : Mutation()
        data class SetViewPagerDragged(val viewPagerDragged: Boolean) : Mutation()
        data class SetPaywallBeenTracked(val hasPaywallBeenTracked: Boolean) : Mutation()
        data class SetCurrentPosition(val currentPosition: Int) : Mutation()
        data class SetLastPositionViewPager(val lastPosition: Int) : Mutation()
        data class SetCurrentContentItem(val currentContentItem: IContentItem?) : Mutation()
        data class SetMenuActionsEnabled(val enabled: Boolean) : Mutation()
        data class SetSmartAdInterstitialAvailalble(val available: Boolean) : Mutation()
    }

    /**
     * Effects are one-shot commands for the activity, such as navigation, messages and intent
     * extras. They are not kept in State.
     */
    sealed class Effect {
        data class MakeSnackbar(val message: String, val lengthLong: Boolean) : Effect()
        data class MakeToast(val message: String, val lengthLong: Boolean) : Effect()
        data class OpenInWebView(val webUrl: String?, val title: String?) : Effect()
        data class OpenGallery(val galleryId: Int?) : Effect()
        object TokenStateExpiredAlertDialog : Effect()
        object StartMainActivity : Effect()
        data class OnMovedToNewArticle(val articleId: Int) : Effect()
        data class PutIntentExtra(val key: String, val value: Array<Parcelable>) : Effect()
        data class StartAutomatedTopic(val id: String, val name: String) : Effect()
    }

    /**
     * Missing saved values fall back to an articleId of 0, an empty contentItems array and false
     * flags. The title, section and parent fields stay null.
     */
    override val controller: EffectController<Action, State, Effect> =
        viewModelScope.createEffectController<Action, Mutation, State, Effect>(
            initialState = State(
                articleId = savedStateHandle.get("com.mirelia.articleId") ?: 0,
                contentItems = savedStateHandle.get("com.mirelia.contentItems") ?: arrayOf(),
                ressortId = savedStateHandle.get("com.mirelia.ressortId"),
                activityTitle = savedStateHandle.get("com.mirelia.ressortName"),
                parent = savedStateHandle.get("com.mirelia.ressortParent"),
                isMoreActivity = savedStateHandle.get("com.mirelia.isMoreActivity") ?: false,
                isRecommended = savedStateHandle.get("com.mirelia.isRecommended") ?: false,
            ),
            mutator = { action ->
                when (action) {
                    is Action.OnStart -> flow {
                        // The progress flag is set true before any loading step, so the loading
                        // work that follows runs while the progress indicator is shown.
                        emit(Mutation.SetProgressVisiblity(true))
                        // Only the exact string EXTERNAL sets the flag. ArticleClosed reads it
                        // later, and loadArticle filters it.
                        if (savedStateHandle.get<String>("com.mirelia.from") == "EXTERNAL") {
                            emit(Mutation.SetIsArticleExternal(true))
                        }

                        // A link's path gives the article id (its gift code checked), a "/thema/"
                        // link opens the topic, a push click is tracked; a list, a section or a
                        // single article fetched by id fills the pager.
                        emitArticleControllerMutations(this@createEffectController, action, this@ArticleViewModel, savedStateHandle, this)
                    }
                    // The bookmark flag is recomputed for the article id that is currently in
                    // state.
                    Action.UpdateBookmarkAndArrows -> flow {
                        emit(
                            Mutation.UpdateBookmarks(bookmarkService.isBookmarked(currentState.articleId))
                        )
                        // Only position 0 resets the arrow-click flag. Other positions leave it as
                        // it was.
                        if (currentState.currentPosition == 0) {
                            emit(Mutation.SetIsNextPrevButtonClicked(false))
                        }
                    }
                    is Action.TrackDataLake -> flow {
                        // This flow emits nothing; it exists only to run the tracking call when
                        // the controller collects it.
                        dataLakeManager.track(action.articleId, action.eventType)
                    }
                    is Action.TrackFirebaseClick -> flow {
                        // Like TrackDataLake, this only tracks and produces no mutation.
                        trackFirebaseClickEvent(action.clickEvent, action.additionalData)
                    }
                    is Action.SetPaywallBeenTracked -> flow {
                        // The flag is stored before the PaywallVisible event is sent, whatever its
                        // value (as in MarkPaywallTracked, this branch's extracted body).
                        emit(Mutation.SetPaywallBeenTracked(action.hasPaywallBeenTracked))
                        trackFirebaseClickEvent(Tracking.PaywallVisible)
                    }
                    Action.ArticleClosed -> flow {
                        // The timers are paused before the data-lake upload starts. An internal
                        // article emits no effect on close.
                        pauseArticleTimers(this@ArticleViewModel, this@createEffectController)
                        dataLakeManager.startUploadingTracking()
                        if (currentState.isArticleExternal) {
                            // For an external article, a first-login user is sent to the main
                            // activity. Everyone else gets OnMovedToNewArticle with the current
                            // id.
                            if (prefRepo.firstLogin) {
                                emitEffect(Effect.StartMainActivity)
                            } else {
                                emitEffect(Effect.OnMovedToNewArticle(currentState.articleId))
                            }
                        }
                    }
                    Action.ToggleBookmark -> flow {
                        // The flow's collector is passed so that toggleBookmark can emit
                        // mutations. The controller context gives it state and effects.
                        toggleBookmark(this, this@createEffectController)
                    }
                    is Action.SetViewPagerDragged -> flow {
                        // The drag flag is false only for SCROLL_STATE_IDLE; dragging and settling
                        // both set it true.
                        emit(Mutation.SetViewPagerDragged(action.state != ViewPager2.SCROLL_STATE_IDLE))
                    }
                    is Action.OnPageSelected -> flow {
                        // The title, article id, bookmark and comment badge follow the shown
                        // article, and a swipe is tracked (an arrow's page change is tracked by
                        // its OptionsItemSelected action).
                        pageSelected(this, action, this@createEffectController)
                        // pageSelected runs while currentState still holds the previous position,
                        // because the new position is stored only after it.
                        emit(Mutation.SetCurrentPosition(action.position))
                        emit(Mutation.SetViewPagerDragged(false))
                        emit(Mutation.SetIsNextPrevButtonClicked(false))
                        // Worked example with 5 articles: position 4 disables the menu and tracks
                        // the last article, position 2 disables the menu, and position 0 enables
                        // it. With a single article, position 0 falls through to the else branch.
                        when {
                            action.position > 0 && action.position == action.numberOfArticles - 1 -> {
                                emit(Mutation.SetMenuActionsEnabled(false))
                                trackingManager.trackLastArticle()
                            }
                            action.position > 0 && action.position != action.numberOfArticles - 1 -> {
                                emit(Mutation.SetMenuActionsEnabled(false))
                            }
                            else -> {
                                emit(Mutation.SetMenuActionsEnabled(true))
                            }
                        }
                    }
                    Action.OptionsItemSelectedNext -> flow {
                        val state = this@ArticleViewModel.currentState
                        // With 4 items at position 3, nextPosition is 4, which is not less than 4,
                        // so nothing is tracked or emitted. Only the position in state changes;
                        // the activity has to move the pager itself.
                        val nextPosition = state.currentPosition + 1
                        if (nextPosition < state.contentItems.size) {
                            trackFirebaseClickEvent(Tracking.InteractionSliderNext)
                            emit(Mutation.SetIsNextPrevButtonClicked(true))
                            emit(Mutation.SetCurrentPosition(nextPosition))
                        }
                    }
                    Action.OptionsItemSelectedPrev -> flow {
                        val state = this@ArticleViewModel.currentState
                        val previousPosition = state.currentPosition - 1
                        // At position 0, previousPosition is -1, so the button does nothing.
                        if (previousPosition >= 0) {
                            trackFirebaseClickEvent(Tracking.InteractionSliderPrev)
                            emit(Mutation.SetIsNextPrevButtonClicked(true))
                            emit(Mutation.SetCurrentPosition(previousPosition))
                        }
                    }
                    is Action.SetMenuActionsEnabled -> flowOf(
                        Mutation.SetMenuActionsEnabled(action.enabled)
                    )
                    is Action.SetSmartAdInterstitialAvailable -> flowOf(
                        Mutation.SetSmartAdInterstitialAvailalble(
                            action.available
                        )
                    )
                    is Action.TrackContentId -> flow {
                        // Saved parcelables that are not IContentItem are skipped, and the first
                        // item with a matching id is tracked. When no id matches, nothing is
                        // tracked.
                        this@ArticleViewModel.currentState.contentItems
                            .filterIsInstance<IContentItem>()
                            .firstOrNull { it.id == action.contentId }
                            ?.let { trackContentItem(it) }
                    }
                }
            },
            reducer = { mutation: Mutation, state: State ->
                when (mutation) {
                    is Mutation.SetIsValidGift -> state.copy(isValidGift = mutation.isValidGift)
                    is Mutation.SetIsArticleExternal -> state.copy(isArticleExternal = mutation.isArticleExternal)
                    is Mutation.SetArticleId -> state.copy(articleId = mutation.articleId)
                    is Mutation.SetContentItems -> state.copy(contentItems = mutation.contentItems)
                    is Mutation.SetCurrentTitle -> state.copy(currentTitle = mutation.title)
                    is Mutation.SetProgressVisiblity -> state.copy(progressVisibility = mutation.visible)
                    is Mutation.UpdateBookmarks -> state.copy(isArticleBookmarked = mutation.isArticleBookmarked)
                    is Mutation.SetIsNextPrevButtonClicked -> state.copy(isNextPrevButtonClicked = mutation.clicked)
                    is Mutation.SetViewPagerDragged -> state.copy(wasViewPagerDragged = mutation.viewPagerDragged)
                    is Mutation.SetPaywallBeenTracked -> state.copy(hasPaywallBeenTracked = mutation.hasPaywallBeenTracked)
                    is Mutation.SetCurrentPosition -> state.copy(currentPosition = mutation.currentPosition)
                    is Mutation.SetLastPositionViewPager -> state.copy(lastPosition = mutation.lastPosition)
                    is Mutation.SetCurrentContentItem -> state.copy(currentContentItem = mutation.currentContentItem)
                    is Mutation.SetMenuActionsEnabled -> state.copy(menuActionsEnabled = mutation.enabled)
                    is Mutation.SetSmartAdInterstitialAvailalble -> state.copy(smartAdInterstitialAvailable = mutation.available)
                }
            },
            mutationsTransformer = { mutation ->
                mutation.onStart {
                    // The onStart block runs once, when the controller begins collecting
                    // mutations, and before any action's mutations. Saved content items go out
                    // first.
                    emitSavedContentItems(savedStateHandle, this)
                    // A saved single item is tracked as opened, becomes the current item, and
                    // gives both the screen name and the title.
                    savedStateHandle.get<Parcelable>("com.mirelia.contentItem")?.let { item ->
                        if (item is IContentItem) {
                            trackContentItem(item)
                            trackFirebaseScreenName(getCurrentScreenName(item))
                            emit(Mutation.SetCurrentContentItem(item))
                            emit(Mutation.SetCurrentTitle(getCurrentScreenName(item)))
                        }
                    }
                    // Progress is hidden here, at controller start. The bookmark flag reads the
                    // saved article id, or 0 when none is saved, not the id in currentState.
                    emit(Mutation.SetProgressVisiblity(false))
                    emit(
                        Mutation.UpdateBookmarks(
                            bookmarkService.isBookmarked(savedStateHandle.get<Int>("com.mirelia.articleId") ?: 0)
                        )
                    )
                }
            },
        )

    /**
     * Without a link Uri, the pager is set up from the article fetched by id. With one, outcomes
     * are ordered: a 404 falls back to the link in a web view,
     * web-only articles open their href, an id of 0 is treated as a gallery, and a missing body or
     * a failed call shows a toast.
     */
    internal fun EffectMutatorContext<Action, State, Effect>.loadArticle(
        articleId: Int,
        data: Uri?
    ): Flow<Mutation> = flow {
        val result = patronApi.getArticle(articleId)
        if (data != null) {
            if (result is NetworkResult.Success) {
                // Success wraps the HTTP response, so a 404 still reaches this branch. The checks
                // run in order: 404, then appAsWeb, then a body id of 0, then a non-null body.
                if (result.data.code() == 404) {
                    emitEffect(Effect.OpenInWebView(data.toString(), null))
                } else if (result.data.body()?.fields?.appAsWeb == true) {
                    // The web view opens the article's href, or the original link when href is
                    // null.
                    emitEffect(Effect.OpenInWebView(result.data.body()?.href ?: data.toString(), null))
                } else if (result.data.body()?.id == 0) {
                    // The gallery is fetched with the same id. If that call fails, OpenGallery
                    // receives null.
                    val resultGallery = patronApi.getGallery(articleId)
                    val galleryId =
                        if (resultGallery is NetworkResult.Success) resultGallery.data.id else null
                    emitEffect(Effect.OpenGallery(galleryId))
                } else if (result.data.body() != null) {
                    // A non-null body whose response is not successful emits neither mutations nor
                    // effects.
                    if (result.data.isSuccessful) {
                        setupViewpagerForSingleItem()
                            .collect {
                                when (it) {
                                    is Mutation.SetIsArticleExternal -> {
                                        // Only SetIsArticleExternal(false) passes through. A true
                                        // value from the single-item setup is dropped, and every
                                        // other mutation is forwarded unchanged.
                                        if (!it.isArticleExternal) {
                                            emit(it)
                                        }
                                    }
                                    else -> emit(it)
                                }
                            }
                    }
                } else {
                    emitEffect(
                        Effect.MakeToast(
                            PresseApplication.getString(R.string.article_not_found),
                            false
                        )
                    )
                }
            } else {
                // A failed network call shows the same not-found toast as a missing body.
                emitEffect(
                    Effect.MakeToast(
                        PresseApplication.getString(R.string.article_not_found),
                        false
                    )
                )
            }
        } else {
            // Without a link, the single-item setup runs with dataNull set, so no
            // OnMovedToNewArticle effect is sent.
            setupViewpagerForSingleItem(dataNull = true).collect { emit(it) }
        }
    }

    /**
     * dataNull (no link Uri) skips OnMovedToNewArticle and fetches the article by id when the
     * state holds no items (setupViewpagerForSingleItemMutations).
     */
    internal fun EffectMutatorContext<Action, State, Effect>.setupViewpagerForSingleItem(
        dataNull: Boolean = false
    ): Flow<Mutation> =
        flow {
            // For a single item the menu actions are disabled and the arrow flag is set true
            // before the rest of the setup runs.
            emit(Mutation.SetMenuActionsEnabled(false))
            // The current item, if any, is tracked before the setup mutations are collected.
            currentState.currentContentItem?.let { trackContentItem(it) }
            if (!dataNull) {
                emitEffect(Effect.OnMovedToNewArticle(currentState.articleId))
            }
            emit(Mutation.SetIsNextPrevButtonClicked(true))
            setupViewpagerForSingleItemMutations(this@setupViewpagerForSingleItem, dataNull, this)
        }

    internal fun trackContentItem(contentItem: IContentItem) {
        // The page view is launched in GlobalScope, so it does not wait and is not cancelled with
        // viewModelScope. The data-lake call and both timers run right away on the calling thread.
        GlobalScope.launch { trackingManager.trackViewpagerPage(contentItem) }
        dataLakeManager.track(contentItem.id, DatalakeArticleTrackingBody.EventType.ARTICLE_OPEN)
        articleTimer.onShowArticle(contentItem)
        articleReadTimer.onShowArticle(contentItem)
    }

    /** Flattens nested content items, skipping placeholder ids 0 and -1. */
    internal fun convertData(items: List<com.mirelia.core.model.deepsea.ContentItem>): List<com.mirelia.core.model.deepsea.ContentItem> {
        // Depth-first order puts each parent before its children. Example: A with id 5 holds B
        // with id 0, which holds C with id 7; the result is [A, C], because B is skipped but its
        // children are still searched.
        val deeperList = ArrayList<com.mirelia.core.model.deepsea.ContentItem>()
        items.forEach { item ->
            if (item.id != 0 && item.id != -1) deeperList.add(item)
            if (item.contentitems != null) {
                // contentitems is cast unchecked to a list of ContentItem before recursing.
                deeperList.addAll(convertData(item.contentitems as List<com.mirelia.core.model.deepsea.ContentItem>))
            }
        }
        return deeperList
    }

    /**
     * Example: relativeWebUrl /politik/ausland/story with ressortPath /politik gives
     * /ausland/story. When ressortPath is null or not found in the URL, substringAfter returns the
     * whole URL. A null item or a null URL gives the fallback text.
     */
    internal fun getCurrentScreenName(contentItem: IContentItem? = currentState.currentContentItem): String {
        return contentItem?.relativeWebUrl?.substringAfter(contentItem.ressortPath ?: "")
            ?: "no screenname found"
    }

    /**
     * The title is taken from the relative web URL of the current item, not from a headline field.
     */
    private fun getCurrentArticleTitle(): String {
        return currentState.currentContentItem?.relativeWebUrl ?: "no title found"
    }

    /**
     * The screen name is always reported with ArticleActivity's class name as the activity.
     */
    internal fun trackFirebaseScreenName(screenName: String) {
        trackingManager.setCurrentScreenName(
            screenName = screenName, activityName = ArticleActivity::class.java.name
        )
    }

    /**
     * These are local event kinds. trackFirebaseClickEvent maps each one onto a ClickEvent.
     */
    enum class Tracking {
        PaywallVisible,
        InteractionSwipeNext,
        InteractionSwipePrev,
        InteractionSliderNext,
        InteractionSliderPrev,
        Gift,
        Bookmark,
        UnBookmark,
    }

    internal fun trackFirebaseClickEvent(
        clickEvent: Tracking,
        additionalData: String? = null,
    ) {
        // additionalData matters only for the two swipe events and Gift, which send nothing when
        // it is null. The other kinds ignore it.
        when (clickEvent) {
            Tracking.PaywallVisible -> {
                // The screen name and item are read from state at call time. In the
                // SetPaywallBeenTracked branch, the flag mutation is emitted before this runs.
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.PaywallVisible(
                        getCurrentScreenName(),
                        currentState.currentContentItem
                    )
                )
            }
            Tracking.InteractionSwipeNext -> additionalData?.let {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.InteractionSwipeNext(additionalData)
                )
            }
            Tracking.InteractionSwipePrev -> additionalData?.let {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.InteractionSwipePrev(additionalData)
                )
            }
            // The slider events use the screen name of the item that is current at the moment of
            // the click.
            Tracking.InteractionSliderNext -> trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSliderNext(getCurrentScreenName())
            )
            Tracking.InteractionSliderPrev -> trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSliderPrev(getCurrentScreenName())
            )
            Tracking.Gift -> additionalData?.let {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.Gift(
                        additionalData,
                        getCurrentScreenName(),
                        currentState.currentContentItem
                    )
                )
            }
            // Bookmark and UnBookmark send the URL-based title, the screen name and the fixed
            // string article.
            Tracking.Bookmark -> {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.Bookmark(
                        getCurrentArticleTitle(),
                        getCurrentScreenName(),
                        "article"
                    )
                )
            }
            Tracking.UnBookmark -> {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.UnBookmark(
                        getCurrentArticleTitle(),
                        getCurrentScreenName(),
                        "article"
                    )
                )
            }
        }
    }
}
