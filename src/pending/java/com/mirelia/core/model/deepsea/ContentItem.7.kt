/*
 * Model types for a content item that Android components can pass to each other as a Parcelable.
 * ContentItem exposes its title and ressortPath through IContentItem, and the nested podcast, push
 * topic and storylist metadata types only hold data.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor, so every parameter, including
 * the private metadata, is written to and restored from the parcel.
 */
@Parcelize
class ContentItem(
    override val title: String? = null,
    override val ressortPath: String? = null,
    private val metadata: Metadata? = null,
    val podcast: Podcast? = null,
) : IContentItem, Parcelable {

    /**
     * All fifteen fields are nullable vars that default to null, so a Podcast can be created empty
     * and filled in later.
     */
    @Parcelize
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
    ) : Parcelable

    /**
     * No field has a default, so each one must be passed, though null is allowed.
     */
    @Parcelize
    data class PushTopic(
        val topicId: String?,
        val name: String?,
        val text: String?,
    ) : Parcelable

    /**
     * stickyColor and ressortPath are vars, so changing them after construction also changes the
     * results of equals and hashCode.
     */
    @Parcelize
    data class StorylistMetadata(
        val titleIntern: String,
        @SerializedName("titleListe")
        val titleListe: String,
        val titleListeOn: Boolean,
        val isFullScreenStickyHeader: Boolean = false,
        var stickyColor: HeadlinesRessort.StickyColor = HeadlinesRessort.StickyColor.NORMAL,
        var ressortPath: String? = null,
    ) : Parcelable
}
