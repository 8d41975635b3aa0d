/*
 * Builds the single Retrofit instance for the subject-data API once, in the constructor, and
 * exposes the generated service. Requests go through an OkHttp client with fixed timeouts, and
 * JSON bodies are converted with kotlinx.serialization.
 */
package app.subjectdata.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@ExperimentalSerializationApi
class RetrofitClient(
    baseUrl: String,
) {
    val subjectDataService: SubjectDataService
    init {
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

        val contentType = "application/json".toMediaType()
        // Response fields that PLSubjectData does not declare are skipped instead of making
        // deserialization fail.
        val json = Json { ignoreUnknownKeys = true }
        val retrofit: Retrofit = Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory(contentType))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

        subjectDataService = retrofit.create(SubjectDataService::class.java)
    }

    companion object {
        /**
         * Each timeout is 10 seconds, applied separately to connecting, reading and writing.
         */
        private const val CONNECT_TIMEOUT_SECONDS = 10L
        private const val READ_TIMEOUT_SECONDS = 10L
        private const val WRITE_TIMEOUT_SECONDS = 10L
    }
}
