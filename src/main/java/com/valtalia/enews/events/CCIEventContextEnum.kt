/*
 * Lists the contexts an event can come from: the portal, the embedded reader's views, downloaded
 * collections, bookmark screens, background actions and archive search.
 */
package com.valtalia.enews.events

enum class CCIEventContextEnum {
    CCIEventContextAppKitPortalView,
    CCIEventContextEmbedKitReaderView,
    CCIEventContextEmbedKitPageView,
    CCIEventContextEmbedKitArticleView,
    CCIEventContextEmbedKitArticleListView,
    CCIEventContextEmbedKitCropView,
    CCIEventContextEmbedKitIssueOverviewView,
    CCIEventContextEmbedKitScrubberView,
    CCIEventContextNetworkingDownloadedCollectionView,
    CCIEventContextBookmarkSaveView,
    CCIEventContextBookmarkCollectionView,
    CCIEventContextBackgroundAction,
    CCIEventContextArchiveSearchView
}
