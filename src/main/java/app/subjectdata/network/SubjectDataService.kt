/*
 * Declares the two subject-data endpoints that Retrofit implements. Each call merges the caller's
 * header map with the fixed JSON headers and returns the raw Response, leaving status handling to
 * the caller.
 */
package app.subjectdata.network

import com.selmemex.plsdkandroid.model.PLSubjectData
import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SubjectDataService {

    /**
     * The identifying value is inserted into the path, and the fixed query asks for info=all.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("subjects/identifying-values/{identifying_value}?info=all")
    suspend fun getSubjectData(
        @HeaderMap headers: Map<String, String>,
        @Path("identifying_value") identifyingValue: Any?,
    ): Response<PLSubjectData>

    /** Retrofit refuses the wildcard Kotlin writes for the body's (open) value type. */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST(value = "subjects")
    suspend fun postSubjectData(
        @HeaderMap headers: Map<String, String>,
        @Body data: Map<String, @JvmSuppressWildcards JsonElement>,
    ): Response<PLSubjectData>
}
