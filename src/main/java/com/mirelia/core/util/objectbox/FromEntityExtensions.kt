package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.contentitem.ConsentDetails
import com.mirelia.core.model.patron.contentitem.Podcast
import com.mirelia.core.model.patron.entities.ConsentDetailsEntity
import com.mirelia.core.model.patron.entities.PodcastEntity

/**
 * Maps the stored consent record back to the model; the entity's didomi-prefixed fields become the
 * model's plain vendorId and purposes.
 */
fun ConsentDetailsEntity.toConsentDetails() = ConsentDetails(
    vendorName = vendorName,
    vendorId = didomiVendorId,
    purposes = didomiPurposes,
    policyUrl = policyUrl,
    skipCheck = skipCheck
)

/**
 * Rebuilds the model from an entity and its to-one and to-many relations; an unset relation target
 * becomes a null nested object.
 */
fun PodcastEntity.toPodcast(): Podcast = Podcast(
    feed = feed,
    title = title,
    subtitle = subtitle,
    description = description,
    coverUrl = coverUrl,
    embedCode = embedCode,
    episodes = episodes,
    url = url,
    connections = connections.target?.let {
        // Connections are null when the entity has no connections target, so callers must handle a
        // podcast without platform links.
        Podcast.Connections(
            itunes = it.itunes,
            spotify = it.spotify,
            deezer = it.deezer,
            google = it.google,
            podimo = it.podimo
        )
    },
    language = language,
    episode = episode.target?.let { episodeEntity ->
        Podcast.Episode(
            media = episodeEntity.media.target?.let {
                // Media is read from the episode's own relation, so it is null whenever either the
                // episode or its media target is unset.
                Podcast.Episode.Media(
                    mp3 = it.mp3,
                    aac = it.aac,
                    vorbis = it.vorbis,
                    opus = it.opus
                )
            },
            coverUrl = episodeEntity.coverUrl,
            title = episodeEntity.title,
            subtitle = episodeEntity.subtitle,
            description = episodeEntity.description,
            chaptermarks = episodeEntity.chaptermarks.map {
                // Chaptermarks are always mapped to a list, empty when the relation holds none,
                // never null.
                Podcast.Episode.Chaptermark(
                    title = it.title,
                    start = it.start
                )
            },
            url = episodeEntity.url,
            embedCode = episodeEntity.embedCode,
            number = episodeEntity.number,
            duration = episodeEntity.duration,
            published_at = episodeEntity.published_at,
            updated_at = episodeEntity.updated_at
        )
    },
    extensions = extensions.target?.let {
        Podcast.Extensions(
            chapterMarksDisabled = it.chapterMarksDisabled,
            downloadDisabled = it.downloadDisabled,
            episodeInfoDisabled = it.episodeInfoDisabled,
            playlistDisabled = it.playlistDisabled,
            shareDisabled = it.shareDisabled,
            transcriptDisabled = it.transcriptDisabled,
            subscribeBarDisabled = it.subscribeBarDisabled
        )
    },
    label = label,
    color = color,
    logo = logo
)
