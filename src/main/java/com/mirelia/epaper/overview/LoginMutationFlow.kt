package com.mirelia.epaper.overview

import at.florianschuster.control.EffectTransformerContext
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class LoginMutationFlow(
    private val viewmodel: EpaperOverviewViewmodel,
    private val context: EffectTransformerContext<EpaperOverviewViewmodel.Effect>
) : suspend (AuthResult) -> Flow<EpaperOverviewViewmodel.Mutation> {
    /**
     * After a login result, a previously selected issue is re-run through issueClicked so the user
     * lands where they were; flatMapConcat keeps each status's mutations in the order the manager
     * reports them.
     */
    override suspend fun invoke(result: AuthResult): Flow<EpaperOverviewViewmodel.Mutation> {
        val selectedIssue = viewmodel.currentState.lastSelectedIssue
        return if (selectedIssue != null) {
            viewmodel.cueEpaperManager
                .issueClicked(
                    selectedIssue.issue,
                    viewmodel.currentState.specialIssues.contains(selectedIssue)
                )
                .flatMapConcat {
                    IssueSelectedMutations(viewmodel, context)(
                        it
                    )
                }
        } else {
            // With no remembered issue, users with e-paper access get the latest issue as the selected
            // one (loading is set and cleared around each login result by AuthLoadingSender and
            // AuthLoadingFinisher); others get an empty flow, so nothing changes.
            flow {
                if (viewmodel.accessManager.hasEPaperAccess()) {
                    viewmodel.currentState.latestIssue?.let { emit(EpaperOverviewViewmodel.Mutation.SetLastSelectedIssue(it)) }
                }
            }
        }
    }
}
