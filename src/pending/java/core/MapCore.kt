package core

import access.MapAccess
import app.map.view.MapContent

/** The app's main map. */
object MapCore {

    /** The main map content ([MapAccess.getMapContent]). */
    @JvmStatic
    val mainContent: MapContent
        get() = MapAccess.getMapContent()
}
