/*
 * Builds a deep-sea Article from a patron ContentItem. The item is first passed through
 * unwrapPackageForArticle, and nearly every field is read from that result, while layout options
 * come from the outer item. Fields are converted by shared helpers from com.mirelia.core.wrapper.
 * Package entries are converted one by one through toDeepSeaContentItem.
 */
package com.mirelia.core.wrapper.main

import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.wrapper.getAgencyId
import com.mirelia.core.wrapper.isBreakfast
import com.mirelia.core.wrapper.getLayoutTemplate
import com.mirelia.core.wrapper.getPolicyAgencyId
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
import com.mirelia.core.wrapper.toDeepSeaVideo
import com.mirelia.core.wrapper.toRelativeWebUrl
import com.mirelia.core.wrapper.toTypeId
import com.mirelia.core.wrapper.unwrapPackageForArticle
import com.mirelia.core.wrapper.content.toDeepSeaContent

/**
 * Unlike toDeepSeaContentItem, specialType is taken from the unwrapped item's groupOptions,
 * ressortPath from smartAdPageId, and content is converted. No teaser or preferredColumns argument
 * is passed.
 */
fun ContentItem.toDeepSeaArticle(): Article {
    // Computed once so that every field below reads the same unwrapped item. Only layoutOptions is
    // read from this instead.
    val unwrappedPackagingArticle = this.unwrapPackageForArticle()
    // mpliLockruleOverruled inverts isPremium: true gives false, and null stays null. groupOptions
    // is wrapped in a one-element list for getLayoutTemplate, or passed as null when absent.
    // isCooperation falls back to false when fields or the flag is missing. Each package item is
    // converted with a null group option list and no packages of its own.
    return Article(
        id = unwrappedPackagingArticle.id,
        typeId = unwrappedPackagingArticle.type?.toTypeId(),
        mpliLockruleOverruled = unwrappedPackagingArticle.fields?.isPremium?.not(),
        //Lockrule
        mpliLockruleList = isPremiumToMpliLockruleList(unwrappedPackagingArticle.fields?.isPremium),
        specialType = unwrappedPackagingArticle.groupOptions?.isBreakfast,
        layoutTemplate = getLayoutTemplate(
            unwrappedPackagingArticle.groupOptions?.let { listOf(it) }, this.fields?.layoutOptions
        ),
        title = unwrappedPackagingArticle.title,
        lead = unwrappedPackagingArticle.lead,
        kicker = unwrappedPackagingArticle.kicker,
        date = unwrappedPackagingArticle.updated,
        image = unwrappedPackagingArticle.image?.toDeepSeaImageWithText(),
        multimedia = unwrappedPackagingArticle.toDeepSeaMultimedia(),
        badge = unwrappedPackagingArticle.badge?.toDeepSeaBadge(),
        commentInfo = unwrappedPackagingArticle.fields?.commentInfo?.toDeepSeaCommentInfo(),
        channels = unwrappedPackagingArticle.fields?.toDeepSeaChannel(),
        allAuthors = unwrappedPackagingArticle.authors?.toDeepSeaAuthorChannel(),
        webUrl = unwrappedPackagingArticle.href,
        relativeWebUrl = unwrappedPackagingArticle.toRelativeWebUrl(),
        ressortPath = unwrappedPackagingArticle.smartAdPageId,
        policyAgencyId = getPolicyAgencyId(unwrappedPackagingArticle.fields?.isSponsored),
        agencyId = getAgencyId(unwrappedPackagingArticle.fields?.isSponsored),
        freehtml = unwrappedPackagingArticle.htmlContent,
        metadata = unwrappedPackagingArticle.fields?.toDeepSeaMetadata(),
        author = unwrappedPackagingArticle.fields?.author,
        podcast = unwrappedPackagingArticle.podcast?.toDeepSeaPodcast(),
        openInWebView = unwrappedPackagingArticle.fields?.appAsWeb,
        videoJwp = unwrappedPackagingArticle.videoJwp?.toDeepSeaVideo(),
        isCooperation = unwrappedPackagingArticle.fields?.isCooperation ?: false,
        pushTopics = unwrappedPackagingArticle.pushTopics.toDeepSeaPushTopics(),
        content = unwrappedPackagingArticle.content?.toDeepSeaContent(),
        packages = unwrappedPackagingArticle.packageItems?.map { item ->
            item.toDeepSeaContentItem(
                null
            )
        }
    )
}
