/*
 * Fetches magazines as an Epaper using the same optional paging and date parameters as EpaperApi,
 * but sortOrder here is a plain String.
 */
package com.mirelia.epaper.data

import com.mirelia.epaper.model.Epaper
import retrofit2.http.GET
import retrofit2.http.Query

interface EpaperPatronApi {

    @GET("v3/magazines")
    suspend fun getMagazine(
        @Query("start") start: Int?,
        @Query("limit") limit: Int?,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?,
        @Query("sortOrder") sortOrder: String?
    ): Epaper

}
