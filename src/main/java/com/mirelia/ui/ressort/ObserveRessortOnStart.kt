/*
 * Makes every collection of the action stream first request bookmarked articles and then set the
 * column count, before any incoming action passes through.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectTransformerContext

import com.mirelia.ui.ressort.RessortViewModel.Action
import com.mirelia.ui.ressort.RessortViewModel.Effect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal val transformRessortActions: EffectTransformerContext<Effect>.(Flow<Action>) -> Flow<Action> = { upstream ->
    upstream.onStart {
        emit(Action.GetBookmarkedArticles)
        emit(Action.SetColumnCount)
    }
}
