/*
 * Holds one content record decoded with kotlinx.serialization: a required integer id plus optional
 * text, timestamps, media, sections and nested item lists. Every field except id is nullable and
 * defaults to null, so a payload may carry any subset of them. Packages nest by holding further
 * ContentItem values in packageItems.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.model.patron.contentitem.Author
import com.mirelia.core.model.patron.contentitem.Badge
import com.mirelia.core.model.patron.contentitem.Channel
import com.mirelia.core.model.patron.contentitem.Content
import com.mirelia.core.model.patron.contentitem.ContentItemItems
import com.mirelia.core.model.patron.contentitem.Fields
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.patron.contentitem.Image
import com.mirelia.core.model.patron.contentitem.Podcast
import com.mirelia.core.model.patron.contentitem.PushTopic
import com.mirelia.core.model.patron.contentitem.Section
import com.mirelia.core.model.patron.contentitem.Teaser
import com.mirelia.core.model.patron.contentitem.VideoJwp

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires id because it has no default, so decoding fails when that key
 * is absent. Any other missing key decodes to null. When encodeDefaults is off, which is the Json
 * default, fields still equal to null are left out on encoding.
 */
@Serializable
data class ContentItem(
    val id: Int,
    val type: String? = null,
    val href: String? = null,
    val created: String? = null,
    val updated: String? = null,
    val edited: String? = null,
    val published: String? = null,
    val kicker: String? = null,
    val title: String? = null,
    val authors: List<Author>? = null,
    val fields: Fields? = null,
    val htmlContent: String? = null,
    val homeSection: Section? = null,
    val image: Image? = null,
    val lead: String? = null,
    val channels: List<Channel>? = null,
    val groupOptions: GroupOptions? = null,
    val badge: Badge? = null,
    val podcast: Podcast? = null,
    val videoJwp: VideoJwp? = null,
    val content: List<Content>? = null,
    val dynamicListItems: ContentItemItems? = null,
    val galleryItems: List<Image>? = null,
    val packageItems: List<ContentItem>? = null,
    val packageList: ContentItemItems? = null,
    val items: List<Image>? = null,
    val smartAdPageId: String? = null,
    val teaser: Teaser? = null,
    val pushTopics: List<PushTopic>? = null
)
