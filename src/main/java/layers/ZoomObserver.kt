package layers

/**
 * Told by a map content each time the scale (zoom) of its camera changes.
 */
fun interface ZoomObserver {

    fun onZoomChanged()
}
