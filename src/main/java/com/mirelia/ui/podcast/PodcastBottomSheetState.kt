/*
 * Lists three states for the podcast bottom sheet: Open, Minimized, Closed.
 */
package com.mirelia.ui.podcast

enum class PodcastBottomSheetState {
    Open, Minimized, Closed
}
