package filters

import app.track.TrackStatsUpdater

/**
 * One-argument bodies selected by [kind]. Kind 2 (TrackDistanceLayer, after a track is built or
 * reversed) rebuilds the statistics of the updater's track by replaying its locations.
 */
class TrackFilter(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            2 -> {
                (p1 as TrackStatsUpdater).refreshStats2()
                Unit
            }
            else -> throw IllegalStateException("TrackFilter kind $kind has no body")
        }
    }
}
