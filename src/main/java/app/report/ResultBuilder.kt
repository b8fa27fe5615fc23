package app.report

import app.api.ApiResult
import app.api.ApiSuccess

/**
 * Builds the results that a step of a longer run reports without stopping the run.
 */
object ResultBuilder {

    /**
     * A report item: [message] handed on as the value of a result that is not an error, so the
     * caller goes on with its next step.
     */
    @JvmStatic
    fun buildReportItem(message: String): ApiResult = ApiSuccess(message)
}
