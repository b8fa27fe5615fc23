package app.gpx

import app.track.TrackStatsUpdater

/**
 * Gets a reused track holder ready for the next track element of the same track: points read
 * from here on follow a break, and the altitude reference starts again. Points read so far stay.
 */
fun TrackStatsUpdater.reset() {
    if (track.H.isNotEmpty()) {
        updateTrackStats()
    }
    lastAltitude = Float.MAX_VALUE
    pendingDistance = 0f
}
