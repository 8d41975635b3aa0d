/*
 * Seeks forward from the current millisecond position by a GoForward action's seconds, e.g. 30000
 * ms plus 15 s seeks to 45000.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.util.MusicServiceConnection

internal fun seekForward(
    msc: MusicServiceConnection,
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    action: ArticleViewModel.Action
) {
    msc.transportControls.seekTo(context.currentState.position + ((action as ArticleViewModel.Action.GoForward).seconds * 1000))
}
