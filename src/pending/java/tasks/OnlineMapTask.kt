package tasks

import androidx.fragment.app.FragmentActivity
import app.locus.tiles.OnlineManager
import app.map.MapHelper
import app.map.OnlineMapRequest

/**
 * Looks up the requested online map, checks that it is ready for use (verification, lock,
 * confirmation and access checks of [MapHelper.isMapReadyForUse]) and hands the result and the
 * map to the request's callback. Posted to the UI thread by [MapHelper.openMapWithId].
 *
 * A request that is not [force]d is dropped once its [host] is finishing; a forced one (the map
 * content's own start-up choice, automatic selections) always completes.
 */
class OnlineMapTask(
    @JvmField val force: Boolean,
    @JvmField val request: OnlineMapRequest,
    @JvmField val host: FragmentActivity,
    @JvmField val kind: Int,
) : () -> Unit {

    override fun invoke() {
        if (!force && host.isFinishing) {
            return
        }
        val map = OnlineManager.getMap(request.mapId)
        val result = MapHelper.isMapReadyForUse(map)
        request.callback(result, map)
    }
}
