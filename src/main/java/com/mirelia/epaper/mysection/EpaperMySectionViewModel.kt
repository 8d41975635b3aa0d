/*
 * Drives a screen listing e-paper issues obtained from cueEpaperManager, with an edit mode for
 * multi-selecting and deleting them. UI actions enter the controller's mutator, which turns each
 * one into a flow of mutations. The reducer folds those mutations into an immutable State, while
 * opening an issue leaves as a one-off Effect rather than state. The action stream is prefixed
 * with SetColumnCount, so the column count is set before any user action. Deletion reads the
 * current selection, then reuses loadIssues to refresh the list.
 */
package com.mirelia.epaper.mysection

import android.content.Context
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.createEffectController
import com.valtalia.enews.model.Issue
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.adapter.items.EpaperAdapterItem.EpaperCCiIssue
import com.mirelia.epaper.util.BaseUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

class EpaperMySectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cueEpaperManager: CueEpaperManager
) : EffectControllerViewModel<EpaperMySectionViewModel.Action, EpaperMySectionViewModel.State, EpaperMySectionViewModel.Effect>() {

    override val controller: EffectController<Action, State, Effect> = viewModelScope.createEffectController(
        initialState = State(),
        mutator = { action ->
            when (action) {
                Action.LoadIssues -> loadIssues()
                is Action.NewspaperClicked -> flow {
                    val newspaper = action.issue
                    // Only EpaperCCiIssue items can be opened; any other adapter item produces
                    // neither an effect nor a mutation.
                    if (newspaper is EpaperAdapterItem.EpaperCCiIssue) {
                        emitEffect(Effect.OpenIssue(newspaper.issue))
                    }
                }

                is Action.SetEdit -> flow {
                    // Leaving edit mode clears the selection first, so ClearSelect is reduced
                    // before SetEdit(false).
                    if (!action.edit) {
                        emit(Mutation.ClearSelect)
                    }
                    emit(Mutation.SetEdit(action.edit))
                }

                // merge lets SetLoading(true) reach the state right away while the deletions run.
                // The refresh then emits its own loading true, the sorted issues and loading
                // false.
                Action.DeleteIssues -> merge(
                    flowOf(Mutation.SetLoading(true)),
                    flow {
                        // The selection is read once, when the deletion flow starts, so later
                        // selection changes do not affect which issues are deleted.
                        val state = currentState
                        state.multiSelection.forEach { item ->
                            if (item is EpaperAdapterItem.EpaperCCiIssue) {
                                cueEpaperManager.deleteIssue(item.issue)
                            }
                        }

                        // The single Unit is emitted only after every deleteIssue call has
                        // returned, so the reload starts after all deletions.
                        emit(Unit)
                    }.flatMapLatest {
                        loadIssues()
                    }
                )

                Action.SetColumnCount -> flow {
                    // Anything above three computed columns is capped at 3, and anything else
                    // gives 2: a count of 5 yields 3, while 3 or 1 yields 2.
                    val columns = if (BaseUtils.getColumnCount(
                            context.resources,
                            R.dimen.optimumEpaperItemWidth
                        ) > 3
                    )
                        3
                    else
                        2

                    emit(Mutation.SetColumnCount(columns))
                }

                is Action.IssueSelected -> flowOf(Mutation.SetIssueSelected(action.issue))
                Action.SelectAll -> flow {
                    // Acts as a toggle. List equality is order-sensitive, so the selection matches
                    // issues only when it holds the same items in the same order, as right after
                    // SelectAll.
                    if (currentState.multiSelection == currentState.issues) {
                        emit(Mutation.ClearSelect)
                    } else {
                        emit(Mutation.SelectAll)
                    }
                }
            }
        },
        reducer = { mut, state ->
            when (mut) {
                is Mutation.SetIssues -> state.copy(issues = mut.issues)
                is Mutation.SetLoading -> state.copy(loading = mut.loading)
                is Mutation.SetEdit -> state.copy(edit = mut.edit)
                is Mutation.SetColumnCount -> state.copy(columnCount = mut.columnCount)
                is Mutation.SetIssueSelected -> {
                    // Toggles membership by equality: an item already present is removed,
                    // otherwise it is appended at the end.
                    val newList = state.multiSelection.toMutableList()
                    if (newList.contains(mut.issue)) {
                        newList.remove(mut.issue)
                    } else {
                        newList.add(mut.issue)
                    }
                    state.copy(multiSelection = newList)
                }

                Mutation.SelectAll -> state.copy(multiSelection = state.issues)
                Mutation.ClearSelect -> state.copy(multiSelection = emptyList())
            }
        },
        actionsTransformer = { actions ->
            actions.onStart {
                // Prepending this action makes the column count the first thing computed once the
                // action stream is collected.
                emit(Action.SetColumnCount)
            }
        }
    )

    private fun loadIssues(): Flow<Mutation> {
        return flow {
            emit(Mutation.SetLoading(true))
            val editions = cueEpaperManager.getCCiIssues()
            // Newest first; issues of the same date are ordered by edition type
            emit(Mutation.SetIssues(editions.map { EpaperCCiIssue(it) }
                .sortedBy { item ->
                    val objectsJsonUrl = item.issue.cciObjectsJsonUrl
                    // Ranks are 0 for other URLs, 1 for schaufenster and 2 for magazine. Both
                    // sorts are stable, so for a plain issue and a magazine issue on the same
                    // date, the plain one stays first after the date sort.
                    when {
                        objectsJsonUrl.contains("schaufenster") -> 1
                        objectsJsonUrl.contains("magazine") -> 2
                        else -> 0
                    }
                }
                .sortedByDescending { it.issue.pubDateDate }))
            emit(Mutation.SetLoading(false))
        }
    }

    /**
     * columnCount holds its default of 2 until the initial SetColumnCount is reduced.
     * multiSelection may hold any adapter item, while issues holds only EpaperCCiIssue.
     */
    data class State(
        val loading: Boolean = false,
        val issues: List<EpaperCCiIssue> = emptyList(),
        val edit: Boolean = false,
        val columnCount: Int = 2,
        val multiSelection: List<EpaperAdapterItem> = emptyList()
    )

    sealed class Action {
        object LoadIssues : Action()
        data class SetEdit(val edit: Boolean) : Action()
        data class IssueSelected(val issue: EpaperAdapterItem) : Action()
        data class NewspaperClicked(val issue: EpaperAdapterItem) : Action()
        object SetColumnCount : Action()
        object DeleteIssues : Action()
        object SelectAll : Action()
    }

    /**
     * Mutations are the only inputs to the reducer; actions change state only through them.
     */
    sealed class Mutation {
        data class SetLoading(val loading: Boolean) : Mutation()
        data class SetEdit(val edit: Boolean) : Mutation()
        data class SetIssueSelected(val issue: EpaperAdapterItem) : Mutation()
        data class SetColumnCount(val columnCount: Int) : Mutation()
        data class SetIssues(val issues: List<EpaperCCiIssue>) : Mutation()
        object ClearSelect : Mutation()

        object SelectAll : Mutation()
    }

    /**
     * Effects carry the raw Issue for navigation and are never stored in State.
     */
    sealed class Effect {
        data class OpenIssue(val issue: Issue) : Effect()
    }
}
