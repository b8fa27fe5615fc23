package access

import app.coordinate.ServiceHelpers
import app.map.view.MapContent

/**
 * Access to the app's main map from screens that have no map of their own.
 */
object MapAccess {

    /** The main map content (the main task queue), created on first use. */
    @JvmStatic
    fun getMapContent(): MapContent = ServiceHelpers.getMainTaskQueue()
}
