/*
 * Builds the article screen's effect transformer by merging the controller's own mutations with
 * several extra sources into one mutation flow. The sources are a one-shot article load,
 * recommendations, Piano login results, consent changes and four music-service flows. The login
 * results pass through dialog show and hide steps and a confirmation check before being wrapped.
 * The article load reads the view model's current state, so that state must already hold the
 * content item when the flow is collected.
 */
package com.mirelia.ui.article.fragment

import androidx.lifecycle.asFlow

import at.florianschuster.control.EffectTransformerContext
import at.florianschuster.control.bind

import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.mirelia.core.model.deepsea.Article
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.mapRelations
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

/**
 * Implements the two-argument function type so an instance can be passed directly as the
 * controller's effect transformer.
 */
class ArticleViewModelControllerEffects(
    private val pianoAbohubApi: PianoAbohubApi,
    private val userDataManager: UserDataManager,
    private val viewModel: ArticleViewModel,
    private val bookmarkService: BookmarkService,
    private val didomiManager: DidomiManager,
    private val msc: MusicServiceConnection
) : (EffectTransformerContext<ArticleViewModel.Effect>, Flow<ArticleViewModel.Mutation>) -> Flow<ArticleViewModel.Mutation> {

    override fun invoke(
        controller: EffectTransformerContext<ArticleViewModel.Effect>,
        mutations: Flow<ArticleViewModel.Mutation>
    ): Flow<ArticleViewModel.Mutation> {
        // Merge collects every source concurrently, so emissions from different sources interleave
        // in arrival order and incoming mutations pass through unchanged.
        return merge(
            mutations,
            flow {
                // Resolution order: external articles skip storage, a stored item is used if it
                // has content, otherwise the article is loaded by content id, and a missing id
                // yields null.
                val article: Article? =
                    (
                            (
                                    if (viewModel.currentState.isExternalArticle)
                                        null //external article must always be from the network
                                    else
                                        viewModel
                                            .contentStorage
                                            .getContentItem(viewModel.currentState.contentItem?.id.toString())
                                            ?.mapRelations()
                                )?.takeUnless {
                                // A stored item with null or empty content becomes null here,
                                // which sends the elvis to the network load.
                                it.content.isNullOrEmpty() // if db stored is empty, fallback to loading it
                            } ?: viewModel.currentState.contentItem?.id?.let { contentId -> viewModel.loadArticle(contentId) }
                            )?.let { article ->
                            // a missing kicker is taken from the content item
                            if (article.kicker == null) {
                                // Only a null kicker is replaced, so a stored or loaded kicker
                                // always wins over the content item's.
                                article.copy(kicker = viewModel.currentState.contentItem?.kicker)
                            } else article
                        }
                // A null article still reaches SetArticle below; the effect only adds an error
                // module alongside it.
                if (article == null) {
                    controller.emitEffect(ArticleViewModel.Effect.AddConnectionErrorFlexModule(viewModel.currentState))
                }
                // The article is set before loading is cleared, so a false loading flag always
                // follows an applied article.
                emit(ArticleViewModel.Mutation.SetArticle(article))
                emit(ArticleViewModel.Mutation.SetIsLoading(false))
                },
            RecommendationContentsFlow(viewModel.getRecommendations()),
            pianoAbohubApi
                .resultSubject
                .asObservable()
                .doOnNext(AboLoginDialogShow(controller)::invoke)
                .actionsAfterPianoLogin(
                    userDataManager,
                    pianoAbohubApi,
                    viewModel.accessManager,
                    bookmarkService
                )
                .doOnNext(AboLoginDialogHide(controller)::invoke)
                .asFlow()
                .bind(
                    AboUserConfirmationCheck(pianoAbohubApi, userDataManager, controller)
                )
                .let { UserLoginFlow(it, viewModel) }
                .let(::ArticleMutationFilterFlow),
            didomiManager
                .consentChangedFlow
                .onEach(
                    ConsentChangedEffect(
                        controller,
                        viewModel
                    )
                )
                .let(::ArticleMutationFilterFlowAlt),
            PlaybackStateFlow(msc.playbackState.asFlow()),
            PlayingUriFlow(msc.nowPlaying.asFlow()),
            PositionFlow(msc.podcastStatusFlow),
            PlaybackSpeedPositionFlow(msc.podcastSpeedFlow)
        )
    }

}
