/*
 * Builds Retrofit instances on the shared OkHttp client and runs API calls so that exceptions come
 * back as error results. createRetrofit checks the base URL, derives a customised client only when
 * the caller passes a configure lambda, and attaches the given JSON converter. executeSafe runs a
 * suspending call, turns a thrown Exception into an ApiError through ErrorMapper and logs it when
 * the Network category allows.
 */
package app.network

import app.error.ErrorMapper
import app.http.HttpHelper
import app.http.retrofit.ApiError
import app.http.retrofit.ApiResult
import net.valnelor.JsonConverterFactory
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {

    /** This factory, for callers that reach it through an instance field. */
    @JvmField
    val instance: RetrofitFactory = this

    @JvmStatic
    fun createRetrofit(
        baseUrl: String,
        converter: JsonConverterFactory,
        configureClient: ((OkHttpClient.Builder) -> Unit)?
    ): Retrofit {
        // toHttpUrl throws IllegalArgumentException for a string that is not a valid http or https
        // URL.
        val parsedUrl = baseUrl.toHttpUrl()
        val segments = parsedUrl.pathSegments
        if ("" != segments[segments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $parsedUrl")
        }
        // use shared client, optionally adjusted by the caller
        val clientNew = if (configureClient != null) {
            // newBuilder starts from the shared client's settings, so the caller's changes apply
            // only to the new client and leave the shared one untouched.
            val builder = (HttpHelper.httpClient.value as OkHttpClient).newBuilder()
            configureClient(builder)
            builder.build()
        } else {
            HttpHelper.httpClient.value as OkHttpClient
        }
        return Retrofit.Builder()
            .baseUrl(parsedUrl)
            .client(clientNew)
            .addConverterFactory(converter)
            .build()
    }

    suspend fun executeSafe(block: suspend () -> ApiResult): ApiResult {
        return try {
            block()
        } catch (e: Exception) {
            val result = ErrorMapper.httpResultFromException(e)
            val category = LogCategory.Network
            // The error is logged only when the Network category's minimum priority value is 6 or
            // lower.
            if (category.minPriority.value <= 6) {
                val logger = Logger.instance ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "executeSE($block), result: $result", e)
            }
            // Each Exception ends as an ApiError that wraps the mapped result, so the caller gets
            // an ApiResult instead of the throw.
            ApiError(result)
        }
    }
}
