/*
 * Forwards the effect-mutator context and the clicked-issue status unchanged to
 * executeIssueClickedStatus on the receiver view model, so its result and any effects it emits are
 * exactly those of that call.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.epaper.CueEpaperManager

/**
 * Has the same body as magazineOrShowcaseClickedIssueFlow; both delegate directly to
 * executeIssueClickedStatus.
 */
internal fun
        EpaperArchiveViewModel.epaperClickedIssueFlow(
            context: EffectMutatorContext<EpaperArchiveViewModel.Action, EpaperArchiveViewModel.State, EpaperArchiveViewModel.Effect>,
            status: CueEpaperManager.IssueClickedStatus
        ) =
        executeIssueClickedStatus(context, status)
