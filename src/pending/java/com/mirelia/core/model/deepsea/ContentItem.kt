package com.mirelia.core.model.deepsea

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Kept so shrinking does not rename the fields Gson fills by reflection. The JSON key
 * "contentItems" lands in contentitems. galleryItems is a JVM transient field, so Gson skips it.
 */
@Keep
@Parcelize
data class ContentItem(
    override val id: Int = 0,
    override val typeId: Int? = null,
    override val mpliLockruleOverruled: Boolean? = null,
    override val mpliLockruleList: String? = null,
    override val specialType: String? = null,
    override val layoutTemplate: String? = null,
    override val title: String? = null,
    override val lead: String? = null,
    override val kicker: String? = null,
    override val date: String? = null,
    override val saveDate: Long? = null,
    override val image: ImageWithText? = null,
    override val multimedia: Multimedia? = null,
    override val badge: Badge? = null,
    override val packages: List<ContentItem>? = null,
    override val commentInfo: CommentInfo? = null,
    override val channels: List<Channel>? = null,
    override val allAuthors: List<AuthorChannel>? = null,
    override val webUrl: String? = null,
    override val relativeWebUrl: String? = null,
    override val ressortPath: String? = null,
    override val policyAgencyId: Int? = null,
    override val agencyId: Int? = null,
    override val globalCss: String? = null,
    override val type: Int? = null,
    override val typeName: String? = null,
    @SerializedName("contentItems") val contentitems: List<ContentItem>? = null,
    val items: List<Image>? = null,
    override val freehtml: String? = null,
    override val metadata: Metadata? = null,
    override val storylistMetadata: StorylistMetadata? = null,
    val articles: List<ContentItem>? = null,
    val correlationId: String? = null,
    override val author: String? = null,
    val recoModelVersion: String? = null,
    override val ressort: String? = null,
    override val podcast: Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    val consentDetails: Article.ConsentDetails? = null,
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val videoJwp: Video? = null,
    override val isCooperation: Boolean = false,
    @Transient
    val galleryItems: List<IContentItem>? = null,
    override val teaser: Teaser? = null,
    override val pushTopics: List<PushTopic>? = null,
) : Parcelable, IContentItem {

    // Both fields are non-null, so every comment-info object states whether commenting is open and
    // the count.
    @Keep
    @Parcelize
    data class CommentInfo(
        override val commentingOpen: Boolean,
        override val commentCount: Int
    ) : ICommentInfo, Parcelable

    // All three fields may be null.
    @Keep
    @Parcelize
    data class Badge(
        override val title: String?,
        override val kicker: String?,
        override val image: String?,
    ) : IBadge, Parcelable

    // Name and label are required. The contact and image fields may be null.
    @Keep
    @Parcelize
    data class AuthorChannel(
        override val name: String,
        override val label: String,
        override val email: String?,
        override val mailToLink: String?,
        override val imageUrl: String?
    ) : IAuthor, Parcelable

    // The id is a String taken from the JSON key "content_type_id". The channel's own numeric id
    // is separate.
    @Keep
    @Parcelize
    data class Channel(
        @SerializedName("content_type_id")
        override val contentTypeId: String,
        override val id: Int,
        override val title: String
    ) : IChannel, Parcelable

    // Kept and parcelable like its parent, so it survives shrinking and can travel in a bundle
    // with the item.
    @Keep
    @Parcelize
    data class Metadata(
        override val fb: String?,
        override val tw: String?,
        override val vs: String?
    ) : IMetadata, Parcelable

    // The themes list may be null as well as empty, so readers should handle both.
    @Keep
    @Parcelize
    data class StorylistMetadata(
        val themes: List<String>?
    ) : Parcelable

    // Every field may be null, including duration.
    @Keep
    @Parcelize
    data class Podcast(
        override val duration: Long?,
        override val audioUrl: String?,
        override val udiUrl: String?,
    ) : IPodcast, Parcelable

    // True only when freehtml has at least one character. A null or empty value gives false, and
    // openInWebView is not consulted here.
    override fun isWebView(): Boolean = !freehtml.isNullOrEmpty()

    // Lists a fixed subset of fields. packages, galleryItems, teaser, pushTopics, videoJwp and
    // isCooperation are left out, so new fields must be added by hand.
    override fun toString(): String {
        // Nested lists such as contentitems and articles print recursively, so deep trees give
        // long strings.
        return "ContentItem(id=$id, typeId=$typeId, " +
                "mpliLockruleOverruled=$mpliLockruleOverruled, " +
                "mpliLockruleList=$mpliLockruleList, specialType=$specialType, " +
                "layoutTemplate=$layoutTemplate, title=$title, lead=$lead, kicker=$kicker, " +
                "date=$date, saveDate=$saveDate, image=$image, multimedia=$multimedia, " +
                "badge=$badge, commentInfo=$commentInfo, channels=$channels, " +
                "allAuters=$allAuthors, webUrl=$webUrl, relativeWebUrl=$relativeWebUrl, " +
                "ressortPath=$ressortPath, policyAgencyId=$policyAgencyId, agencyId=$agencyId, " +
                "globalCss=$globalCss, type=$type, typeName=$typeName, contentitems=$contentitems, " +
                "items=$items, freehtml=$freehtml, metadata=$metadata, " +
                "storylistMetadata=$storylistMetadata, articles=$articles, " +
                "correlationId=$correlationId, author=$author, recoModelVersion=$recoModelVersion,  " +
                "ressort=$ressort, podcast=$podcast, openInWebView=$openInWebView, sectionTitle=$sectionTitle, " +
                "consentDetails=$consentDetails, preferredColumns=$preferredColumns)"
    }
}
