package mapitems

import app.map.view.MapContent

/** The base map content that map items are drawn into, and its zoom level when it was set. */
object MapItemsState {

    @JvmField
    var mapContent: MapContent? = null

    @JvmField
    var zoomLevel = 0
}
