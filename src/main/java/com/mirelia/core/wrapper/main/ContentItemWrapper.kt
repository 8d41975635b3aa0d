/*
 * Converts a patron ContentItem into a deep-sea ContentItem in one call, passing each field
 * through shared helpers from com.mirelia.core.wrapper. The caller supplies the group options,
 * which drive specialType and layoutTemplate, along with packages that are already converted and a
 * column preference. Nested items are not converted here.
 */
package com.mirelia.core.wrapper.main

import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.deepsea.PreferredColumns
import com.mirelia.core.wrapper.getAgencyId
import com.mirelia.core.wrapper.getLayoutTemplate
import com.mirelia.core.wrapper.getPolicyAgencyId
import com.mirelia.core.wrapper.getSpecialtype
import com.mirelia.core.wrapper.isPremiumToMpliLockruleList
import com.mirelia.core.wrapper.toDeepSeaAuthorChannel
import com.mirelia.core.wrapper.toDeepSeaBadge
import com.mirelia.core.wrapper.toDeepSeaChannel
import com.mirelia.core.wrapper.toDeepSeaCommentInfo
import com.mirelia.core.wrapper.toDeepSeaImageWithText
import com.mirelia.core.wrapper.toDeepSeaMetadata
import com.mirelia.core.wrapper.toDeepSeaMultimedia
import com.mirelia.core.wrapper.toDeepSeaPodcast
import com.mirelia.core.wrapper.toDeepSeaPushTopics
import com.mirelia.core.wrapper.toDeepSeaTeaser
import com.mirelia.core.wrapper.toDeepSeaVideo
import com.mirelia.core.wrapper.toRelativeWebUrl
import com.mirelia.core.wrapper.toTypeId

/**
 * groupOptionList must be given but may be null. packages defaults to null and preferredColumns to
 * NONE, and both are passed through unchanged.
 */
fun com.mirelia.core.model.patron.ContentItem.toDeepSeaContentItem(
    groupOptionList: List<GroupOptions>?,
    packages: List<ContentItem>? = null,
    preferredColumns: PreferredColumns = PreferredColumns.NONE
): com.mirelia.core.model.deepsea.ContentItem {
    // isPremium true gives mpliLockruleOverruled false, and a null isPremium leaves it null.
    // ressortPath is null when homeSection is null. isCooperation falls back to false when fields
    // or the flag is missing. The same isSponsored value decides both policyAgencyId and agencyId.
    return com.mirelia.core.model.deepsea.ContentItem(
        id = id,
        typeId = type?.toTypeId(),
        mpliLockruleOverruled = fields?.isPremium?.not(),
        //Lockrule
        mpliLockruleList = isPremiumToMpliLockruleList(fields?.isPremium),
        specialType = getSpecialtype(groupOptionList),
        layoutTemplate = getLayoutTemplate(
            groupOptionList,
            this.fields?.layoutOptions
        ),
        title = title,
        lead = lead,
        kicker = kicker,
        date = updated,
        image = image?.toDeepSeaImageWithText(),
        multimedia = toDeepSeaMultimedia(),
        badge = badge?.toDeepSeaBadge(),
        commentInfo = fields?.commentInfo?.toDeepSeaCommentInfo(),
        channels = fields?.toDeepSeaChannel(),
        allAuthors = authors?.toDeepSeaAuthorChannel(),
        webUrl = href,
        relativeWebUrl = this.toRelativeWebUrl(),
        ressortPath = this.homeSection?.path,
        policyAgencyId = getPolicyAgencyId(this.fields?.isSponsored),
        agencyId = getAgencyId(this.fields?.isSponsored),
        freehtml = this.htmlContent,
        metadata = fields?.toDeepSeaMetadata(),
        author = fields?.author,
        podcast = podcast?.toDeepSeaPodcast(),
        openInWebView = this.fields?.appAsWeb,
        videoJwp = this.videoJwp?.toDeepSeaVideo(),
        preferredColumns = preferredColumns,
        packages = packages,
        isCooperation = fields?.isCooperation ?: false,
        teaser = this.toDeepSeaTeaser(),
        pushTopics = this.pushTopics.toDeepSeaPushTopics()
    )
}
