package app.map.view

import app.map.layer2.TileLayer

/**
 * Listener of one map content (MapContent.addListener, or handed to onStart/onResume). Every
 * callback defaults to a no-op, so implementations override only what they need.
 */
interface MapContentListener {

    /** The content was attached to a map screen again (MapContent.onResume). */
    fun onAttached() {}

    /** Called before each draw of the content; a [MapRenderListener] gets it as onZoomEnd. */
    fun onBeforeDraw() {
        (this as? MapRenderListener)?.onZoomEnd()
    }

    /** The camera (center, zoom, rotation) changed. */
    fun onCameraChanged() {}

    /**
     * Whether the camera sits exactly at the highest or the lowest zoom now; a [MapRenderListener]
     * gets it as onLayoutChanged.
     */
    fun onZoomLimitsChanged(maxReached: Boolean, minReached: Boolean) {
        (this as? MapRenderListener)?.onLayoutChanged(maxReached, minReached)
    }

    fun onMapModeChanged(content: MapContent) {}

    /** The layer at [index] was set to [layer]; a [MapRenderListener] gets it as onItemAdded. */
    fun onMapLayerChanged(index: Int, layer: TileLayer) {
        (this as? MapRenderListener)?.onItemAdded(layer)
    }

    /** The rotation mode of [content]'s camera changed; a [MapRenderListener] gets it as onDragEnd. */
    fun onRotationModeChanged(content: MapContent) {
        (this as? MapRenderListener)?.onDragEnd()
    }
}
