/*
 * Reports a screen view for the ressort page to the tracking manager, using the lastTrack
 * timestamp kept in state to drop repeats. Under a NewsFragment parent, the screen name is the
 * title with a leading slash, and it is tracked as an overview page. In every other case, the name
 * is built from the parent and title segments and tracked as a ressort page.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.fragment.NewsFragment
import com.mirelia.ui.ressort.RessortViewModel.Action
import com.mirelia.ui.ressort.RessortViewModel.Effect
import com.mirelia.ui.ressort.RessortViewModel.Mutation
import com.mirelia.ui.ressort.RessortViewModel.State

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Mutation>.trackRessortScreen (
    context: EffectMutatorContext<Action, State, Effect>,
    action: Action,
    model: RessortViewModel
) {
    // Skip tracking if the page was already tracked within the last second
    if (System.currentTimeMillis() - context.currentState.lastTrack > 1000) {
        // The timestamp is stored before tracking, so a second TrackPage within one second is
        // ignored.
        emit(Mutation.SetLastTrack(System.currentTimeMillis()))

        val trackAction = action as Action.TrackPage

        if (trackAction.parentFragment is NewsFragment) {
            // A null title gives just "/".
            val screenName = if (context.currentState.title != null) "/" + context.currentState.title else "/"

            model.trackingManager.setCurrentScreenName(trackAction.activity, screenName)
            model.trackingManager.trackOverviewPageWithoutUes(screenName, "home")
        } else {
            // Parent "sport" and title "football" give "/sport/football". If both are null or
            // empty, the name is "".
            var screenName = if (context.currentState.parent != null && !context.currentState.parent!!.isEmpty()) "/" + context.currentState.parent else ""
            screenName += if (context.currentState.title != null && !context.currentState.title!!.isEmpty()) "/" + context.currentState.title else ""

            model.trackingManager.setCurrentScreenName(trackAction.activity, screenName)
            model.trackingManager.trackRessortPage(screenName, "ressort", screenName)
        }
    }
}
