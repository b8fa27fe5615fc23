package app.map.view

import app.coordinate.ServiceHelpers
import app.worker3.WorkerRegistry
import com.dradenia.locus.maps.MapScreenView
import locus.api.objects.extra.Location

// Members of the map content and its view under the names that projects, actions and the GNSS
// manager call them by.

/**
 * Clear the map: every item is reset and marked for reloading, cached tiles are dropped and the
 * map is redrawn.
 *
 * @param resetIcons also drop the cached item icons
 */
fun MapContent.clearMap(resetIcons: Boolean) {
    itemManager.resetItems(resetIcons)
    clearCacheAndRefresh()
}

/** Follow mode of a map content: whether it keeps the current location in the centre. */
class FollowMode(private val content: MapContent) {

    fun isEnabled(): Boolean = content.mode.isCentering()
}

val MapContent.followMode: FollowMode
    get() = FollowMode(this)

/**
 * Bring the notification of the running services up to date (the global service is started,
 * refreshed or stopped by the state of its workers).
 */
fun MapContent.updateNotification() = WorkerRegistry.updateService()

/** Map content shown by this view; a view not yet created shows the main map content. */
private val MapScreenView?.shownContent: MapContent
    get() = this?.mapContent ?: ServiceHelpers.getMainTaskQueue()

/** Location in the centre of the map that this view shows. */
fun MapScreenView?.getCenter(): Location = shownContent.camera.location

/** Scale of the map that this view shows. */
val MapScreenView?.scale: Double
    get() = shownContent.camera.scale
