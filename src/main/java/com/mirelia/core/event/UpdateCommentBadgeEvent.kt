/*
 * Carries one non-null article id, set at construction and immutable.
 */
package com.mirelia.core.event

class UpdateCommentBadgeEvent (val articleId: Int)
