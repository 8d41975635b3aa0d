/*
 * Flattens a ressort's top and main content groups into one list of DeepSea content items, keeping
 * group order. Each group is first rebuilt with its section items unwrapped, then may get a title
 * marker, then is converted by the first matching branch of a priority `when`: podcast, dynamic
 * list, magazine/opener, the latest-news variants, gallery/slider, and finally a default
 * conversion. Every group, even one that produces nothing else, ends with a `ressortEndItem`
 * entry. The gallery branch edits the title marker added earlier for the same group, so the order
 * of those steps matters.
 */
package com.mirelia.core.wrapper.ressort

import com.mirelia.core.model.deepsea.ContainerTypeId
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.core.model.deepsea.PreferredColumns
import com.mirelia.core.model.patron.Ressort
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.patron.ContentItem as PatronContentItem
import com.mirelia.core.wrapper.unwrapPackageForRessort
import com.mirelia.core.wrapper.main.toDeepSeaContentItem

/**
 * Converts the Patron ressort content (top and main groups) to DeepSea content items
 */
fun Ressort.toDeepSeaRessort(): List<ContentItem> {
    // All top items come before all main items. Only `isTop` differs between the two calls, and it
    // only affects the latest-news branches. A null group list on either side contributes an empty
    // list.
    return addRessortContentToList(content.top, true) +
           addRessortContentToList(content.main, false)
}

/**
 * A null `contentItemGroup` skips the loop and returns an empty list. Otherwise each group adds at
 * least its end marker.
 */
private fun addRessortContentToList(
    contentItemGroup: List<Ressort.RessortContent.ContentItemGroup>?,
    isTop: Boolean
): List<ContentItem> {
    // One list gathers entries across all groups. Branches only append, except the gallery branch,
    // which swaps out the last entry.
    val list = mutableListOf<ContentItem>()
    contentItemGroup?.forEach {
        // Only the exact type "oneCol" gives `ONE`; any other type, including "fourCol", gives
        // `NONE`. This value is passed to nearly every converted item and container below.
        val columns = if (it.type == "oneCol") PreferredColumns.ONE else PreferredColumns.NONE

        // The loop variable is rebound to a copy whose section items are already unwrapped, so
        // every branch below sees unwrapped items. That is why the podcast and dynamic-list paths
        // only unwrap the nested list contents again.
        var itemGroup = it
        itemGroup = itemGroup.copy(
            sectionItems = itemGroup.sectionItems.map { it.unwrapPackageForRessort() }
        )

        // Only the first "sticky-title" option decides whether the title is sticky
        val storylistMetadata = if (itemGroup.groupOptions.firstOrNull { it.key == "sticky-title" }?.value == "true") ContentItem.StorylistMetadata(
            titleIntern = "",
            titleListe = itemGroup.label,
            titleListeOn = false,
            isFullScreenStickyHeader = true,
            stickyColor = if (itemGroup.groupOptions.any { it.value == "gallery" } || itemGroup.groupOptions.any { it.value == "slider" }) HeadlinesRessort.StickyColor.SLIDER
            else HeadlinesRessort.StickyColor.NORMAL
        ) else null

        // A plain `dpoTitle` marker is added only when the group has no sticky title and its first
        // "show-title" option is "true". Its sticky color is `SLIDER` if any option value is
        // "gallery" or "slider". For example, options [show-title=true, value=gallery] add a
        // `SLIDER` marker here, which the gallery branch later flags.
        if (storylistMetadata == null) {
                if (itemGroup.groupOptions.firstOrNull { it.key == "show-title" }?.value == "true") {
                    list.add(
                        ContentItem(
                            type = ContainerTypeId.dpoTitle.id,
                            contentitems = listOf(
                                ContentItem(title = itemGroup.label)
                            ),
                            storylistMetadata = ContentItem.StorylistMetadata(
                                titleIntern = "",
                                titleListe = itemGroup.label,
                                titleListeOn = false,
                                stickyColor = if (itemGroup.groupOptions.any { it.value == "gallery" } || itemGroup.groupOptions.any { it.value == "slider" }) HeadlinesRessort.StickyColor.SLIDER
                                else HeadlinesRessort.StickyColor.NORMAL
                            )
                        )
                    )
                }
        }

        when {
            // Podcast groups are checked first, so a podcast option wins even if the group also
            // holds dynamic lists or magazine options.
            itemGroup.groupOptions.any { it.value == "podcast" } -> {
                val podcastItems = mutableListOf<PatronContentItem>()

                // Section items holding a dynamic list are replaced by that list's unwrapped
                // contents. All other items are kept as they are, so the result is one flat
                // podcast list in section order.
                itemGroup.sectionItems.forEach {
                    if (it.dynamicListItems != null)
                        it.dynamicListItems.contents.forEach {
                            podcastItems.add(it.unwrapPackageForRessort())
                        }
                     else podcastItems.add(it)
                }

                // When no podcast items are collected, this branch adds nothing and only the end
                // marker follows.
                if (!podcastItems.isNullOrEmpty())
                    list.add(
                        ContentItem(
                            contentitems = listOf(
                                podcastItems.first().toDeepSeaContentItem(
                                    groupOptionList = itemGroup.groupOptions,
                                    packages = podcastItems
                                        .filter { it != podcastItems.first() }
                                        .map {
                                            // The first podcast item becomes the lead and the rest
                                            // become its packages. Because the filter compares by
                                            // equality, any later item equal to the first is
                                            // dropped as well.
                                            it.toDeepSeaContentItem(
                                                groupOptionList = itemGroup.groupOptions,
                                                preferredColumns = columns
                                            )
                                        }
                                )
                            ),
                            storylistMetadata = storylistMetadata,
                            preferredColumns = columns
                        )
                    )
            }
            // Reached only when there is no podcast option and at least one section item has type
            // "dynamic_list".
            itemGroup.sectionItems.any { it.type == "dynamic_list" } -> {
                // Add sticky title
                if (storylistMetadata != null) {
                    // The group's sticky title goes in as a separate entry that holds only
                    // metadata, ahead of all items of the group.
                    list.add(
                        ContentItem(
                            storylistMetadata = storylistMetadata
                        )
                    )
                }
                // Section items keep their order. Dynamic lists are expanded in place, and every
                // other item is converted alone without sticky metadata.
                itemGroup.sectionItems.forEach {
                    when {
                        it.type == "dynamic_list" -> {
                            // Each dynamic list can carry its own sticky header when
                            // `fields.titleSticky` is true. It uses `INVERTED` for "fourCol"
                            // groups and `NORMAL` otherwise, a missing title becomes an empty
                            // string, and `sectionPathTitle` is passed as `ressortPath`.
                            val dynamicListStickyStoryListMetadata = if (it.fields?.titleSticky == true) ContentItem.StorylistMetadata(
                                titleListe = it.title ?: "",
                                titleIntern = "",
                                titleListeOn = false,
                                stickyColor = if (itemGroup.type == "fourCol") HeadlinesRessort.StickyColor.INVERTED
                                else HeadlinesRessort.StickyColor.NORMAL,
                                ressortPath = it.fields?.sectionPathTitle

                            ) else null

                            // A list without its own sticky header gets a plain `dpoTitle` marker
                            // only when `fields.showTitle` is true. A null `fields` counts as
                            // false.
                            if (dynamicListStickyStoryListMetadata == null) {
                                if (it.fields?.showTitle == true) {
                                    list.add(
                                        ContentItem(
                                            type = ContainerTypeId.dpoTitle.id,
                                            contentitems = listOf(
                                                ContentItem(
                                                    title = it.title
                                                )
                                            )
                                        )
                                    )
                                }
                            }

                            //Add Items from Dynamic List
                            val dynamicListContentItems =
                                if (it.dynamicListItems?.contents?.any { it.type == "package" } == true) {
                                    // If any content is a package, all contents are passed through
                                    // the unwrap step. Otherwise the contents are used unchanged.
                                    it.dynamicListItems.contents.map { it.unwrapPackageForRessort() }
                                } else it.dynamicListItems?.contents

                            // A null `dynamicListItems` gives null here, so that list adds no
                            // items, though a title marker may already have been added.
                            if (dynamicListContentItems != null) {
                                list.addAll(
                                    dynamicListContentItems.createContentItemsForRessort(
                                        itemGroup.groupOptions,
                                        columns,
                                        dynamicListStickyStoryListMetadata
                                    )
                                )
                            }
                        }

                        else -> {
                            // A single section item is wrapped in a one-element list so it can use
                            // the same conversion as dynamic list contents.
                            list.addAll(
                                listOf(it).createContentItemsForRessort(
                                    itemGroup.groupOptions,
                                    columns,
                                    null
                                )
                            )
                        }
                    }
                }
            }
            // Either option value selects this branch. A group with no section items adds nothing
            // here.
            itemGroup.groupOptions.any { it.value == "magazine" || it.value == "opener" } -> {
                if (itemGroup.sectionItems.isNotEmpty()) {
                    // Only the presence of the "threeCol-variation" key matters, not its value.
                    if (itemGroup.groupOptions.any { it.key == "threeCol-variation" }) {
                        // The first section item is always the lead, so it is left out of the
                        // packages. Example: ids [a,b,c,d] with col1 [a,b] give lead a, packages
                        // [b], and a second container holding [c,d].
                        val col1 = itemGroup.sectionItems.filter {
                            itemGroup.col1.contains(it.id) && it.id != itemGroup.sectionItems.first().id
                        }
                        // Everything not listed in col1 goes to the second container. If the first
                        // item's id is not in col1, that item shows up both as the lead and in
                        // this container.
                        val col2 = itemGroup.sectionItems.filter {
                            !itemGroup.col1.contains(it.id)
                        }

                        list.add(
                            ContentItem(
                                type = if (itemGroup.groupOptions.any { it.value == "latest-news" } && isTop) {
                                    // The `lastMessage` type is used only for top groups that also
                                    // have a "latest-news" option. Otherwise the container has no
                                    // type.
                                    ContainerTypeId.lastMessage.id
                                } else {
                                    null
                                },
                                contentitems = listOf(
                                    itemGroup.sectionItems.first().toDeepSeaContentItem(
                                        groupOptionList = itemGroup.groupOptions,
                                        packages = col1.map {
                                            it.toDeepSeaContentItem(
                                                groupOptionList = itemGroup.groupOptions,
                                                preferredColumns = columns
                                            )
                                        }
                                    )
                                ),
                                storylistMetadata = storylistMetadata,
                                preferredColumns = columns
                            )
                        )
                        // The second container has no type and no sticky metadata, only the column
                        // preference.
                        list.add(
                            ContentItem(
                                contentitems = col2.map {
                                    it.toDeepSeaContentItem(
                                        groupOptionList = itemGroup.groupOptions,
                                        preferredColumns = columns
                                    )
                                },
                                preferredColumns = columns
                            )
                        )
                    } else {
                        // Without the variation key, the first item leads and every other item
                        // becomes one of its packages. A single-item group passes null packages
                        // instead of an empty list.
                        list.add(
                            ContentItem(
                                type = if (itemGroup.groupOptions.any { it.value == "latest-news" } && isTop) {
                                    ContainerTypeId.lastMessage.id
                                } else {
                                    null
                                },
                                contentitems = listOf(
                                    itemGroup.sectionItems.first().toDeepSeaContentItem(
                                        packages = if (itemGroup.sectionItems.size > 1) itemGroup.sectionItems.subList(
                                            1,
                                            itemGroup.sectionItems.size
                                        )
                                            .map {
                                                it.toDeepSeaContentItem(
                                                    groupOptionList = itemGroup.groupOptions,
                                                    preferredColumns = columns
                                                )
                                            } else null,
                                        groupOptionList = itemGroup.groupOptions,
                                        preferredColumns = columns,
                                    )
                                ),
                                storylistMetadata = storylistMetadata,
                                preferredColumns = columns
                            )
                        )
                    }
                }
            }
            // Only reached when no "magazine" or "opener" option is present. A group with no
            // section items adds nothing here.
            itemGroup.groupOptions.any { it.value == "latest-news" } && isTop -> {
                // Only the first section item is converted. Any further items in the group are not
                // added.
                if (itemGroup.sectionItems.isNotEmpty()) list.add(
                    ContentItem(
                        type = ContainerTypeId.lastMessage.id,
                        contentitems = listOf(
                            itemGroup.sectionItems.first().toDeepSeaContentItem(
                                groupOptionList = itemGroup.groupOptions,
                                preferredColumns = columns
                            )
                        ),
                        storylistMetadata = storylistMetadata,
                        preferredColumns = columns
                    )
                )
            }
            // Reached only in main groups without a podcast option, without dynamic lists and
            // without a magazine or opener option. The value must be exactly "opener-latest-news",
            // so it never matches the plain "latest-news" checks.
            itemGroup.groupOptions.any { it.value == "opener-latest-news" } && !isTop -> {
                // These are col1 items other than the first section item, attached to the opener
                // as packages.
                val modifiedItems = itemGroup.sectionItems
                    .filter { itemGroup.col1.contains(it.id) && it.id != itemGroup.sectionItems.first().id }
                    .map { it.toDeepSeaContentItem(groupOptionList = itemGroup.groupOptions, preferredColumns = columns) }

                // The opener is the first section item whose id is in col1. If no item is in col1,
                // it is null and is left out of the container.
                val opener = itemGroup.sectionItems
                    .firstOrNull { itemGroup.col1.contains(it.id) }
                    ?.toDeepSeaContentItem(groupOptionList = itemGroup.groupOptions, preferredColumns = columns)
                    ?.copy(packages = modifiedItems)

                // A null col2 id list matches no items.
                val col2 = itemGroup.sectionItems
                    .filter { itemGroup.col2?.contains(it.id) == true }
                    .map { it.toDeepSeaContentItem(groupOptionList = itemGroup.groupOptions, preferredColumns = columns) }

                // Each col3 item gets a metadata copy whose first parameter is
                // "layout_aktuelles.jsp". Items with null metadata stay unchanged.
                val col3 = itemGroup.sectionItems
                    .filter { itemGroup.col3?.contains(it.id) == true }
                    .map {
                        val item = it.toDeepSeaContentItem(groupOptionList = itemGroup.groupOptions, preferredColumns = columns)
                        item.copy(
                            metadata = item.metadata?.copy("layout_aktuelles.jsp")
                        )
                    }

                // The container holds the opener, then col2, then col3, and carries no sticky
                // metadata, so a sticky title is not emitted in this branch.
                list.add(
                    ContentItem(
                        type = ContainerTypeId.aktuelleMeldungenNew.id,
                        contentitems = listOfNotNull(opener) + col2 + col3,
                        preferredColumns = columns
                    )
                )
            }
            // Unlike the magazine variation, the first item is not treated as a lead here. Every
            // col1 item goes into the `dpoAktuelleMeldungen` container and all other items go into
            // an untyped one. Both containers are added even when empty.
            itemGroup.groupOptions.any { it.value == "latest-news" } && !isTop -> {
                val col1 = itemGroup.sectionItems.filter {
                    itemGroup.col1.contains(it.id)
                }
                val col2 = itemGroup.sectionItems.filter {
                    !itemGroup.col1.contains(it.id)
                }

                list.add(
                    ContentItem(
                        type = ContainerTypeId.dpoAktuelleMeldungen.id,
                        contentitems = col1.map {
                            it.toDeepSeaContentItem(
                                groupOptionList = itemGroup.groupOptions,
                                preferredColumns = columns
                            )
                        },
                        preferredColumns = columns
                    )
                )
                list.add(
                    ContentItem(
                        contentitems = col2.map {
                            it.toDeepSeaContentItem(
                                groupOptionList = itemGroup.groupOptions,
                                preferredColumns = columns
                            )
                        },
                        preferredColumns = columns
                    )
                )
            }
            // Reached only when no earlier branch matched. A marker flagged here already got the
            // `SLIDER` color when it was added before the `when`.
            itemGroup.groupOptions.any { it.value == "gallery" } || itemGroup.groupOptions.any { it.value == "slider" } -> {
                if (storylistMetadata == null) {
                    if (itemGroup.groupOptions.firstOrNull { it.key == "show-title" }?.value == "true") {
                        // Flag the title item added above for this group
                        val last = list.last().copy(storylistMetadata = list.last().storylistMetadata?.copy(isFullScreenStickyHeader = true))
                        // Replaces the title marker added before the `when` with a copy whose
                        // metadata has `isFullScreenStickyHeader = true`. This relies on that marker still being
                        // the last list entry. It is only reached when "show-title" is "true" and
                        // no sticky title exists, which is exactly when the marker was added.
                        list.removeLastOrNull()
                        list.add(last)
                    }
                }
                // Every section item goes into one `dpoGallery` container, which also carries the
                // group label as its section title.
                list.add(
                    ContentItem(
                        type = ContainerTypeId.dpoGallery.id,
                        contentitems = itemGroup.sectionItems.map {
                            it.toDeepSeaContentItem(
                                groupOptionList = itemGroup.groupOptions,
                                preferredColumns = columns
                            )
                        },
                        storylistMetadata = storylistMetadata,
                        sectionTitle = itemGroup.label,
                        preferredColumns = columns
                    )
                )
            }
            else -> {
                // Every other group is converted as a whole, and the group's sticky metadata is
                // handed to that conversion.
                list.addAll(
                    itemGroup.sectionItems.createContentItemsForRessort(
                        itemGroup.groupOptions,
                        columns,
                        storylistMetadata
                    )
                )
            }
        }
        // Marks the end of the group
        list.add(
            ContentItem(
                type = ContainerTypeId.ressortEndItem.id
            )
        )
    }
    // The list holds one run of entries per group, in input order, and each run ends with its end
    // marker.
    return list
}
