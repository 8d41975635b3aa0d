/*
 * Maps ContentType to and from a single JSON string for kotlinx.serialization. Decoding accepts
 * several wire names per type and falls back to NONE for anything unknown, while encoding writes
 * one name per type. A round trip can therefore change the string but keeps the enum value.
 */
package com.mirelia.core.util

import com.mirelia.core.wrapper.content.ContentType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ContentTypeSerializer : KSerializer<ContentType> {
    /**
     * Declared as a primitive string so formats treat the value as a plain string rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ContentType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ContentType {
        // Matching is exact and case-sensitive; for example "Paragraph" or "" decodes to NONE.
        return when (decoder.decodeString()) {
            "paragraph" -> ContentType.PARAGRAPH
            "sub_head" -> ContentType.SUB_HEAD
            "title" -> ContentType.TITLE
            "free_html" -> ContentType.FREE_HTML
            "list_numbered" -> ContentType.FREE_HTML
            "list_bulleted" -> ContentType.FREE_HTML
            "image" -> ContentType.IMAGE
            "table" -> ContentType.TABLE
            "pull_quote" -> ContentType.QUOTE
            "video_embed" -> ContentType.VIDEO
            "download" -> ContentType.DOWNLOAD
            "premium_limit" -> ContentType.PREMIUM_LIMIT
            "interview" -> ContentType.INTERVIEW
            "question" -> ContentType.QUESTION
            "answer" -> ContentType.ANSWER
            "relation" -> ContentType.RELATION
            "social_media_oembed" -> ContentType.SOCIAL_MEDIA_OEMBED
            "podcast" -> ContentType.PODCAST
            "gallery_inl" -> ContentType.INLINE_GALLERY
            "inline_gallery" -> ContentType.INLINE_GALLERY
            "factbox" -> ContentType.FACTBOX
            else -> ContentType.NONE
        }
    }

    override fun serialize(encoder: Encoder, value: ContentType) {
        // The when is used as an expression, so it must cover every ContentType, and adding an
        // enum constant forces a new branch here.
        val type = when (value) {
            ContentType.PARAGRAPH -> "paragraph"
            ContentType.SUB_HEAD -> "sub_head"
            ContentType.TITLE -> "title"
            // Both list kinds decode to FREE_HTML, so list content is re-encoded as "free_html".
            ContentType.FREE_HTML -> "free_html"
            ContentType.IMAGE -> "image"
            ContentType.TABLE -> "table"
            ContentType.QUOTE -> "pull_quote"
            ContentType.VIDEO -> "video_embed"
            ContentType.DOWNLOAD -> "download"
            ContentType.PREMIUM_LIMIT -> "premium_limit"
            ContentType.INTERVIEW -> "interview"
            ContentType.QUESTION -> "question"
            ContentType.ANSWER -> "answer"
            ContentType.RELATION -> "relation"
            ContentType.SOCIAL_MEDIA_OEMBED -> "social_media_oembed"
            ContentType.PODCAST -> "podcast"
            // Written as "inline_gallery" even when read from "gallery_inl".
            ContentType.INLINE_GALLERY -> "inline_gallery"
            ContentType.FACTBOX -> "factbox"
            // NONE encodes to an empty string, which decodes back to NONE.
            ContentType.NONE -> ""
        }
        encoder.encodeString(type)
    }
}
