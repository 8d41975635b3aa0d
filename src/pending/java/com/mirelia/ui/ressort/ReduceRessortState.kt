/*
 * Builds each new State by copying the current one with only the fields carried by a single
 * Mutation. SetRestorePosition is the one case that sets two fields, position and top offset. The
 * when has no else branch, so every Mutation subtype needs its own case here.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectReducerContext

import com.mirelia.ui.ressort.RessortViewModel.Effect
import com.mirelia.ui.ressort.RessortViewModel.Mutation
import com.mirelia.ui.ressort.RessortViewModel.State

/**
 * Earlier State instances are never modified, because each branch returns a copy.
 */
private val reduceRessortState: EffectReducerContext<Effect>.(Mutation, State) -> State = { mutation, state ->
    when (mutation) {
        is Mutation.SetRessorts -> state.copy(ressorts = mutation.ressorts)
        is Mutation.SetBookmarkdeArticles -> state.copy(bookmarkedArticles = mutation.bookmarkedArticleId)
        is Mutation.SetChangedBookmarkdeArticles -> state.copy(changedBookmarkedArticles = mutation.bookmarkedArticleId)
        is Mutation.SetColumnCount -> state.copy(columnCount = mutation.columnCount)
        is Mutation.SetIsRefreshing -> state.copy(isRefreshing = mutation.isRefreshing)
        is Mutation.SetRestorePosition -> state.copy(restorePosition = mutation.restorePosition, restoreTop = mutation.restoreTop)
        is Mutation.SetProgressVisibility -> state.copy(isProgressVisible = mutation.visible)
        is Mutation.SetLastUpdate -> state.copy(lastUpdate = mutation.lastUpdate)
        is Mutation.SetEmptyTextVisibility -> state.copy(isEmptyTextVisible = mutation.visible)
        is Mutation.SetRetried -> state.copy(retried = mutation.retried)
        is Mutation.SetLastTrack -> state.copy(lastTrack = mutation.lastTrack)
        is Mutation.SetStartCount -> state.copy(startCount = mutation.startCount)
        is Mutation.SetProcessedRessortHasNextPage -> state.copy(processedRessortHasNextPage = mutation.hasNextPage)
    }
}
