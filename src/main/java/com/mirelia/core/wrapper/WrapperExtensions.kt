/*
 * Converts patron-model content objects into their deep-sea model counterparts through stateless
 * extension functions, so they can be called in any order. Most functions copy fields one to one.
 * Nested objects are converted by calling the sibling extensions here: a podcast passes through
 * connections, episode, media, chaptermarks and extensions. A few values are derived rather than
 * copied: multimedia flags from layout options, meta-category paths, comment flags and nested
 * channel paths.
 */
package com.mirelia.core.wrapper

import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.core.model.deepsea.ImageWithText
import com.mirelia.core.model.deepsea.Image as DeepSeaImage
import com.mirelia.core.model.patron.ContentItem as PatronContentItem
import com.mirelia.core.model.patron.SectionsItem
import com.mirelia.core.model.patron.contentitem.Author
import com.mirelia.core.model.patron.contentitem.Badge
import com.mirelia.core.model.patron.contentitem.CommentInfo
import com.mirelia.core.model.patron.contentitem.Fields
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.patron.contentitem.Image
import com.mirelia.core.model.patron.contentitem.Podcast
import com.mirelia.core.model.patron.contentitem.PushTopic
import com.mirelia.core.model.patron.contentitem.VideoJwp
import com.mirelia.core.wrapper.content.toDeepSeaConsentDetails
import com.mirelia.core.wrapper.content.toDeepSeaInlineDiashowImage

// type id: gallery has its own, everything else is treated as an article
fun String.toTypeId(): Int = if (this == "gallery") 4196 else 4193

/**
 * Yields the literal "breakfast" only when value equals it exactly, otherwise null, so the result
 * can feed a nullable string field directly.
 */
val GroupOptions.isBreakfast: String?
    get() {
        return if (value != "breakfast") null else "breakfast"
    }

/**
 * Always returns a one-element list whose channel carries only an id. A null or unrecognised
 * metaCategory still gives one channel with a null id, not an empty list.
 */
fun Fields.toDeepSeaChannel(): List<ContentItem.Channel> = listOf(
    ContentItem.Channel(name = null, level = null, id = metaCategory?.toDeepSeaMetaCategory())
)

/**
 * Matching is exact and case-sensitive: "Meinung" gives "/metameinung", while "meinung" gives
 * null.
 */
fun String.toDeepSeaMetaCategory(): String? = when (this) {
    "Nachrichten" -> "/metanachrichten"
    "Meinung" -> "/metameinung"
    "Magazin" -> "/metamagazin"
    else -> null
}

/**
 * The arguments are positional, so their order must stay aligned with the AuthorChannel
 * constructor's parameter order.
 */
fun List<Author>.toDeepSeaAuthorChannel(): List<ContentItem.AuthorChannel> = map {
    ContentItem.AuthorChannel(
        it.name,
        it.image,
        it.authorId,
        it.email,
        it.description,
        it.canBeFollowed,
    )
}

fun Badge.toDeepSeaBadge(): ContentItem.Badge = ContentItem.Badge(
    text = text,
    type = type?.toDeepSeaType()
)

/**
 * With no else branch, the when must cover every Badge.Type, so a newly added constant will not
 * compile until it is mapped here.
 */
fun Badge.Type.toDeepSeaType(): ContentItem.Badge.Type = when (this) {
    Badge.Type.GALERIE -> ContentItem.Badge.Type.GALERIE
    Badge.Type.THEMA -> ContentItem.Badge.Type.THEMA
    Badge.Type.QUIZ -> ContentItem.Badge.Type.QUIZ
    Badge.Type.LIVE -> ContentItem.Badge.Type.LIVE
    Badge.Type.KOLUMNE -> ContentItem.Badge.Type.KOLUMNE
    Badge.Type.UNKNOWN -> ContentItem.Badge.Type.UNKNOWN
}

/**
 * Both enable flags follow showComments, and disabled is its negation. For example,
 * showComments=false gives enableCommenting=false, enableAnswering=false and disabled=true.
 */
fun CommentInfo.toDeepSeaCommentInfo(): ContentItem.CommentInfo = ContentItem.CommentInfo(
    enableCommenting = showComments,
    enableAnswering = showComments,
    count = commentCount,
    disabled = showComments.not()
)

/**
 * Empty or null color and logo both become null, so consumers see either null or a non-empty
 * string. Connections, episode and extensions are converted only when present.
 */
fun Podcast.toDeepSeaPodcast() = ContentItem.Podcast(
    feed = feed,
    title = title,
    subtitle = subtitle,
    description = description,
    coverUrl = coverUrl,
    embedCode = embedCode,
    episodes = episodes,
    url = url,
    connections = connections?.toDeepSeaConnections(),
    language = language,
    episode = episode?.toDeepSeaEpisode(),
    extensions = extensions?.toDeepSeaExtensions(),
    label = label,
    color = color.takeIf { !it.isNullOrEmpty() },
    logo = logo.takeIf { !it.isNullOrEmpty() }
)

/**
 * The three uri fields are passed positionally as preview, android, ios; a null uri stays null.
 */
fun VideoJwp.toDeepSeaVideo(): ContentItem.Video = ContentItem.Video(
    title = title,
    image = image,
    sourceTypedId = sourceTypedId,
    consentDetails = consentDetails?.toDeepSeaConsentDetails(),
    uri = uri?.run { ContentItem.VideoUri(preview, android, ios) },
    duration = duration
)

/**
 * A null homeSection leaves the plain href.
 */
fun PatronContentItem.toRelativeWebUrl(): String {
    // No separator is inserted: href "x" with path "/y" gives "x/y", so any slash must already be
    // present in one of the parts.
    return "$href${homeSection?.path.orEmpty()}"
}

fun Podcast.Connections.toDeepSeaConnections() = ContentItem.Connections(
    itunes = itunes,
    spotify = spotify,
    deezer = deezer,
    google = google,
    podimo = podimo
)

/**
 * Media and chaptermarks are converted only when non-null; the timestamps are passed through
 * unchanged.
 */
fun Podcast.Episode.toDeepSeaEpisode() = ContentItem.Episode(
    media = media?.toDeepSeaMedia(),
    coverUrl = coverUrl,
    title = title,
    subtitle = subtitle,
    description = description,
    chaptermarks = chaptermarks?.toDeepSeaChaptermarks(),
    url = url,
    embedCode = embedCode,
    number = number,
    duration = duration,
    published_at = published_at,
    updated_at = updated_at
)

fun Podcast.Episode.Media.toDeepSeaMedia() = ContentItem.Media(
    mp3 = mp3,
    aac = aac,
    vorbis = vorbis,
    opus = opus
)

/**
 * Keeps only title and start and preserves list order.
 */
fun List<Podcast.Episode.Chaptermark>.toDeepSeaChaptermarks(): List<ContentItem.Chaptermark> = map {
    ContentItem.Chaptermark(
        title = it.title,
        start = it.start
    )
}

fun Podcast.Extensions.toDeepSeaExtensions() = ContentItem.Extensions(
    chapterMarksDisabled = chapterMarksDisabled,
    downloadDisabled = downloadDisabled,
    episodeInfoDisabled = episodeInfoDisabled,
    playlistDisabled = playlistDisabled,
    shareDisabled = shareDisabled,
    transcriptDisabled = transcriptDisabled,
    subscribeBarDisabled = subscribeBarDisabled
)

/**
 * Each image goes through toDeepSeaInlineDiashowImage; an empty list yields an empty list.
 */
fun List<Image>.toGalleryItems(): List<DeepSeaImage> = map {
    it.toDeepSeaInlineDiashowImage()
}

/**
 * imageLargeUrl prefers the large size from alternativeSizeUrlsFull and falls back to the large
 * size from alternativeSizeUrls, which is also what imageSmallUrl uses.
 */
fun Image.toDeepSeaImageWithText(): ImageWithText = ImageWithText(
    id = caption,
    url = caption,
    text = byline,
    imageSmallUrl = alternativeSizeUrls?.large,
    imageLargeUrl = alternativeSizeUrlsFull?.large ?: alternativeSizeUrls?.large
)

/**
 * Without a teaser the result is null. Without a section, the channel's name and id are both null;
 * level is always null.
 */
fun PatronContentItem.toDeepSeaTeaser(): ContentItem.Teaser? =
    teaser?.let {
        ContentItem.Teaser(
            url = it.url,
            onlyShowImage = it.onlyShowImage,
            openInNewWindow = it.openInNewWindow,
            channel = ContentItem.Channel(it.section?.name, null, it.section?.path)
        )
    }

/**
 * Any layout outside the five multimedia values, including null fields, returns null rather than a
 * Multimedia with all flags false.
 */
fun PatronContentItem.toDeepSeaMultimedia(): ContentItem.Multimedia? {
    val layoutOptions = fields?.layoutOptions

    if (layoutOptions !in listOf(
            "Podcast special",
            "Podcast",
            "Video",
            "Video-live",
            "Video-long"
        )
    ) return null

    // Each flag needs both a matching layout and its payload. For example, "Video" with a null
    // videoJwp gives video=false and podcast=false. diaShow is always null.
    return ContentItem.Multimedia(
        diaShow = null,
        video = layoutOptions in listOf("Video", "Video-live", "Video-long") && videoJwp != null,
        podcast = layoutOptions in listOf("Podcast special", "Podcast") && podcast != null
    )
}

/**
 * Only image, lead and disclaimer come from Fields; every other field is a fixed constant.
 */
fun Fields.toDeepSeaMetadata(): ContentItem.Metadata = ContentItem.Metadata(
    positionLayout = "",
    image = showImage,
    lead = showLead,
    showLeadShort = false,
    showTitleShort = false,
    flow = 0,
    showpackagelinks = null,
    disclaimer = disclaimer
)

/**
 * The receiver is nullable: a null list returns null, not an empty list.
 */
fun List<PushTopic>?.toDeepSeaPushTopics() = this?.map { ContentItem.PushTopic(it.topicId, it.name, it.text) }

fun List<SectionsItem>.toDeepSeaChannel(mainSection: String? = null): List<Channel> = map {
    // At the top level (no mainSection) the path is kept as is. Children get their parent
    // section's own path as a prefix through the recursive call below, so "sport" containing
    // "fussball" yields "sport/fussball". Null sections leave ressorts null.
    val path = if (mainSection == null) it.path else "$mainSection/${it.path}"

    Channel(
        uri = path,
        name = it.name,
        ressorts = it.sections?.toDeepSeaChannel(it.path)?.let { channels -> ArrayList(channels) },
        color = it.color,
        isMain = it.isMain
    )
}
