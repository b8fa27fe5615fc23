package app.common

import app.coordinate.ServiceHelpers
import com.dradenia.locus.maps.MapScreenView

/**
 * The app's main screen: the map view it shows, while it shows one (null otherwise).
 */
class MainScreen private constructor() {

    /** The view the main map content is started on (MapContent.onStart sets it, onStop clears it). */
    val mapView: MapScreenView?
        get() = ServiceHelpers.getMainTaskQueue().mapView

    companion object {
        @JvmField
        val instance: MainScreen = MainScreen()
    }
}
