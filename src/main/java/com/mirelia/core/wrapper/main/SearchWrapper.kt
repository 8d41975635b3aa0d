/*
 * Turns a Search response into a GetSearchResponse, taking the paging data from meta and
 * converting each result ContentItem to a SearchResult. That conversion matches the gallery
 * mapping field for field, but it leaves out gallery items and never sets a special type or layout
 * template.
 */
package com.mirelia.core.wrapper.main

import com.mirelia.core.event.Pages
import com.mirelia.core.model.deepsea.SearchResult
import com.mirelia.core.model.event.response.GetSearchResponse
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.Search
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
import com.mirelia.core.wrapper.toDeepSeaVideo
import com.mirelia.core.wrapper.toDeepSeaPushTopics
import com.mirelia.core.wrapper.isPremiumToMpliLockruleList
import com.mirelia.core.wrapper.getPolicyAgencyId
import com.mirelia.core.wrapper.getAgencyId

/**
 * When meta is null, Pages is still built, with null current and next values. A null results list
 * gives null results, while an empty one gives an empty array, and the mapping keeps the order of
 * the results.
 */
fun Search.toDeepSeaSearch() =
    GetSearchResponse(
        resultsTotal = meta?.resultCount,
        pages = Pages(
            current = meta?.currentPage,
            next = meta?.nextPage
        ),
        results = results?.map { contentItem -> contentItem.toDeepSeaSearchResult() }?.toTypedArray()
    )

/**
 * If type is null or toTypeId returns null, typeId falls back to 4193, so every result carries a
 * type id. isCooperation likewise defaults to false when fields or its flag is missing.
 */
fun ContentItem.toDeepSeaSearchResult() = SearchResult(
    id = id,
    typeId = type?.toTypeId() ?: 4193,
    mpliLockruleOverruled = fields?.isPremium?.not(),
    mpliLockruleList = isPremiumToMpliLockruleList(fields?.isPremium),
    specialType = null,
    layoutTemplate = null,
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
    freehtml = htmlContent,
    metadata = fields?.toDeepSeaMetadata(),
    author = fields?.author,
    podcast = podcast?.toDeepSeaPodcast(),
    openInWebView = fields?.appAsWeb,
    videoJwp = videoJwp?.toDeepSeaVideo(),
    isCooperation = fields?.isCooperation ?: false,
    pushTopics = pushTopics.toDeepSeaPushTopics()
)
