/*
 * Immutable value holding the article id of one tracking event.
 */
package com.mirelia.core.manager

data class TrackEvent(val articleId: Int)
