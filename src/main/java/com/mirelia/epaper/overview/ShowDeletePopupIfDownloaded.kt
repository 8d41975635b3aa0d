/*
 * Emits a ShowDeletePopup effect for a NewspaperLongClicked action only when its item is an
 * EpaperIssue already in the state's downloaded list; no state changes.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.epaper.adapter.items.EpaperAdapterItem

private fun showDeletePopupIfDownloaded(
    context: EffectMutatorContext<EpaperOverviewViewmodel.Action, EpaperOverviewViewmodel.State, EpaperOverviewViewmodel.Effect>,
    action: EpaperOverviewViewmodel.Action
) {
    // Throws ClassCastException for any other action.
    val action = action as EpaperOverviewViewmodel.Action.NewspaperLongClicked
    val issue = action.issue
    // Other adapter item kinds and issues not yet downloaded emit no effect.
    if (issue is EpaperAdapterItem.EpaperIssue) {
        if (context.currentState.downloadedIssues.contains(issue)) {
            context.emitEffect(
                EpaperOverviewViewmodel.Effect.ShowDeletePopup(
                    issue,
                    action.isEpaper,
                    action.positionX,
                    action.positionY
                )
            )
        }
    }
}
