/*
 * Declares Retrofit suspend calls that each fetch one page of issues as an Epaper. All three share
 * the same optional start, limit, date-range and sortOrder parameters, and Retrofit leaves out any
 * that are passed as null.
 */
package com.mirelia.epaper.data

import com.mirelia.epaper.model.Epaper
import retrofit2.http.GET
import retrofit2.http.Query

interface EpaperApi {

    @GET("dp/dp_die-presse/issues/?epubName=dp_die-presse_android")
    suspend fun getIssues(
        @Query("start") start: Int?,
        @Query("limit") limit: Int?,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?,
        @Query("sortOrder") sortOrder: EpaperApiSortOrder?,
    ): Epaper

    /**
     * Unlike the other two calls, this path has no fixed epubName query.
     */
    @GET("dp_magazine/schaufenster/issues/")
    suspend fun getShowcase(
        @Query("start") start: Int?,
        @Query("limit") limit: Int?,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?,
        @Query("sortOrder") sortOrder: EpaperApiSortOrder?
    ): Epaper

    @GET("dp/dp_sonderprodukte/issues/?epubName=dp_sonderprodukte_android")
    suspend fun getSpecialIssues(
        @Query("start") start: Int?,
        @Query("limit") limit: Int?,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?,
        @Query("sortOrder") sortOrder: EpaperApiSortOrder?,
    ): Epaper

}
