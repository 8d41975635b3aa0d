/*
 * Search response with the total count, paging info and result array; every field is nullable, and
 * the error code is handed to BaseResponse.
 */
package com.mirelia.core.model.event.response

import com.mirelia.core.event.Pages
import com.mirelia.core.model.deepsea.SearchResult

class GetSearchResponse(
        val resultsTotal: Int? = null,
        val pages: Pages? = null,
        val results: Array<SearchResult>? = null,
        error: Int? = null)
    : BaseResponse(error)
