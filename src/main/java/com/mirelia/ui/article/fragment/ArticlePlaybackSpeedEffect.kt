/*
 * Applies a SetPlaybackSpeedPosition action. It publishes the action's position on the
 * connection's speed flow, then sets the playback speed only while the service is connected.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.util.MusicServiceConnection
import kotlinx.coroutines.flow.FlowCollector

internal class ArticlePlaybackSpeedEffect(
    private val connection: MusicServiceConnection,
    private val action: ArticleViewModel.Action
) : suspend (FlowCollector<ArticleViewModel.Mutation>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ArticleViewModel.Mutation>) {
        // The action must be SetPlaybackSpeedPosition; any other action throws ClassCastException
        // here.
        connection.podcastSpeedFlow.emit((action as ArticleViewModel.Action.SetPlaybackSpeedPosition).position)
        if (connection.isConnected.value == true) {
            val speed = (action as ArticleViewModel.Action.SetPlaybackSpeedPosition).speed
            connection.transportControls.setPlaybackSpeed(speed)
        }
    }
}
