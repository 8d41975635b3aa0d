/*
 * Loads one section's items and reports them as mutations to the given collector, with effects
 * sent through the context. Ordinary sections are fetched with patronApi.getSection, and the
 * result goes to loadRessortNetworkSuccess or loadRessortNetworkError, whose mutation flows are
 * forwarded one by one. Processed sections skip the network and read a page from paging, either as
 * an author page or as an automated topic, then emit the list, visibility and paging mutations
 * directly.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.ressort.toDeepSeaRessort
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RessortViewModel.loadRessortFlow(
    suspendingCollector: FlowCollector<RessortViewModel.Mutation>, context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>, isProcessedRessort: Boolean, ressortId: String, processedRessortTitle: String, cached: Boolean
) {
    if (!isProcessedRessort)
    {
        // The id is matched ignoring case, so "Headlines" also takes this branch; its effect gets
        // the root path "/" and a true flag, while other sections get "/" plus their id, e.g.
        // "sport" gives "/sport".
        if (ressortId.equals("headlines", ignoreCase = true)) {
            context.emitEffect(RessortViewModel.Effect.SetHeadlinesAdapterPageRessortNameIsHeadlines(ressortId, "/", true))
            // The cached flag goes both to the fetch and to the error handler, so the handler can
            // tell whether this attempt already used the cache.
            when (val sourceResult = patronApi.getSection(ressortId, cached)) {
                is NetworkResult.Success -> {
                    context.loadRessortNetworkSuccess(sourceResult.data.toDeepSeaRessort(), ressortId, isProcessedRessort).collect { suspendingCollector.emit(it) }
                }
                is NetworkResult.Error -> {
                    context.loadRessortNetworkError(ressortId, cached, isProcessedRessort, sourceResult.exception).collect{ suspendingCollector.emit(it) }
                }
            }
        } else {
            context.emitEffect(RessortViewModel.Effect.SetHeadlinesAdapterPageRessortNameIsHeadlines(ressortId, "/$ressortId", false))
            when (val sourceResult = patronApi.getSection(ressortId, cached)) {
                is NetworkResult.Success -> {
                    context.loadRessortNetworkSuccess(sourceResult.data.toDeepSeaRessort(), ressortId, isProcessedRessort).collect { suspendingCollector.emit(it) }
                }
                is NetworkResult.Error -> {
                    context.loadRessortNetworkError(ressortId, cached, isProcessedRessort, sourceResult.exception).collect{ suspendingCollector.emit(it) }
                }
            }
        }
    } else
    {
        context.emitEffect(RessortViewModel.Effect.SetHeadlinesAdapterPageRessortNameIsHeadlines(ressortId, "/$ressortId", false))
        var items: List<ContentItem>?
        var processedRessortHasNextPage: Boolean
        // The current state picks the source; each path calls its refresh method before loading,
        // and the pair holds the nullable item list and whether another page exists.
        if(context.currentState.isAuthorPage)
        {
            paging.refreshAuthorPage()
            val pair = paging.loadAuthorPage(ressortId)
            items = pair.first
            processedRessortHasNextPage = pair.second
        }
        else
        {
            paging.refreshAutomatedTopics()
            val pair = paging.loadAutomatedTopic(ressortId, processedRessortTitle)
            items = pair.first
            processedRessortHasNextPage = pair.second
        }
        // Without loaded items the list and refresh state are left untouched
        if (items != null) {
            suspendingCollector.emit(RessortViewModel.Mutation.SetRessorts(items))
            suspendingCollector.emit(RessortViewModel.Mutation.SetIsRefreshing(false))
        }
        // These run even when items is null, so progress and empty text are hidden and the
        // next-page flag is still set.
        suspendingCollector.emit(RessortViewModel.Mutation.SetEmptyTextVisibility(false))
        suspendingCollector.emit(RessortViewModel.Mutation.SetProgressVisibility(false))
        suspendingCollector.emit(RessortViewModel.Mutation.SetStartCount(prefRepo.startCount))
        suspendingCollector.emit(RessortViewModel.Mutation.SetProcessedRessortHasNextPage(processedRessortHasNextPage))
    }
}
