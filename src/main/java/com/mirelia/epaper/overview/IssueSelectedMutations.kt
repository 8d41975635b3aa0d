/*
 * Wraps one click status in a cold Flow of mutations for LoginMutationFlow's flatMapConcat. The
 * flow's body is IssueClickedStatusHandler, which also sends effects through the given context
 * once collected.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.epaper.CueEpaperManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class IssueSelectedMutations(
    private val viewmodel: EpaperOverviewViewmodel,
    private val context: EffectTransformerContext<EpaperOverviewViewmodel.Effect>
) : suspend (CueEpaperManager.IssueClickedStatus) -> Flow<EpaperOverviewViewmodel.Mutation> {
    override suspend fun invoke(status: CueEpaperManager.IssueClickedStatus): Flow<EpaperOverviewViewmodel.Mutation> {
        return flow(IssueClickedStatusHandler(status, context))
    }
}
