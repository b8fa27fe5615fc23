/*
 * Represents a failed state: a ViewState that carries only a ResultInfo error.
 */
package app.store3

import app.log.ResultInfo

data class Negative(
    val error: ResultInfo
) : ViewState
