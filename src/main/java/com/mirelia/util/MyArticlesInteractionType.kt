/*
 * Closed set of interaction events, each a stateless singleton object.
 */
package com.mirelia.util

sealed class MyArticlesInteractionType {
    object BookmarkSyncReminderClick : MyArticlesInteractionType()
    object BookmarkSyncReminderSkipClick : MyArticlesInteractionType()
}
