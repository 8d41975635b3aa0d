/*
 * Feeds the overview's mutation channel from login results. Each auth result from the API subject
 * passes through the post-login actions, is converted from Rx to a Flow, and is expanded by
 * LoginMutationFlow into mutations that are sent into the producer's channel.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.core.manager.actionsAfterPianoLogin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class LoginMutationProducer(
    private val viewmodel: EpaperOverviewViewmodel,
    private val context: EffectTransformerContext<EpaperOverviewViewmodel.Effect>
) : suspend (ProducerScope<EpaperOverviewViewmodel.Mutation>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<EpaperOverviewViewmodel.Mutation>) {
        // flatMapMerge collects the mutation flows of several login results concurrently, so their
        // mutations may interleave. collect suspends this producer while results keep arriving.
        viewmodel.pianoAbohubApi.resultSubject.asObservable()
            .doOnNext(AuthLoadingSender(scope))
            .actionsAfterPianoLogin(
                viewmodel.userDataManager,
                viewmodel.pianoAbohubApi,
                viewmodel.accessManager,
                viewmodel.bookmarkService
            )
            .doOnNext(AuthLoadingFinisher(scope))
            .asFlow()
            .flatMapMerge(transform = LoginMutationFlow(viewmodel, context))
            .collect(MutationChannelCollector(scope))
    }
}
