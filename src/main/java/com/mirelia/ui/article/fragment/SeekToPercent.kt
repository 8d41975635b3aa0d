package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.util.MusicServiceConnection

internal fun seekToPercent(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    action: ArticleViewModel.Action,
    msc: MusicServiceConnection
) {
    context.currentState.contentItem?.podcast?.episode?.let {
        // Integer division happens first, so a duration under 100 yields 0; e.g. duration 250 at
        // 50 percent gives 2 * 50 * 1000 = 100000 ms.
        val pos: Long =
            it.duration / 100 * (action as ArticleViewModel.Action.GoToPosition).perc * 1000
        msc.transportControls.seekTo(pos)


    }
}
