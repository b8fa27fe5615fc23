package app

import app.coordinate.ServiceHelpers
import app.map.view.MapContent

/**
 * Access to the app's core parts from screens that hold no reference to them.
 */
object CoreAccess {

    /** The access point (one for the whole app). */
    @JvmStatic
    fun instance(): CoreAccess = this

    /** The main map screen's content, with its selection of points. */
    fun mapScreen(): MapContent = ServiceHelpers.getMainTaskQueue()
}
