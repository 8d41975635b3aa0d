/*
 * Wraps executeIssueClickedStatus as a suspend function object bound to one view model and one
 * effect transformer context, so each click status can be mapped to mutations wherever a suspend
 * function value is expected.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.epaper.CueEpaperManager
import kotlinx.coroutines.flow.Flow

internal class IssueClickedStatusTransform(
    private val viewModel: EpaperArchiveViewModel,
    private val effectContext: EffectTransformerContext<EpaperArchiveViewModel.Effect>
) :
    suspend (CueEpaperManager.IssueClickedStatus) -> Flow<EpaperArchiveViewModel.Mutation> {
    override suspend fun invoke(it: CueEpaperManager.IssueClickedStatus) =
        this@IssueClickedStatusTransform.viewModel.executeIssueClickedStatus(
            effectContext,
            it
        )
}
