package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.contentitem.ConsentDetails
import com.mirelia.core.model.patron.contentitem.Podcast
import com.mirelia.core.model.patron.entities.ChaptermarkEntity
import com.mirelia.core.model.patron.entities.ConnectionsEntity
import com.mirelia.core.model.patron.entities.ConsentDetailsEntity
import com.mirelia.core.model.patron.entities.EpisodeEntity
import com.mirelia.core.model.patron.entities.ExtensionsEntity
import com.mirelia.core.model.patron.entities.MediaEntity
import com.mirelia.core.model.patron.entities.PodcastEntity

/**
 * A null vendorId is stored as an empty string, so reading it back yields "" rather than null.
 */
fun ConsentDetails.toEntity() = ConsentDetailsEntity(
    vendorName = vendorName,
    didomiVendorId = vendorId ?: "",
    didomiPurposes = purposes,
    policyUrl = policyUrl,
    skipCheck = skipCheck
)

/**
 * Scalar fields go through the constructor; relations are attached afterwards in apply because
 * their targets live on the created entity.
 */
fun Podcast.toEntity(): PodcastEntity = PodcastEntity(
    feed = feed,
    title = title,
    subtitle = subtitle,
    description = description,
    coverUrl = coverUrl,
    embedCode = embedCode,
    episodes = episodes,
    url = url,
    language = language,
    label = label,
    color = color,
    logo = logo
).apply {
    // Inside apply, this@toEntity is the model and unqualified names are the entity's relations; a
    // null model value leaves the target unset.
    this@toEntity.connections?.let {
        connections.target = ConnectionsEntity(
            itunes = it.itunes,
            spotify = it.spotify,
            deezer = it.deezer,
            google = it.google,
            podimo = it.podimo
        )
    }
    this@toEntity.extensions?.let {
        extensions.target = ExtensionsEntity(
            chapterMarksDisabled = it.chapterMarksDisabled,
            downloadDisabled = it.downloadDisabled,
            episodeInfoDisabled = it.episodeInfoDisabled,
            playlistDisabled = it.playlistDisabled,
            shareDisabled = it.shareDisabled,
            transcriptDisabled = it.transcriptDisabled,
            subscribeBarDisabled = it.subscribeBarDisabled
        )
    }
    // The episode entity is fully built, including media and chaptermarks, before it becomes the
    // podcast's episode target.
    this@toEntity.episode?.let { podcastEpisode ->
        val episodeEntity = EpisodeEntity(
            coverUrl = podcastEpisode.coverUrl,
            title = podcastEpisode.title,
            subtitle = podcastEpisode.subtitle,
            description = podcastEpisode.description,
            url = podcastEpisode.url,
            embedCode = podcastEpisode.embedCode,
            number = podcastEpisode.number,
            duration = podcastEpisode.duration,
            published_at = podcastEpisode.published_at,
            updated_at = podcastEpisode.updated_at
        )
        podcastEpisode.media?.let { media ->
            episodeEntity.media.target = MediaEntity(
                mp3 = media.mp3,
                aac = media.aac,
                vorbis = media.vorbis,
                opus = media.opus
            )
        }
        // Null chaptermarks add nothing, so after a round trip they come back as an empty list,
        // not null.
        podcastEpisode.chaptermarks?.forEach { chaptermark ->
            episodeEntity.chaptermarks.add(
                ChaptermarkEntity(
                    title = chaptermark.title,
                    start = chaptermark.start
                )
            )
        }
        episode.target = episodeEntity
    }
}
