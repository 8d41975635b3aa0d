/*
 * Drives one article screen. The content item passed in through saved state builds the first State
 * and picks the layout, and every later change goes through the controller. Each Action becomes a
 * Flow of Mutations, the reducer folds those into State, and Effects carry one-off UI events.
 * ArticleViewModelControllerEffects is installed as the mutations transformer and gets this view
 * model, so it can use the internal members. Podcast actions call msc.transportControls and echo
 * the new seek position into State. The lock check in mayReadArticle is recomputed whenever the
 * article, the login or the access rights change.
 */
package com.mirelia.ui.article.fragment

import android.graphics.Color
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectMutatorContext
import at.florianschuster.control.createEffectController
import com.mirelia.R
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.util.StageHelper
import com.mirelia.core.wrapper.main.toDeepSeaArticle
import com.mirelia.core.wrapper.main.toDeepSeaContentItem
import com.mirelia.cxense.CxenseManager
import com.mirelia.cxense.RecommendationContent
import com.mirelia.cxense.RecommendationWidget
import com.mirelia.util.EMPTY_PLAYBACK_STATE
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.mapRelations
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import io.piano.android.cxense.model.WidgetItem
import javax.inject.Inject
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * accessManager, prefRepo and contentStorage are internal rather than private because the helper
 * effect classes receive this view model and read them from outside the class.
 */
class ArticleViewModel @Inject constructor(
    userDataManager: UserDataManager,
    pianoAbohubApi: PianoAbohubApi,
    internal val accessManager: AccessManager,
    bookmarkService: BookmarkService,
    internal val prefRepo: PrefRepo,
    private val patronApi: SafePatronApi,
    private val dataLakeManager: DataLakeManager,
    giftManager: GiftManager,
    didomiManager: DidomiManager,
    msc: MusicServiceConnection,
    state: SavedStateHandle,
    private val stageHelper: StageHelper,
    internal val contentStorage: ContentStorage,
    private val cxenseManager: CxenseManager
) : EffectControllerViewModel<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>() {

    /**
     * Each Action maps to exactly one Flow in the mutator's when, so adding a subclass forces a
     * new branch there.
     */
    sealed class Action {
        object TogglePlay : Action()
        object OnAccessRightsChanged : Action()
        data class GoBackwards(val seconds: Long) : Action()
        data class GoForward(val seconds: Long) : Action()
        data class GoToPosition(val perc: Long) : Action()
        object Refresh : Action()
        data class SubscribeToPushTopic(val topicId: String, val isSubscribed: Boolean) : Action()
        data class SetPlaybackSpeedPosition(val position: Int, val speed: Float) : Action()
    }

    /**
     * layout is a resource id fixed in initialState and never changed by any Mutation. isLoading
     * starts true, and podcastSpeedPosition stays 4 until a SetPlaybackSpeedPosition mutation
     * replaces it.
     */
    data class State(
        val isLoading: Boolean = true,
        val contentItem: IContentItem?,
        val metaType: String?,
        val layout: Int,
        val article: Article? = null,
        val isUserLoggedIn: Boolean,
        val recommended: List<ContentItem>? = null,
        val isValidGift: Boolean,
        val hasValidInAppPurchases: Boolean,
        val mayReadArticle: Boolean,
        val isExternalArticle: Boolean,
        val authorShownCount: Int = 0,
        val playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE,
        val position: Long = 0L,
        val isCurrentlyPlayingMyUri: Boolean = false,
        val purchasePrices: Map<String, String?>,
        val podcastSpeedPosition: Int = 4,
        val basicAuthCredentials: Pair<String, String>? = null,
        val recommendationContents: List<RecommendationContent> = listOf()
    ) {
        /**
         * Computed in the constructor, so every copy() the reducer makes recomputes it from the
         * new contentItem.
         */
        val podcastLogo = contentItem?.podcast?.logo

        /**
         * Parsed on every read. It is null when there is no podcast or the podcast has no color,
         * and Color.parseColor throws IllegalArgumentException for a string it cannot parse.
         */
        val podcastColor: Int?
            get() = contentItem?.podcast?.let {
                if (it.color != null) {
                    return@let Color.parseColor(it.color)
                }
                return@let null
            }

        val isPodcast: Boolean
            get() = contentItem?.podcast != null
    }

    /**
     * Mutations are the only way State changes. The Action flows and the mutations transformer
     * emit them, and the reducer applies them in order.
     */
    sealed class Mutation {
        data class SetArticle(val article: Article?) : Mutation()
        data class SetRecommendedArticles(val recommended: List<ContentItem>?) : Mutation()
        data class SetPosition(val position: Long) : Mutation()
        data class SetPlaybackState(val state: PlaybackStateCompat) : Mutation()
        /**
         * The reducer ignores isMyUri and recomputes the flag from msc.nowPlaying.
         */
        data class SetPlayingMyUri(val isMyUri: Uri) : Mutation()
        data class SetUserLogin(
            val isUserLoggedIn: Boolean,
            val hasValidInAppPurchases: Boolean
        ) : Mutation()

        data class SetAccessRight(val hasAccess: Boolean) : Mutation()
        data class SetIsLoading(val isLoading: Boolean): Mutation()
        data class SetMayReadArticle(val mayRead: Boolean): Mutation()
        data class SetContentItem(val contentItem: ContentItem?): Mutation()
        data class SetPlaybackSpeedPosition(val position: Int): Mutation()
        data class SetRecommendationContents(val recommendationContents: List<RecommendationContent>): Mutation()
    }

    /**
     * Effects are one-shot events for the fragment. AddConnectionErrorFlexModule and
     * OnConsentChanged carry a full State snapshot.
     */
    sealed class Effect {
        data object ShowUserConfirmationDialog : Effect()
        data class AddConnectionErrorFlexModule(val state: State) : Effect()
        data class LoginDialog(val visible: Boolean) : Effect()
        data class OnConsentChanged(val state: State) : Effect()
    }

    /**
     * Builds the starting State before anything has been loaded, so all values come from saved
     * state, injected managers and stored preferences.
     */
    private val initialState = run {
        val contentItem = state.get<IContentItem>("com.mirelia.contentItem")
        // Takes the id of the first channel whose id contains "/meta". Null channels and a missing
        // item both give null.
        val metaType = contentItem?.channels?.firstOrNull { it?.id?.contains("/meta") == true }?.id
        val isValidGift = contentItem?.run { giftManager.isGiftedArticle(id) } ?: false
        // A gifted article counts the same as premium access.
        val hasValidInAppPurchases = accessManager.hasPremiumAccess() || isValidGift
        State(
            contentItem = contentItem,
            metaType = metaType,
            isValidGift = isValidGift,
            layout = when {
                // The checks run in order, so the first match wins: an item with both a video and
                // a podcast gets the video layout.
                contentItem?.videoJwp != null -> R.layout.fragment_article_videoplayer
                contentItem?.podcast != null -> R.layout.fragment_article_podcast
                contentItem?.layoutTemplate == "3" -> R.layout.fragment_article_longread
                metaType == "/metameinung" -> R.layout.fragment_article_meinung
                else -> R.layout.fragment_article
            },
            isUserLoggedIn = pianoAbohubApi.isUserLoggedIn(),
            hasValidInAppPurchases = hasValidInAppPurchases,
            isLoading = true,
            mayReadArticle = mayReadArticle(
                isLockedArticle = false,
                hasValidInAppPurchases = hasValidInAppPurchases
            ),
            isExternalArticle = state.get<Any>("com.mirelia.isexternal") == true,
            purchasePrices = prefRepo.purchasePrices,
            basicAuthCredentials = prefRepo.basicAuthCredentials
        )
    }

    override val controller: EffectController<Action, State, Effect> =
        viewModelScope.createEffectController(
            initialState = initialState,
            mutator = { action ->
                when (action) {
                    // Refresh reloads the article and recommendations; the first load runs in the
                    // mutations transformer.
                    Action.Refresh -> @OptIn(InternalCoroutinesApi::class) flow { loadArticleEffect(this, this@createEffectController, this@ArticleViewModel) }
                    // The transport-control branches seek or play directly. GoBackwards, GoForward
                    // and GoToPosition emit only SetPosition, and TogglePlay emits nothing;
                    // playback state itself comes back through SetPlaybackState.
                    Action.TogglePlay -> togglePlayFlow(msc)
                    is Action.GoBackwards -> goBackwardsFlow(action, msc)
                    is Action.GoForward -> goForwardFlow(msc, action)
                    is Action.GoToPosition -> goToPositionFlow(action, msc)
                    // Recomputes access, for example after a purchase or login, without reloading
                    // the article.
                    Action.OnAccessRightsChanged -> onAccessRightsChangedFlow(giftManager)
                    is Action.SetPlaybackSpeedPosition -> flow(ArticlePlaybackSpeedEffect(msc, action))
                    is Action.SubscribeToPushTopic -> flow(ArticlePushSubscriptionEffect(action, this@ArticleViewModel))
                }
            },
            reducer = { mutation, previousState ->
                when (mutation) {
                    is Mutation.SetArticle -> {
                        // Despite its name, this holds the article's authors. Example: three
                        // authors, one with a null name, give authorShownCount 2.
                        val recommendedArticles = mutation.article?.allAuthors.orEmpty()
                        val filledRoleAuthorCount = recommendedArticles.count { it.name != null }
                        // The loaded article also replaces contentItem, so podcast, logo and color
                        // now come from the fetched data. A null article clears both fields.
                        previousState.copy(
                            contentItem = mutation.article,
                            article = mutation.article,
                            mayReadArticle = mayReadArticle(
                                isLockedArticle = mutation.article?.isLocked ?: false,
                                hasValidInAppPurchases = previousState.hasValidInAppPurchases
                            ),
                            authorShownCount = filledRoleAuthorCount
                        )
                    }
                    is Mutation.SetUserLogin -> {
                        // The lock state is read from currentState.article, so a login before any
                        // article has loaded treats the article as unlocked.
                        previousState.copy(
                            isUserLoggedIn = mutation.isUserLoggedIn,
                            hasValidInAppPurchases = mutation.hasValidInAppPurchases,
                            mayReadArticle = mayReadArticle(
                                isLockedArticle = currentState.article?.isLocked ?: false,
                                hasValidInAppPurchases = mutation.hasValidInAppPurchases
                            )
                        )
                    }
                    is Mutation.SetRecommendedArticles -> previousState.copy(recommended = mutation.recommended)
                    is Mutation.SetPosition -> previousState.copy(position = mutation.position)
                    is Mutation.SetPlaybackState -> previousState.copy(playbackState = mutation.state, position = mutation.state.position)
                    is Mutation.SetPlayingMyUri -> previousState.copy(isCurrentlyPlayingMyUri = currentState.contentItem?.podcast?.episode?.media?.mp3 == msc.nowPlaying.value?.let {
                        try {
                            // Any exception while reading or parsing the URI falls back to an
                            // empty Uri, which never equals a non-empty mp3 string.
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                        } catch (e: Exception) {
                            "".toUri()
                        }
                    }.toString())
                    is Mutation.SetIsLoading -> previousState.copy(isLoading = mutation.isLoading)
                    is Mutation.SetAccessRight -> previousState.copy(hasValidInAppPurchases = mutation.hasAccess)
                    is Mutation.SetMayReadArticle -> previousState.copy(mayReadArticle = mutation.mayRead)
                    is Mutation.SetContentItem -> previousState.copy(contentItem = mutation.contentItem)
                    is Mutation.SetPlaybackSpeedPosition -> previousState.copy(podcastSpeedPosition = mutation.position)
                    is Mutation.SetRecommendationContents -> previousState.copy(recommendationContents = mutation.recommendationContents)
                }
            },
            mutationsTransformer = ArticleViewModelControllerEffects(pianoAbohubApi, userDataManager, this, bookmarkService, didomiManager, msc)
        )

    /**
     * The order matters: the spinner is turned off as soon as the article arrives, and the slower
     * recommendation loading runs afterwards.
     */
    private fun EffectMutatorContext<Action, State, Effect>.refreshFlow(): Flow<Mutation> = flow {
        emit(Mutation.SetIsLoading(true))
        // Without a content item no request is made, and SetArticle(null) clears contentItem and
        // article.
        val article = currentState.contentItem?.let { loadArticle(it.id) }
        emit(Mutation.SetArticle(article))
        emit(Mutation.SetIsLoading(false))
        emitAll(getRecommendations().map { Mutation.SetRecommendationContents(it) })
    }

    private fun EffectMutatorContext<Action, State, Effect>.togglePlayFlow(
        msc: MusicServiceConnection
    ): Flow<Mutation> = flow {
        // Without an mp3 URL the flow ends at once: no command is sent and no Mutation is emitted.
        val mp3 = currentState.contentItem?.podcast?.episode?.media?.mp3 ?: return@flow
        // A different track playing starts this episode from its URI. Playing this episode pauses
        // it, and otherwise playback resumes.
        when {
            !currentState.isCurrentlyPlayingMyUri -> msc.transportControls.playFromUri(Uri.parse(mp3), null)
            currentState.playbackState.state == PlaybackStateCompat.STATE_PLAYING -> msc.transportControls.pause()
            else -> msc.transportControls.play()
        }
    }

    private fun EffectMutatorContext<Action, State, Effect>.goBackwardsFlow(
        action: Action.GoBackwards,
        msc: MusicServiceConnection
    ): Flow<Mutation> = flow {
        // Seconds are turned into milliseconds: going back 15 s from 60000 ms gives 45000. The
        // emitted value is later replaced by the position carried in SetPlaybackState.
        val newPosition = currentState.position - action.seconds * 1000
        msc.transportControls.seekTo(newPosition)
        emit(Mutation.SetPosition(newPosition))
    }

    private fun EffectMutatorContext<Action, State, Effect>.goForwardFlow(
        msc: MusicServiceConnection,
        action: Action.GoForward
    ): Flow<Mutation> = flow {
        // Same math forwards: 15 s from 60000 ms gives 75000.
        val newPosition = currentState.position + action.seconds * 1000
        msc.transportControls.seekTo(newPosition)
        emit(Mutation.SetPosition(newPosition))
    }

    private fun EffectMutatorContext<Action, State, Effect>.goToPositionFlow(
        action: Action.GoToPosition,
        msc: MusicServiceConnection
    ): Flow<Mutation> = flow {
        // Without now-playing metadata there is no duration, so nothing is sought or emitted.
        val duration = msc.nowPlaying.value?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: return@flow
        // perc is a percentage of the track duration
        val newPosition = duration * action.perc / 100
        msc.transportControls.seekTo(newPosition)
        emit(Mutation.SetPosition(newPosition))
    }

    private fun EffectMutatorContext<Action, State, Effect>.onAccessRightsChangedFlow(
        giftManager: GiftManager
    ): Flow<Mutation> = flow {
        // The same rule as in initialState: premium access or a gift for the current item's id.
        val hasAccess = accessManager.hasPremiumAccess()
                || currentState.contentItem?.let { giftManager.isGiftedArticle(it.id) } ?: false
        emit(Mutation.SetAccessRight(hasAccess))
        // Both mutations are emitted so that purchase state and the lock check change together.
        // The lock check takes the article from the current state.
        emit(Mutation.SetMayReadArticle(mayReadArticle(currentState.article?.isLocked ?: false, hasAccess)))
    }

    private fun setPlaybackSpeedFlow(
        msc: MusicServiceConnection,
        action: Action.SetPlaybackSpeedPosition
    ): Flow<Mutation> = flow {
        // The speed goes to the player first. The position index is then stored so the UI can show
        // the selected option.
        msc.transportControls.setPlaybackSpeed(action.speed)
        emit(Mutation.SetPlaybackSpeedPosition(action.position))
    }

    private fun subscribeToPushTopicFlow(action: Action.SubscribeToPushTopic): Flow<Mutation> = flow {
        // Writes the preference only; the flow emits no Mutation.
        prefRepo.subscribeToNotification(action.topicId, action.isSubscribed)
    }

    /**
     * Any non-Success result or empty body yields null; otherwise the response is converted and
     * its relations are mapped.
     */
    internal suspend fun loadArticle(id: Int) = patronApi.getArticle(id)
        .let { (it as? NetworkResult.Success)?.data?.body() }
        ?.let { it.toDeepSeaArticle()?.mapRelations() }

    /**
     * Same request as loadArticle but produces a ContentItem, passing null as the converter
     * argument. Failures give null.
     */
    private suspend fun loadContentItem(id: Int) = patronApi.getArticle(id)
        .let { (it as? NetworkResult.Success)?.data?.body() }
        ?.let { it.toDeepSeaContentItem(null) }

    /**
     * Items load one after another. Items that fail to load are dropped by mapNotNull, item.url!!
     * throws on an item without a url, and one list is emitted only after all widgets are done.
     */
    internal fun getRecommendations(): Flow<List<RecommendationContent>> = flow {
        val recommendationContents = cxenseManager.loadAllRecommendations().map { widget: RecommendationWidget ->
            RecommendationContent(
                widget.title,
                widget.widgetItems.mapNotNull { item: WidgetItem -> loadContentItem(getContentId(item.url!!)) }
            )
        }
        emit(recommendationContents)
    }

    // The last numeric path segment of the url is the content id
    private fun getContentId(url: String): Int {
        // Stays 0 when no segment is numeric. Example: "a/123/b/456" gives 456; a segment too
        // large for Int fails toIntOrNull and is skipped.
        var contentId = 0
        url.split("/").forEach {
            if (it.toIntOrNull() != null) {
                contentId = it.toInt()
            }
        }
        return contentId
    }

    /**
     * Reduces to !isLockedArticle || hasValidInAppPurchases: unlocked articles are always
     * readable, and locked ones only with purchases or a gift.
     */
    internal fun mayReadArticle(isLockedArticle: Boolean, hasValidInAppPurchases: Boolean) =
        !isLockedArticle || isLockedArticle && hasValidInAppPurchases
}
