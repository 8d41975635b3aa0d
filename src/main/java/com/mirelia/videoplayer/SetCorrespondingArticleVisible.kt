/*
 * Binds a copy of the current video state in which only the article-visibility flag is taken from
 * the action.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.setCorrespondingArticleVisible(action: VideoAction) {
    // Any other action type fails the cast.
    playerManager.bindState(
        playerManager.videoState.value.copy(
            correspondingArticleVisible = (action as VideoAction.SetCorrespondingArticleVisible).visible,
        ),
    )
}
