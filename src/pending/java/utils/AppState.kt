package utils

import app.common.AppContext
import app.dialog.SidePanelActivity
import app.coordinate.ServiceHelpers
import app.flow.BaseMainActivity
import app.map.view.MapContent

/** The activities the app shows now, as the map content reads them. */
object AppState {

    /** The main (map) activity, while one exists. */
    @JvmStatic
    val mainActivity: BaseMainActivity?
        get() = AppContext.fallbackActivity

    /** The activity the user works with now. */
    @JvmStatic
    val currentActivity: SidePanelActivity?
        get() = AppContext.currentActivity

    /** True while the main activity exists and is not finishing, so its views can be updated. */
    @JvmStatic
    val uiReady: Boolean
        get() = mainActivity?.isFinishing == false

    /** The map content of the main screen ("MAIN"), created on first use. */
    @JvmStatic
    fun main(): MapContent = ServiceHelpers.getMainTaskQueue()
}
