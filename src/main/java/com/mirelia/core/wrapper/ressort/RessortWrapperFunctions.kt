/*
 * Groups a patron content list into DeepSea container items for a ressort page, giving each
 * gallery a container of its own. If gallery splitting applies, the list is walked once. Regular
 * items are buffered in order, and each gallery first flushes the buffer into one container and
 * then gets a single-item container with layoutTemplate "3". The story list metadata goes only on
 * the containers that come before the first flushed group is added. Each item is converted by
 * toDeepSeaContentItem with the same group options and preferredColumns.
 */
package com.mirelia.core.wrapper.ressort

import com.mirelia.core.model.deepsea.ContentItem as DeepSeaContentItem
import com.mirelia.core.model.deepsea.PreferredColumns
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.wrapper.main.toDeepSeaContentItem

/**
 * create [DeepSeaContentItem] list  - wrap [ContentItem] types like gallery into their own [DeepSeaContentItem] > [ContentItem] object
 *
 */
fun List<ContentItem>.createContentItemsForRessort(
    groupOptionList: List<GroupOptions>?,
    preferredColumns: PreferredColumns = PreferredColumns.NONE,
    storyListMetadata: DeepSeaContentItem.StorylistMetadata?,
): List<DeepSeaContentItem> {

    // Galleries are only split out when group options exist and none of them is a gallery
    if (!any { it.type == "gallery" } || groupOptionList?.any { it.value == "gallery" } ?: true) {
        // Fallback: the whole list goes into one container that carries the metadata. An empty
        // receiver also ends here, since it has no gallery, and yields one container with an empty
        // contentitems list.
        return listOf(
            DeepSeaContentItem(
                contentitems = map {
                    it.toDeepSeaContentItem(groupOptionList = groupOptionList, preferredColumns = preferredColumns)
                },
                storylistMetadata = storyListMetadata,
                preferredColumns = preferredColumns)
        )
    }

    // Containers built so far, in input order.
    val articleList = mutableListOf<DeepSeaContentItem>()
    // Regular items waiting since the last gallery; they are flushed as one container.
    val subArticleList = mutableListOf<ContentItem>()
    // Set once a group of regular items was added; later containers get no story list metadata
    var contentIsAddedWithoutStoryList = false

    forEach { contentItem ->
        if (contentItem.type == "gallery") {

            // Example: [A, B, G, C] gives [A,B] with metadata, then [G] and [C] without it, so
            // three containers in all. The flag is set only by a flush, so a leading run such as
            // [G1, G2, A] keeps the metadata on every container.
            if (subArticleList.isNotEmpty()) {
                articleList.add(
                    DeepSeaContentItem(
                        contentitems = subArticleList.map {
                            it.toDeepSeaContentItem(groupOptionList = groupOptionList, preferredColumns = preferredColumns)
                        },
                        storylistMetadata = if (contentIsAddedWithoutStoryList) null else storyListMetadata,
                        preferredColumns = preferredColumns
                    )
                )
                contentIsAddedWithoutStoryList = true
            }
            // Empties the buffer so flushed items are not emitted again; calling it on an empty
            // buffer does nothing.
            subArticleList.clear()
            articleList.add(
                DeepSeaContentItem(
                    contentitems = listOf(
                        contentItem
                            .toDeepSeaContentItem(
                                groupOptionList = groupOptionList,
                                preferredColumns = preferredColumns
                            ).copy(
                                layoutTemplate = "3",
                            )
                    ),
                    storylistMetadata = if (contentIsAddedWithoutStoryList) null else storyListMetadata,
                    preferredColumns = preferredColumns
                )
            )
        } else {
            subArticleList.add(contentItem)
        }
    }

    // Flushes items that follow the last gallery; without this they would be dropped.
    if (subArticleList.isNotEmpty()) {
        articleList.add(
            DeepSeaContentItem(
                contentitems = subArticleList.map {
                    it.toDeepSeaContentItem(groupOptionList = groupOptionList, preferredColumns = preferredColumns)
                },
                storylistMetadata = if (contentIsAddedWithoutStoryList) null else storyListMetadata,
                preferredColumns = preferredColumns
            )
        )
    }


    // At least one gallery reached this point, so the result is never empty.
    return articleList
}
