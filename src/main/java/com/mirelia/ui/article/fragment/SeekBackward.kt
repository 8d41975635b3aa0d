/*
 * Seeks the player back by the seconds of a GoBackwards action, never before the start; any other
 * action type fails the cast.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.util.MusicServiceConnection

internal fun seekBackward(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    action: ArticleViewModel.Action,
    msc: MusicServiceConnection
) {
    // Position is in milliseconds and the check uses whole seconds: at 25000 ms, going back 10 s
    // seeks to 15000; at 10500 ms it seeks to 0.
    if ((context.currentState.position / 1000) > (action as ArticleViewModel.Action.GoBackwards).seconds) {
        msc.transportControls.seekTo(context.currentState.position - ((action as ArticleViewModel.Action.GoBackwards).seconds * 1000))
    } else {
        msc.transportControls.seekTo(0)
    }
}
