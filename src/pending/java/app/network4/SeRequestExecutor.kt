/*
 * Runs a suspending request block and returns its result, turning any exception thrown by the
 * block into an ApiError instead of letting it propagate. For a Retrofit HttpException, the error
 * body is parsed as a DradeniaErrorResponse, and a USER_ACCOUNT_DELETED code gets its own ApiError
 * with a localized message. Every other failure, HTTP or not, is mapped by
 * HttpUtils.httpResultFromException, logged at error level and wrapped in ApiError. Logging falls
 * back to LoggerDefault when no Logger instance is set.
 */
package app.network4

import app.common.ResourceStrings
import app.log.ResultInfo
import app.net.HttpUtils
import json.JsonFactory
import app.ui.handlers.AuthErrorHandler
import com.dradenia.android.library.androidCore.utils.errors.DradeniaErrorResponse
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import retrofit2.HttpException
import app.api.ApiError
import app.api.ApiResult

object SeRequestExecutor {

    /**
     * Exceptions from the block come back as an ApiError, so callers branch on the ApiResult type
     * rather than catching exceptions.
     */
    suspend fun execute(block: suspend () -> ApiResult): ApiResult {
        val defaultLogger: ILogger = LoggerDefault
        return try {
            // if we are able to execute request correctly, we can just
            // return result
            block.invoke()
        } catch (e: Exception) {
            // there was an error somewhere, we need to analyze reason
            if (e is HttpException) {
                // we can read info from parsed error response (if available)
                val body = e.response()?.errorBody()?.string() ?: ""
                // A missing body becomes "". A body that fails to parse is logged and yields null,
                // so the error-code check below is skipped.
                val jWrongRequest = try {
                    JsonFactory.moshi.value.adapter(DradeniaErrorResponse::class.java).fromJson(body)
                } catch (e1: Exception) {
                    // log only if warnings are enabled for the category
                    if (LogCategory.DEFAULT.minPriority.value <= 5) {
                        (Logger.instance ?: defaultLogger).w(
                            Logger.getTag(LogCategory.DEFAULT, null),
                            "fromJson($body)",
                            e1
                        )
                    }
                    null
                }
                if (LogCategory.DEFAULT.minPriority.value <= 5) {
                    (Logger.instance ?: defaultLogger).w(
                        Logger.getTag(LogCategory.DEFAULT, null),
                        "executeSEDradenia($block), error: $jWrongRequest",
                        null
                    )
                }
                // Only this error code short-circuits; any other code, or no parsed body, falls
                // through to the generic mapping below.
                if (jWrongRequest != null && jWrongRequest.errorCode == "USER_ACCOUNT_DELETED") {
                    val message = ResourceStrings.getString(R.string.problem_user_account_deleted)
                    val debugInfo = com.dradenia.android.library.logger.Logger.callerTag()
                    // The ResultInfo bundles code 11400, an AuthErrorHandler holding the original
                    // exception and message, and the caller tag as debug info.
                    return ApiError(
                        ResultInfo(
                            11400,
                            AuthErrorHandler(1, e, message),
                            debugInfo
                        )
                    )
                }
            }

            // try to process result
            val httpResult = HttpUtils.httpResultFromException(e)
            // Non-HTTP exceptions reach this point directly, along with HTTP errors not handled
            // above.
            if (LogCategory.DEFAULT.minPriority.value <= 6) {
                (Logger.instance ?: defaultLogger).e(
                    Logger.getTag(LogCategory.DEFAULT, null),
                    "executeSEDradenia($block), result: $httpResult",
                    e
                )
            }
            ApiError(httpResult)
        }
    }

}
