package app.map.view

import com.dradenia.locus.settings.Prefs

/**
 * Centering state of one map content: whether the map follows the current location (its
 * [MapContent.mode]) and whether the center is held while navigating ([Prefs.holdMapCenter]).
 */
class MapCenterState(private val content: MapContent) {

    var isCentered: Boolean
        get() = content.mode.isCentering()
        set(value) = content.mode.setCentering(value)

    fun isHoldCenter(): Boolean = Prefs.holdMapCenter.value

    fun setHoldCenter(hold: Boolean) {
        Prefs.holdMapCenter.value = hold
    }
}

/** Centering state of this map content. */
val MapContent.centerState: MapCenterState
    get() = MapCenterState(this)
