package app.kml2

import app.map.view.MapContent

/**
 * What a map content follows: whether it keeps the current location centred and whether it turns
 * with the heading. A change is handed to [MapContent.onMapModeChanged].
 */
open class MapContentMode(val content: MapContent) {

    private var centering = false

    private var rotating = false

    open fun isCentering(): Boolean = centering

    open fun isRotating(): Boolean = rotating

    open fun setCentering(enabled: Boolean) {
        if (centering != enabled) {
            centering = enabled
            content.onMapModeChanged()
        }
    }

    open fun setRotating(enabled: Boolean) {
        if (rotating != enabled) {
            rotating = enabled
            content.onMapModeChanged()
        }
    }
}
