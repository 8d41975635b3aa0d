/*
 * Holds one content entry as an immutable value. The value is read from JSON through Gson
 * annotations, passed between Android components as a Parcelable and exposed through the
 * IContentItem interface. Entries nest, because packages, contentitems and articles are lists of
 * this same type, so one instance can carry a whole tree of items. The class body replaces the
 * data-class equals, hashCode and toString with hand-written versions. All three walk the
 * properties in declaration order and reach nested items through the lists' own equals, hashCode
 * and toString.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import kotlinx.parcelize.Parcelize

/**
 * Gson reads the JSON key contentItems into contentitems because of the SerializedName annotation.
 * Gson skips transient fields by default, so galleryItems is not read from or written to JSON.
 * Besides id, the only non-nullable properties are preferredColumns and isCooperation.
 */
@Parcelize
data class ContentItem(

    override val id: Int,

    override val typeId: Int?,

    override val mpliLockruleOverruled: Boolean?,

    override val mpliLockruleList: String?,

    override val specialType: String?,

    override val layoutTemplate: String?,

    override val title: String?,

    override val lead: String?,

    override val kicker: String?,

    override val date: String?,

    override val saveDate: Long?,

    override val image: ImageWithText?,

    override val multimedia: Multimedia?,

    override val badge: Badge?,

    override val packages: List<ContentItem>?,

    override val commentInfo: CommentInfo?,

    override val channels: List<Channel>?,

    override val allAuthors: List<AuthorChannel>?,

    override val webUrl: String?,

    override val relativeWebUrl: String?,

    override val ressortPath: String?,

    override val policyAgencyId: Int?,

    override val agencyId: Int?,

    override val globalCss: String?,

    override val type: Int?,

    override val typeName: String?,

    @SerializedName("contentItems")
    override val contentitems: List<ContentItem>?,

    override val items: List<Image>?,

    override val freehtml: String?,

    override val metadata: Metadata?,

    override val storylistMetadata: StorylistMetadata?,

    override val articles: List<ContentItem>?,

    override val correlationId: String?,

    override val author: String?,

    override val recoModelVersion: String?,

    override val ressort: String?,

    override val podcast: Podcast?,

    override val openInWebView: Boolean?,

    override val sectionTitle: String?,

    override val consentDetails: Article.ConsentDetails?,

    override val preferredColumns: PreferredColumns,

    override val videoJwp: Video?,

    override val isCooperation: Boolean,

    @Transient
    override val galleryItems: List<IContentItem>? = null,

    override val teaser: Teaser?,

    override val pushTopics: List<PushTopic>?,

) : Parcelable, IContentItem {

    // Two items are equal when every property checked below matches. The checks run in declaration
    // order and stop at the first mismatch, so scalar fields such as id are compared before the
    // nested lists.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This type check means an item of another IContentItem implementation is never equal to a
        // ContentItem, even when every shared property has the same value.
        if (other !is ContentItem) return false

        if (id != other.id) return false
        if (typeId != other.typeId) return false
        if (mpliLockruleOverruled != other.mpliLockruleOverruled) return false
        if (mpliLockruleList != other.mpliLockruleList) return false
        if (specialType != other.specialType) return false
        if (layoutTemplate != other.layoutTemplate) return false
        if (title != other.title) return false
        if (lead != other.lead) return false
        if (kicker != other.kicker) return false
        if (date != other.date) return false
        if (saveDate != other.saveDate) return false
        if (image != other.image) return false
        if (multimedia != other.multimedia) return false
        if (badge != other.badge) return false
        // List equality compares elements pairwise, which calls this method again on each nested
        // ContentItem in packages, contentitems and articles, so the cost grows with the size of
        // the whole tree.
        if (packages != other.packages) return false
        if (commentInfo != other.commentInfo) return false
        if (channels != other.channels) return false
        if (allAuthors != other.allAuthors) return false
        if (webUrl != other.webUrl) return false
        if (relativeWebUrl != other.relativeWebUrl) return false
        if (ressortPath != other.ressortPath) return false
        if (policyAgencyId != other.policyAgencyId) return false
        if (agencyId != other.agencyId) return false
        if (globalCss != other.globalCss) return false
        if (type != other.type) return false
        if (typeName != other.typeName) return false
        if (contentitems != other.contentitems) return false
        if (items != other.items) return false
        if (freehtml != other.freehtml) return false
        if (metadata != other.metadata) return false
        if (storylistMetadata != other.storylistMetadata) return false
        if (articles != other.articles) return false
        if (correlationId != other.correlationId) return false
        if (author != other.author) return false
        if (recoModelVersion != other.recoModelVersion) return false
        if (ressort != other.ressort) return false
        if (podcast != other.podcast) return false
        if (openInWebView != other.openInWebView) return false
        if (sectionTitle != other.sectionTitle) return false
        if (consentDetails != other.consentDetails) return false
        if (preferredColumns !== other.preferredColumns) return false
        if (videoJwp != other.videoJwp) return false
        if (isCooperation != other.isCooperation) return false
        // galleryItems takes part in equality although it never comes from JSON, so two items
        // parsed from the same JSON differ once only one of them has gallery items attached.
        if (galleryItems != other.galleryItems) return false
        if (teaser != other.teaser) return false
        if (pushTopics != other.pushTopics) return false

        // Reached only when every check above passed.
        return true
    }

    // Folds each property into the running value as result = 31 * result + h, where h is 0 for a
    // null property. Items that pass equals therefore get the same hash, which HashMap and HashSet
    // rely on.
    override fun hashCode(): Int {
        // Worked example: with id = 5 the result starts at 5, and a null typeId then gives 31 * 5
        // + 0 = 155. The next step gives 155 * 31 = 4805 when mpliLockruleOverruled is also null,
        // and Int overflow wraps silently as more fields are added.
        var result = id.hashCode()
        result = 31 * result + (typeId?.hashCode() ?: 0)
        result = 31 * result + (mpliLockruleOverruled?.hashCode() ?: 0)
        result = 31 * result + (mpliLockruleList?.hashCode() ?: 0)
        result = 31 * result + (specialType?.hashCode() ?: 0)
        result = 31 * result + (layoutTemplate?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (lead?.hashCode() ?: 0)
        result = 31 * result + (kicker?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (saveDate?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (multimedia?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        // Hashing a list hashes each element, so for packages, contentitems and articles this
        // method runs again for every nested item in the tree.
        result = 31 * result + (packages?.hashCode() ?: 0)
        result = 31 * result + (commentInfo?.hashCode() ?: 0)
        result = 31 * result + (channels?.hashCode() ?: 0)
        result = 31 * result + (allAuthors?.hashCode() ?: 0)
        result = 31 * result + (webUrl?.hashCode() ?: 0)
        result = 31 * result + (relativeWebUrl?.hashCode() ?: 0)
        result = 31 * result + (ressortPath?.hashCode() ?: 0)
        result = 31 * result + (policyAgencyId?.hashCode() ?: 0)
        result = 31 * result + (agencyId?.hashCode() ?: 0)
        result = 31 * result + (globalCss?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (contentitems?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (freehtml?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (storylistMetadata?.hashCode() ?: 0)
        result = 31 * result + (articles?.hashCode() ?: 0)
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (recoModelVersion?.hashCode() ?: 0)
        result = 31 * result + (ressort?.hashCode() ?: 0)
        result = 31 * result + (podcast?.hashCode() ?: 0)
        result = 31 * result + (openInWebView?.hashCode() ?: 0)
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        result = 31 * result + (consentDetails?.hashCode() ?: 0)
        result = 31 * result + preferredColumns.hashCode()
        result = 31 * result + (videoJwp?.hashCode() ?: 0)
        // The non-nullable isCooperation adds 1 for true and 0 for false. The nullable Boolean
        // properties such as openInWebView go through the boxed Boolean.hashCode instead, which
        // gives 1231 or 1237 on the JVM.
        result = 31 * result + (if (isCooperation) 1 else 0)
        result = 31 * result + (galleryItems?.hashCode() ?: 0)
        result = 31 * result + (teaser?.hashCode() ?: 0)
        result = 31 * result + (pushTopics?.hashCode() ?: 0)
        return result
    }

    // Prints every property, and each nested list prints its items the same way. As a result, the
    // text for an item with packages or articles can be long, and it includes the full freehtml
    // and globalCss strings.
    override fun toString(): String {
        return "ContentItem(id=$id, typeId=$typeId, mpliLockruleOverruled=$mpliLockruleOverruled, mpliLockruleList=$mpliLockruleList, specialType=$specialType, layoutTemplate=$layoutTemplate, title=$title, lead=$lead, kicker=$kicker, date=$date, saveDate=$saveDate, image=$image, multimedia=$multimedia, badge=$badge, packages=$packages, commentInfo=$commentInfo, channels=$channels, allAuthors=$allAuthors, webUrl=$webUrl, relativeWebUrl=$relativeWebUrl, ressortPath=$ressortPath, policyAgencyId=$policyAgencyId, agencyId=$agencyId, globalCss=$globalCss, type=$type, typeName=$typeName, contentitems=$contentitems, items=$items, freehtml=$freehtml, metadata=$metadata, storylistMetadata=$storylistMetadata, articles=$articles, correlationId=$correlationId, author=$author, recoModelVersion=$recoModelVersion, ressort=$ressort, podcast=$podcast, openInWebView=$openInWebView, sectionTitle=$sectionTitle, consentDetails=$consentDetails, preferredColumns=$preferredColumns, videoJwp=$videoJwp, isCooperation=$isCooperation, galleryItems=$galleryItems, teaser=$teaser, pushTopics=$pushTopics)"
    }
}
