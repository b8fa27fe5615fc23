/*
 * Base for map manager screens: initModel registers the instance on the default EventBus and
 * caches in modelReady whether the activity's model has picked types.
 */
package app.map.manager

import app.event.MapEvent
import com.dradenia.locus.features.mapManager.MapManagerActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class MapManagerBase(val activity: MapManagerActivity) {

    @JvmField
    var modelReady = false

    fun initModel() {
        EventBus.getDefault().register(this)
        modelReady = activity.model.hasPickedTypes()
    }

    @Subscribe
    fun onEvent(ev: MapEvent) {
        throw NullPointerException()
    }
}
