package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.util.MusicServiceConnection

internal fun seekToPercent(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    action: ArticleViewModel.Action,
    msc: MusicServiceConnection
) {
    context.currentState.contentItem?.podcast?.episode?.let {
        // Multiplication happens first, so a duration under 100 keeps its precision; e.g. duration 250 at
        // 50 percent gives 250 * 50 * 1000 / 100 = 125000 ms.
        val pos: Long =
            it.duration * (action as ArticleViewModel.Action.GoToPosition).perc * 1000 / 100
        msc.transportControls.seekTo(pos)


    }
}
