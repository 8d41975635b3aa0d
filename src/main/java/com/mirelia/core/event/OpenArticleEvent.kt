/*
 * Holds a nullable article id plus optional mutable context (ressort id, content items, title,
 * parent and an id array), all of which default to null.
 */
package com.mirelia.core.event

import com.mirelia.core.model.deepsea.IContentItem

class OpenArticleEvent(
        val articleId: Int?,
        var ressortId: String? = null,
        var contentItems: Array<IContentItem>? = null,
        var activityTitle: String? = null,
        var parent: String? = null,
        var ids: IntArray? = null
)
