package app.geoid.result

import app.log.ResultInfo

/**
 * Session result related to info.
 *
 * @constructor Create instance of session result.
 * @param info Information regarding session task.
 */
internal data class InfoResult(
    val info: ResultInfo
) : BaseSessionTask() {

    /**
     * Returns the info passed at construction, unchanged.
     */
    override fun getTask(): ResultInfo {
        return info
    }
}
