/*
 * Holds a podcast's data for kotlinx.serialization: show details, store links, one episode and a
 * set of boolean flags. Every property has a default, so a missing key decodes to null, 0 or false
 * instead of failing. The nested classes hold no logic and share no state. Episode timestamps are
 * decoded by ZonedDateTimeSerializer into threetenbp ZonedDateTime values.
 */
package com.mirelia.core.model.patron.contentitem

import com.mirelia.core.util.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.ZonedDateTime

@Serializable
data class Podcast(
    var feed: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var coverUrl: String? = null,
    var embedCode: String? = null,
    var episodes: String? = null,
    var url: String? = null,
    var connections: Connections? = null,
    var language: String? = null,
    var episode: Episode? = null,
    var extensions: Extensions? = null,
    var label: String? = null,
    var color: String? = null,
    var logo: String? = null,
) {
    @Serializable
    data class Connections(
        var itunes: String? = null,
        var spotify: String? = null,
        var deezer: String? = null,
        var google: String? = null,
        var podimo: String? = null,
    )

    /**
     * number and duration are non-null Longs defaulting to 0, so an absent value decodes the same
     * as an explicit 0.
     */
    @Serializable
    data class Episode(
        var media: Media? = null,
        var coverUrl: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var description: String? = null,
        var chaptermarks: List<Chaptermark>? = null,
        var url: String? = null,
        var embedCode: String? = null,
        var number: Long = 0,
        var duration: Long = 0,
        @Serializable(with = ZonedDateTimeSerializer::class)
        var published_at: ZonedDateTime? = null,
        @Serializable(with = ZonedDateTimeSerializer::class)
        var updated_at: ZonedDateTime? = null,
    ) {
        /**
         * start stays a raw String and is not parsed here.
         */
        @Serializable
        data class Chaptermark(
            var title: String? = null,
            var start: String? = null
        )

        /**
         * Each format URL is nullable on its own, so any mix of formats may be present.
         */
        @Serializable
        data class Media(
            var mp3: String? = null,
            var aac: String? = null,
            var vorbis: String? = null,
            var opus: String? = null,
        )
    }

    /**
     * Unlike the other classes, these are vals, so changing a flag needs copy().
     */
    @Serializable
    data class Extensions(
        val chapterMarksDisabled: Boolean = false,
        val downloadDisabled: Boolean = false,
        val episodeInfoDisabled: Boolean = false,
        val playlistDisabled: Boolean = false,
        val shareDisabled: Boolean = false,
        val transcriptDisabled: Boolean = false,
        val subscribeBarDisabled: Boolean = false
    )
}
