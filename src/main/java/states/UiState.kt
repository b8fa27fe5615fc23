package states

import app.log.ResultInfo

/**
 * State of data that a screen loads: nothing asked yet ([Idle]), on its way ([Loading]), there
 * ([Success]) or failed ([Failed]).
 */
sealed class UiState<out T>

/** Nothing was asked for yet. */
object Idle : UiState<Nothing>()

/** The data is being loaded. */
object Loading : UiState<Nothing>()

/** The data was loaded. */
class Success<out T>(val data: T) : UiState<T>()

/** Loading failed; [error] tells the user why. */
class Failed(val error: ResultInfo) : UiState<Nothing>()
