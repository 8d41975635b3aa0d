/*
 * Pages through two remote feeds, topic articles for a ressort and an author's articles, and turns
 * each response into ContentItem rows for display. Both loaders share one nullable page counter
 * and an isLoading flag. A refresh method sets the starting page, load() lets one request through
 * at a time, and each success either advances the counter or sets it to null, after which every
 * call returns (null, true) without a request. Topic pages start at 1 and author pages at 0, and
 * only that first page gets a header layout.
 */
package com.mirelia.util

import com.mirelia.core.model.deepsea.ContainerTypeId
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaContentItem

internal class ProcessedRessortPaging(private val patronApi: SafePatronApi) {
    /**
     * Next page to request; null means the end was reached. It starts at 1, so the author loader
     * only builds its header after refreshAuthorPage has set it to 0.
     */
    private var page: Int? = 1
    /**
     * Set by load() and cleared by both loaders on every path that returns after a request, so a
     * second call made while one is in flight is turned away.
     */
    private var isLoading = false

    /**
     * Neither refresh clears isLoading; they only reset the counter, which reopens a feed that had
     * reached its end.
     */
    fun refreshAutomatedTopics() {
        page = 1
    }

    fun refreshAuthorPage() {
        page = 0
    }

    // Starts a load unless one is running or the last page has been reached.
    private fun load(): Boolean {
        if (!isLoading && page != null) {
            isLoading = true

            return true
        }

        return false
    }

    /**
     * Returns the items and whether new ones arrived: (null, true) means the call was turned away,
     * and (null, false) means an error or an empty later page.
     */
    suspend fun loadAutomatedTopic(
        ressortId: String?,
        ressortTitle: String?,
    ):
            Pair<List<ContentItem>?, Boolean> {
        var items: List<ContentItem>? = null
        var newItemsReceived: Boolean

        if (!load()) {
            return Pair(null, true)
        }

        // page!! holds here because load() only returns true when page is non-null, and nothing
        // suspends in between.
        val apiResponse = patronApi.getTopicArticles(ressortId.orEmpty(), page!!)

        when (apiResponse) {
            is NetworkResult.Error -> {
                // On error the counter stays put, so the next call requests the same page again.
                newItemsReceived = false
            }

            is NetworkResult.Success -> {
                val currentPage = page

                // Only the first section decides whether more pages follow. With page 1 and three
                // topic items in section 0, the counter becomes 2; an empty or missing section 0
                // sets it to null.
                page = if (
                    !apiResponse.data.result?.content?.firstOrNull()?.topicItems.isNullOrEmpty() &&
                    currentPage != null
                ) {
                    currentPage + 1
                } else {
                    null
                }

                if (currentPage == 1) {
                    // First page: header, first section, then the second section with its title.
                    val title = apiResponse.data.result?.subTitle ?: ""
                    // Title of the second section, shown above its items. A missing section or
                    // title gives an empty string rather than skipping the row.
                    val firstInfoSubString = apiResponse.data.result?.content?.getOrNull(1)?.title ?: ""

                    val ressortPage: MutableList<ContentItem> = mutableListOf()

                    // Rows go into an empty list at indexes 0 to 4, so each add appends. The
                    // header row carries the ressort title with the inverted sticky color.
                    ressortPage.add(
                        0,
                        ContentItem(
                            storylistMetadata = ContentItem.StorylistMetadata(
                                titleIntern = ressortTitle.orEmpty(),
                                titleListe = ressortTitle.orEmpty(),
                                titleListeOn = true,
                                stickyColor = HeadlinesRessort.StickyColor.INVERTED,
                            )
                        )
                    )

                    ressortPage.add(
                        1,
                        ContentItem(
                            type = ContainerTypeId.dpoTitle.id,
                            contentitems = listOf(
                                ContentItem(
                                    title = title
                                )
                            )
                        )
                    )

                    ressortPage.add(
                        2,
                        ContentItem(
                            contentitems = apiResponse.data.result?.content?.getOrNull(0)?.topicItems?.map {
                                it.toDeepSeaContentItem(null)
                            }
                        )
                    )

                    ressortPage.add(
                        3,
                        ContentItem(
                            type = ContainerTypeId.dpoTitle.id,
                            contentitems = listOf(
                                ContentItem(
                                    title = firstInfoSubString
                                )
                            )
                        )
                    )

                    ressortPage.add(
                        4,
                        ContentItem(
                            contentitems = apiResponse.data.result?.content?.getOrNull(1)?.topicItems?.map {
                                it.toDeepSeaContentItem(null)
                            }
                        )
                    )

                    items = ressortPage
                    newItemsReceived = true
                } else if (apiResponse.data.result?.content?.firstOrNull()?.topicItems.isNullOrEmpty()) {
                    newItemsReceived = false
                } else {
                    newItemsReceived = true
                    // Later pages keep every section, each as one row with its own title, instead
                    // of the fixed first-page layout.
                    items = apiResponse.data.result?.content?.map {
                        ContentItem(
                            contentitems = it.topicItems?.map { item -> item.toDeepSeaContentItem(null) },
                            sectionTitle = it.title,
                        )
                    }
                }
            }
        }

        isLoading = false

        return Pair(items, newItemsReceived)
    }

    @Suppress("NestedBlockDepth")
    suspend fun loadAuthorPage(authorName: String?): Pair<List<ContentItem>?, Boolean> {
        var items: List<ContentItem>

        if (!load()) {
            return Pair(null, true)
        }

        val apiResponse = patronApi.getAuthorPage(authorName.orEmpty(), page!!)

        return when (apiResponse) {
            is NetworkResult.Error -> {
                isLoading = false

                Pair(null, false)
            }

            is NetworkResult.Success -> {
                val currentPage = page
                // The counter follows results only: with page 0 and results present it becomes 1,
                // while meta.nextPage is used only for the returned flag.
                page = if (!apiResponse.data.results.isNullOrEmpty() && currentPage != null) {
                    currentPage + 1
                } else {
                    null
                }

                if (currentPage == 0) {
                    run layout@{
                        val pageItems: MutableList<ContentItem> = mutableListOf()

                        // The author card row is added only when the response has author data. The
                        // article row is always added, even when results is null.
                        apiResponse.data.author?.let {
                            val layoutItems: List<ContentItem> = listOf(
                                ContentItem(
                                    typeName = "LAYOUT_AUTHOR",
                                    allAuthors = listOf(
                                        ContentItem.AuthorChannel(
                                            name = it.name,
                                            image = it.image,
                                            id = it.authorId,
                                            email = it.email,
                                            description = it.description,
                                            canBeFollowed = it.canBeFollowed,
                                        ),
                                    ),
                                ),
                            )

                            pageItems.add(
                                ContentItem(
                                    contentitems = layoutItems,
                                ),
                            )
                        }

                        val articleItems = apiResponse.data.results?.map {
                            it.toDeepSeaContentItem(null)
                        }

                        pageItems.add(
                            ContentItem(
                                contentitems = articleItems,
                            ),
                        )

                        items = pageItems
                    }
                } else if (apiResponse.data.results.isNullOrEmpty()) {
                    isLoading = false

                    return Pair(null, false)
                } else {
                    items = listOf(
                        ContentItem(
                            contentitems = apiResponse.data.results?.map { it.toDeepSeaContentItem(null) },
                        ),
                    )
                }

                isLoading = false

                // For example, page 0 with results and a null nextPage returns the layout rows
                // with false, even though the counter has advanced to 1.
                Pair(items, apiResponse.data.meta?.nextPage != null)
            }
        }
    }
}
