/*
 * Adds app version and platform headers to outgoing requests and forces cache-only reads while the
 * device reports no network. It also passes the paid-content stage from a response header to
 * StageHelper. Exceptions from building or proceeding are caught and replaced by an empty
 * synthetic response with status 499, so callers see an HTTP error rather than an IOException.
 */
package com.mirelia.core.remote.network

import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.core.util.StageHelper
import java.net.SocketException
import java.net.SocketTimeoutException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class PresseInterceptor @Inject constructor(
    private val coreBaseUtils: CoreBaseUtils,
    private val stageHelper: StageHelper
) : Interceptor {

    val MAX_STALE = Integer.MAX_VALUE


    override fun intercept(chain: Interceptor.Chain): Response {
        lateinit var request: Request
        try {
            val newBuilder = chain.request().newBuilder()

            // While offline, a cached entry of any age is accepted. With nothing cached, OkHttp
            // answers 504 without touching the network.
            if (!coreBaseUtils.isNetworkAvailable()) {
                newBuilder.addHeader(
                    "Cache-Control", "max-stale=$MAX_STALE, only-if-cached"
                )
            }

            newBuilder.addHeader("X-App-Version", coreBaseUtils.getPureVersionString())
            newBuilder.addHeader("X-App-Platform", "android")

            // This header is added only when the URL contains the e-paper base URL string.
            if (chain.request().url.toString().contains(coreBaseUtils.epaperBaseUrl)) {
                newBuilder.addHeader("x-mobile-app", "DPR")
            }

            request = newBuilder.build()
            val response = chain.proceed(request)


            val stage = response.headers.get("X-Paid-Content-Stage");
            if (stage != null) {
                try {
                    // A non-numeric value makes toInt throw, so the catch logs it and
                    // setPremiumStage is skipped.
                    val toInt = response.headers.get("X-Paid-Content-Stage")?.toInt()
                    stageHelper.setPremiumStage(toInt)

                } catch (e: Exception) {

                    e.printStackTrace()

                }
            }

            return response

        } catch (e: SocketTimeoutException) {
            // Timeouts and socket failures map to the same 499 shape, and only the message text
            // differs.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .body("".toResponseBody())
                .code(499)
                .message("Timeout")
                .build()

        } catch (e: SocketException) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .body("".toResponseBody())
                .code(499)
                .message("error")
                .build()

        } catch (e: Exception) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .body("".toResponseBody())
                .code(499)
                .message("error")
                .build()
        }
    }

}
