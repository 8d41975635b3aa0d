/*
 * Fetches epaper issue lists from four endpoints and turns each reply into adapter items. Each
 * public method runs its call on the IO dispatcher through NetworkUtils.safeApiCall, then hands
 * the result to checkResponse. checkResponse keeps only the android list, sorts it and tags the
 * cover URIs. A result that is not Success gives an empty list, so callers never see an error.
 */
package com.mirelia.epaper.data

import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.remote.network.NetworkUtils
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.model.TargetDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SafeEpaperApi(
    private val api: EpaperApi,
    private val patronApi: EpaperPatronApi,
) {

    /**
     * Every request in this class is sent through this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns an empty list when the result is not Success or when the android list is null.
     * Otherwise items come out sorted ascending by publishedDate.
     */
    private fun checkResponse(response: NetworkResult<TargetDevice>): List<EpaperAdapterItem.EpaperIssue> {
        val listOfEpaper = mutableListOf<EpaperAdapterItem.EpaperIssue>()
        when (response) {
            is NetworkResult.Success -> {
                response.data.android?.let { list ->
                    list.sortedBy { it.publishedDate }
                        .map {
                            // Appends "?" and updatedDate to both cover URIs, so "c.jpg" with
                            // updatedDate U becomes "c.jpg?U". The URI then changes whenever
                            // updatedDate changes.
                            val epaper = it.copy(
                                coverImageSmallUri = "${it.coverImageSmallUri}?${it.updatedDate}",
                                coverImageThumbnailUri = "${it.coverImageThumbnailUri}?${it.updatedDate}",
                            )

                            // Items are added in the sorted order, and the returned list keeps
                            // that order.
                            listOfEpaper.add(EpaperAdapterItem.EpaperIssue(epaper))
                        }
                }
            }
            else -> {
                //NoOp
            }
        }

        return listOfEpaper
    }

    suspend fun getIssues(
        start: Int? = null,
        limit: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        sortOrder: EpaperApiSortOrder
    ): List<EpaperAdapterItem.EpaperIssue> {
        val response = NetworkUtils.safeApiCall(dispatcher) {
            // Only the device part of the reply reaches checkResponse.
            api.getIssues(start, limit, fromDate, toDate, sortOrder).device
        }
        return checkResponse(response)
    }

    suspend fun getMagazine(
        start: Int? = null,
        limit: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        sortOrder: EpaperApiSortOrder
    ): List<EpaperAdapterItem.EpaperIssue> {
        val response = NetworkUtils.safeApiCall(dispatcher) {
            // Unlike the other three methods, this one calls patronApi and passes sortOrder.order
            // instead of the enum itself.
            patronApi.getMagazine(start, limit, fromDate, toDate, sortOrder.order).device
        }
        return checkResponse(response)
    }

    suspend fun getShowcase(
        start: Int? = null,
        limit: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        sortOrder: EpaperApiSortOrder
    ): List<EpaperAdapterItem.EpaperIssue> {
        val response = NetworkUtils.safeApiCall(dispatcher) {
            api.getShowcase(start, limit, fromDate, toDate, sortOrder).device
        }
        return checkResponse(response)
    }

    suspend fun getSpecialIssues(
        start: Int? = null,
        limit: Int? = null,
        fromDate: String? = null,
        toDate: String? = null,
        sortOrder: EpaperApiSortOrder
    ): List<EpaperAdapterItem.EpaperIssue> {
        val response = NetworkUtils.safeApiCall(dispatcher) {
            api.getSpecialIssues(start, limit, fromDate, toDate, sortOrder).device
        }
        return checkResponse(response)
    }
}
