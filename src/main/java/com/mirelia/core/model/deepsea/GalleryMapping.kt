/*
 * Converts ContentItem values into Gallery values by copying their shared properties, either for
 * one item or for a whole list in order.
 */
package com.mirelia.core.model.deepsea

/**
 * Keeps the list's order and size; an empty list yields an empty list.
 */
fun List<ContentItem>.toGallery(): List<Gallery> {
    return this.map { it.toGallery() }
}

/**
 * Only the properties named here are copied. metadata, storylistMetadata, author, ressort,
 * podcast, openInWebView, sectionTitle, videoJwp and teaser stay null, preferredColumns stays NONE
 * and isCooperation stays false, which are Gallery's defaults.
 */
fun ContentItem.toGallery(): Gallery {
    return Gallery(
        id = this.id,
        typeId = this.typeId,
        mpliLockruleOverruled = this.mpliLockruleOverruled,
        mpliLockruleList = this.mpliLockruleList,
        specialType = this.specialType,
        layoutTemplate = this.layoutTemplate,
        title = this.title,
        lead = this.lead,
        kicker = this.kicker,
        date = this.date,
        saveDate = this.saveDate,
        image = this.image,
        multimedia = this.multimedia,
        badge = this.badge,
        packages = this.packages,
        commentInfo = this.commentInfo,
        channels = this.channels,
        allAuthors = this.allAuthors,
        webUrl = this.webUrl,
        relativeWebUrl = this.relativeWebUrl,
        ressortPath = this.ressortPath,
        policyAgencyId = this.policyAgencyId,
        agencyId = this.agencyId,
        globalCss = this.globalCss,
        type = this.type,
        typeName = this.typeName,
        items = this.items,
        freehtml = this.freehtml,
        pushTopics = this.pushTopics
    )
}
