/*
 * Binds a copy of the current video state in which only the visible article id is taken from the
 * action.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.setCurrentlyVisibleArticleId(action: VideoAction) {
    // Any other action type fails the cast.
    playerManager.bindState(
        playerManager.videoState.value.copy(
            currentlyVisibleArticleId = (action as VideoAction.SetCurrentlyVisibleArticleId).articleId,
        ),
    )
}
