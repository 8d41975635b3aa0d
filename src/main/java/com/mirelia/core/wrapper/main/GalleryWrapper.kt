/*
 * Converts a ContentItem into a deepsea Gallery by copying its plain fields and handing each
 * nested part (image, badge, authors, gallery items, podcast, video and others) to the shared
 * converters in the wrapper package. Every optional source property is reached through safe calls,
 * so a missing part yields a null field rather than an exception. The exception is isCooperation,
 * which falls back to false.
 */
package com.mirelia.core.wrapper.main

import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.wrapper.isBreakfast
import com.mirelia.core.wrapper.toTypeId
import com.mirelia.core.wrapper.toDeepSeaImageWithText
import com.mirelia.core.wrapper.toDeepSeaMultimedia
import com.mirelia.core.wrapper.toDeepSeaBadge
import com.mirelia.core.wrapper.toDeepSeaCommentInfo
import com.mirelia.core.wrapper.toDeepSeaChannel
import com.mirelia.core.wrapper.toDeepSeaAuthorChannel
import com.mirelia.core.wrapper.toRelativeWebUrl
import com.mirelia.core.wrapper.toDeepSeaMetadata
import com.mirelia.core.wrapper.toDeepSeaPodcast
import com.mirelia.core.wrapper.toGalleryItems
import com.mirelia.core.wrapper.toDeepSeaVideo
import com.mirelia.core.wrapper.toDeepSeaPushTopics
import com.mirelia.core.wrapper.isPremiumToMpliLockruleList
import com.mirelia.core.wrapper.getLayoutTemplate
import com.mirelia.core.wrapper.getPolicyAgencyId
import com.mirelia.core.wrapper.getAgencyId

/**
 * Premium state feeds two fields: isPremium true gives mpliLockruleOverruled false, false gives
 * true, and a null fields or flag gives null, while the lock rule list is derived from the same
 * nullable flag. groupOptions is wrapped in a one-element list for getLayoutTemplate, or passed as
 * null when absent.
 */
fun ContentItem.toDeepSeaGallery() = Gallery(
    id = id,
    typeId = type?.toTypeId(),
    mpliLockruleOverruled = fields?.isPremium?.not(),
    mpliLockruleList = isPremiumToMpliLockruleList(fields?.isPremium),
    specialType = groupOptions?.isBreakfast,
    layoutTemplate = getLayoutTemplate(groupOptions?.let { listOf(it) }, fields?.layoutOptions),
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
    relativeWebUrl = toRelativeWebUrl(),
    ressortPath = homeSection?.path,
    policyAgencyId = getPolicyAgencyId(fields?.isSponsored),
    agencyId = getAgencyId(fields?.isSponsored),
    items = galleryItems?.toGalleryItems(),
    freehtml = htmlContent,
    metadata = fields?.toDeepSeaMetadata(),
    author = fields?.author,
    podcast = podcast?.toDeepSeaPodcast(),
    openInWebView = fields?.appAsWeb,
    videoJwp = videoJwp?.toDeepSeaVideo(),
    isCooperation = fields?.isCooperation ?: false,
    pushTopics = pushTopics.toDeepSeaPushTopics()
)
