package mapmanagerui

import app.mapmanager.MapListScreen
import app.mapmanager.MapMenuHandler

/**
 * Positive action of the cancel-subscription question in the online maps list: drops the stored
 * subscription key and closes the screen, the same as the list's own menu handler does.
 */
class ClearSubscriptionLambda(@JvmField val fragment: MapListScreen) : Function0<Unit> {
    override fun invoke() {
        MapMenuHandler(fragment).onClick(null, 8)
    }
}
