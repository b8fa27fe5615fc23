/*
 * Performs one license call through prefsHolder.prefs and wraps the outcome. A "GL-200" response
 * code yields Success carrying the returned entity or the whole response. Any other code yields
 * ApiError with a message looked up from value and that code. The Any return type leaves callers
 * to check which of the two came back.
 */
package app.license.task

import app.log.ResultInfo
import app.ui.support.MapAppHelper as AppMapContext
import app.result.ApiError
import app.result.Success
import com.dradenia.android.library.license.data.network.model.request.LicenseDeviceRequest
import com.dradenia.android.library.license.data.network.model.request.UnregisterDeviceRequest
import com.dradenia.android.library.logger.Logger

// type 0 loads the license info, 1 registers the device, any other value unregisters it
suspend fun licenseRequest(type: Int, prefsHolder: PrefsHolder, value: String): Any {
    val api = prefsHolder.prefs

    return when (type) {
        0 -> {
            val response = api.getLicenseInfo(value)
            // A null status or code makes this comparison false, so it is treated as a failure.
            if (response.responseStatus?.responseCode == "GL-200") {
                val entity = response.licenseEntity!!
                Success(entity)
            } else {
                val code = response.responseStatus?.responseCode ?: ""
                val message = AppMapContext.getLicenseErrorMessage(value, code)

                ApiError(
                    ResultInfo(11651, com.dradenia.android.library.logger.Logger.callerTag()).apply {
                        title = message
                        this.message = ""
                        details = null
                    }
                )
            }
        }

        1 -> {
            val body = LicenseDeviceRequest(value)
            val response = api.registerDevice(body)
            val code = response.responseStatus?.responseCode ?: ""
            if (code == "GL-200") {
                Success(response.licenseDeviceEntity!!)
            } else {
                // Registration failures reuse code 11651 from the load branch, while unregister
                // failures below use 11655.
                ApiError(
                    11651,
                    4,
                    AppMapContext.getLicenseErrorMessage(value, code)
                )
            }
        }

        else -> {
            val body = UnregisterDeviceRequest(value)
            val response = api.unregisterDevice(body)
            // No safe call is used here, unlike the other branches, so the status is read
            // directly.
            val code = response.responseStatus.responseCode
            if (code == "GL-200") {
                Success(response)
            } else {
                ApiError(
                    11655,
                    4,
                    AppMapContext.getLicenseErrorMessage(value, code)
                )
            }
        }
    }
}
