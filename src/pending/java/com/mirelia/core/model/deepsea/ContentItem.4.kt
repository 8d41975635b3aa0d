/*
 * Holds one content entry as an immutable Android Parcelable built by the Parcelize plugin, and
 * exposes its fields through the IContentItem getters. Nested Parcelable types carry comment
 * settings, podcast episode data with its media and chapter marks, and external platform links.
 * All of these are written into the same Parcel as the outer object.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.threeten.bp.ZonedDateTime

/**
 * Parcelize writes only primary-constructor properties, so a new field must go in this constructor
 * to survive the round trip. The metadata values are marked RawValue, so they go through
 * Parcel.writeValue, and a value type it cannot handle fails only at runtime. As a plain class,
 * ContentItem compares by identity.
 */
@Parcelize
class ContentItem(private val title: String, private val alternate : String?, private val slug : String, private val image: String?, private val intro: String?, private val abstract: String?, private val text: String?, private val epeaper: Boolean = true, private val epeaper_url: String?, private val epeaper_page: Int?, private val excerpt: String?, private val categories: Array<String>?, private val tags: Array<String>?, private val last_modified: ZonedDateTime?, private val published: ZonedDateTime?, private val valid_until: ZonedDateTime?, private val epaper : Int?, private val type : String, private val parent : String?, private val plus : Boolean, private val blacklisted : Boolean, private val audio : Boolean, val authors: Array<Author?>, private val comments : CommentInfo?, val episode: Episode?, val connections: Connections?, val metadata: Map<String, @RawValue Any?>?)  :
        Parcelable, IContentItem {
    /**
     * Widens the non-null title to String? to fit the interface, as getSlug does for slug.
     */
    override fun getTitle(): String? {
        return title
    }

    override fun getAlternate(): String? {
        return alternate
    }

    override fun getSlug(): String? {
        return slug
    }

    override fun getImage(): String? {
        return image
    }

    override fun getIntro(): String? {
        return intro
    }

    override fun getAbstract(): String? {
        return abstract
    }

    override fun getText(): String? {
        return text
    }

    /**
     * epeaper defaults to true when omitted, while the plus, blacklisted and audio flags have no
     * default.
     */
    override fun getEpeaper(): Boolean {
        return epeaper
    }

    override fun getEpeaper_url(): String? {
        return epeaper_url
    }

    override fun getEpeaper_page(): Int? {
        return epeaper_page
    }

    override fun getExcerpt(): String? {
        return excerpt
    }

    override fun getCategories(): Array<String>? {
        return categories
    }

    override fun getTags(): Array<String>? {
        return tags
    }

    override fun getLast_modified(): ZonedDateTime? {
        return last_modified
    }

    override fun getPublished(): ZonedDateTime? {
        return published
    }

    override fun getValid_until(): ZonedDateTime? {
        return valid_until
    }

    override fun getEpaper(): Int? {
        return epaper
    }

    override fun getType(): String {
        return type
    }

    override fun getParent(): String? {
        return parent
    }

    override fun getPlus(): Boolean {
        return plus
    }

    override fun getBlacklisted(): Boolean {
        return blacklisted
    }

    override fun getAudio(): Boolean {
        return audio
    }

    /**
     * Returns the stored array itself, so writes to its elements change this item; entries may be
     * null.
     */
    override fun getAuthors(): Array<Author?> {
        return authors
    }

    override fun getComments(): CommentInfo? {
        return comments
    }

    /**
     *
     *  Data Classes
     *
     */

    @Parcelize
    data class Chaptermark(val time: Double, val title: String) : Parcelable

    /**
     * Every field has a default, so CommentInfo() allows commenting and answering with a count of
     * zero.
     */
    @Parcelize
    data class CommentInfo(val enableCommenting: Boolean = true, val enableAnswering: Boolean = true, val count: Int = 0, val disabled: Boolean = false) : Parcelable

    /**
     * Each link is nullable and mutable, so Connections() means no platform links at all.
     */
    @Parcelize
    data class Connections(var itunes : String? = null, var spotify : String? = null, var deezer : String? = null, var google : String? = null, var podimo : String? = null) : Parcelable

    /**
     * Every property has a default, so Episode() yields an empty episode whose number and duration
     * are 0 rather than null.
     */
    @Parcelize
    data class Episode(
        var media : Media? = null,
        var coverUrl : String? = null,
        var title : String? = null,
        var subtitle : String? = null,
        var description : String? = null,
        var chaptermarks : List<Chaptermark>? = null,
        var url : String? = null,
        var embedCode : String? = null,
        var number : Long = 0L,
        var duration : Long = 0L,
        var published_at : ZonedDateTime? = null,
        var updated_at : ZonedDateTime? = null
    ) : Parcelable

    /**
     * url may be null while type is required.
     */
    @Parcelize
    data class Media(val length : Double, val type : String, val url : String?) : Parcelable

}
