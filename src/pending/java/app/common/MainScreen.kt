package app.common

import com.dradenia.locus.maps.MapScreenView

/**
 * The app's main screen: the map view it shows, while it shows one (null otherwise).
 */
class MainScreen private constructor() {

    @Volatile
    @JvmField
    var mapView: MapScreenView? = null

    companion object {
        @JvmField
        val instance: MainScreen = MainScreen()
    }
}
