package app.navigation2

import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point

/**
 * Base of an active guidance (to a point or along a track). The guide navigator keeps the active
 * one, calls [onStart] when it becomes active and [onStop] when it is stopped or replaced, passes
 * it new locations and reads its target values for the guidance panels.
 *
 * @param kind kind of guidance given by the subclass (0 for a track)
 */
abstract class ChannelHolder(@JvmField val kind: Int) {

    /** Point that the guidance currently leads to, if any. */
    abstract val currentPoint: Point?

    /**
     * Bearing to the target (degrees), despite the name: TrackNavigator gives its bearing to the
     * target or route here, and GuideNavigator passes it to the listeners as bearingToTarget.
     */
    abstract val straightDistance: Float

    /** Distance to the target along the route (m). */
    abstract val routeDistance: Float

    /** Name of the target, for display. */
    abstract val targetName: String

    /** A new location to compute the guidance state from. */
    abstract fun onLocationChanged(l: Location)

    /** Alerts the user when the location is [distance] away from the guided route. */
    abstract fun notifyIfOffTrack(distance: Double)

    /** Called when this guidance becomes the active one. */
    open fun onStart() {
    }

    /** Called when this guidance is stopped or replaced. */
    open fun onStop() {
    }
}
