package appstate

import app.common.AppContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the application as a whole, under the name IsAliveCheckerService reads it.
 */
object AppState {

    /** Whether a screen of the app is shown: the same flow as [AppContext.foregroundFlow]. */
    @JvmField
    val foregroundFlow: MutableStateFlow<Boolean> = AppContext.foregroundFlow
}
