/*
 * Models an error response with a code, message, optional incident id and time, and turns a JSON
 * string into it through a Moshi adapter taken from a shared JSON helper.
 */
package com.dradenia.android.library.core.utils.errors

import com.dradenia.android.library.core.utils.data.UtilsJsonK
import com.squareup.moshi.JsonClass
import java.util.Date
import o.getRotationX
import o.resetPivot
import o.setRotationX
import o.setRotationY

/**
 * Generic error response
 */
@JsonClass(generateAdapter = true)
data class DradeniaErrorResponse(
    val errorCode: String = "",
    val message: String = "",
    val incidentId: String? = null,
    val time: Date
) {

    companion object {

        /**
         * Parse error response from JSON, returns null if parsing fails.
         */
        fun read(json: String): DradeniaErrorResponse? {
            // Any exception from adapter lookup or parsing is caught here, so callers never see a
            // parse exception.
            return try {
                UtilsJsonK.MediaBrowserCompatCustomActionResultReceiver()
                    .RemoteActionCompatParcelizer(DradeniaErrorResponse::class.java)
                    .fromJson(json)
            } catch (e: Exception) {
                val logger = setRotationX.IconCompatParcelizer.RemoteActionCompatParcelizer()
                // The failure is logged only when the logger's level value is at most that of
                // WARN.
                if (logger.RemoteActionCompatParcelizer().IconCompatParcelizer() <= resetPivot.WARN.IconCompatParcelizer()) {
                    // The log entry carries the exception and the full input JSON.
                    setRotationY.write(
                        e,
                        getRotationX.MediaBrowserCompatCustomActionResultReceiver(logger, null),
                        "fromJson($json)"
                    )
                }
                null
            }
        }
    }
}
