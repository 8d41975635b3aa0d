/*
 * Loads the bookmarked and the read articles through a control effect controller. A LoadArticles
 * action runs the mutator, whose flow reads BookmarkService and ContentStorage and emits one
 * SetArticles; the reducer then copies both lists into State. Every dispatch reads both sources
 * afresh.
 */
package com.mirelia.ui.myarticle

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.createEffectController
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.model.SavedArticle
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

/**
 * The "my articles" overview: the bookmarked and the read articles, which MyArticleFragment hands
 * to MyArticleAdapter.addBookmarksAndReadArticles.
 */
class MyArticleViewModel @Inject constructor(
    private val bookmarkService: BookmarkService,
    private val prefRepo: PrefRepo,
    private val contentStorage: ContentStorage,
) : EffectControllerViewModel<MyArticleViewModel.Action, MyArticleViewModel.State, MyArticleViewModel.Effect>() {

    /**
     * Both lists default to empty, and observers see these empty lists until the first SetArticles
     * is reduced.
     */
    data class State(
        val bookmarks: List<SavedArticle> = emptyList(),
        val readArticles: List<SavedArticle> = emptyList(),
    )

    sealed class Action {
        object LoadArticles : Action()
    }

    sealed class Mutation {
        data class SetArticles(
            val bookmarks: List<SavedArticle>,
            val readArticles: List<SavedArticle>
        ) : Mutation()
    }

    sealed class Effect

    /**
     * The reducer takes nothing from previousState but the copy, so each SetArticles replaces both
     * lists wholesale.
     */
    override val controller = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        initialState = State(),
        mutator = { action ->
            when (action) {
                is Action.LoadArticles -> flow {
                    // Both reads run when the flow is collected, one after the other, and are
                    // emitted together, so the two lists always come from the same load.
                    emit(
                        Mutation.SetArticles(
                            bookmarkService.getBookmarkedArticles(null),
                            contentStorage.getReadArticles(null)
                        )
                    )
                }
            }
        },
        reducer = { mutation, previousState: State ->
            when (mutation) {
                is Mutation.SetArticles -> previousState.copy(
                    bookmarks = mutation.bookmarks,
                    readArticles = mutation.readArticles
                )
            }
        },
    )
}
