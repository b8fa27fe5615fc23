package app.ntrip.ui

import app.ui4.UiState
import app.log.ResultInfo

/**
 * Connection open terminated.
 */
data class OnConnectionTerminated(
    val result: ResultInfo,
) : UiState
