package app.map.view

import app.map.layer2.TileLayer

/**
 * Listener of one map content (MapContent.addListener, or handed to onStart/onResume). Every
 * callback defaults to a no-op, so implementations override only what they need.
 */
interface MapContentListener {

    /** The content was attached to a map screen again (MapContent.onResume). */
    fun onAttached() {}

    /** Called before each draw of the content. */
    fun onBeforeDraw() {}

    /** The camera (center, zoom, rotation) changed. */
    fun onCameraChanged() {}

    /** Whether the camera sits exactly at the highest or the lowest zoom now. */
    fun onZoomLimitsChanged(maxReached: Boolean, minReached: Boolean) {}

    fun onMapModeChanged(content: MapContent) {}

    /** The layer at [index] was set to [layer]. */
    fun onMapLayerChanged(index: Int, layer: TileLayer) {}

    fun onRotationModeChanged(content: MapContent) {}
}
