package app.tiles

import app.ui.support.MapAppHelper

/** The map zoom levels and the camera scale each is shown at unscaled. */
object ZoomLevels {

    /** Zoom [level] and its camera [scale]. */
    class ZoomLevel(val level: Int, val scale: Double)

    /** The zoom [level] with its scale ([MapAppHelper.getResolutionForLevel]). */
    @JvmStatic
    fun getLevel(level: Int): ZoomLevel = ZoomLevel(level, MapAppHelper.getResolutionForLevel(level))
}
