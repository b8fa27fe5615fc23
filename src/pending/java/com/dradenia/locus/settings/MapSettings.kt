package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefFloat

/** The map and overlay offset settings of [Prefs] under the names that the tile layers read. */
object MapSettings {

    /** Shift of the base map on or off. */
    @JvmStatic
    val mapOffsetEnabled: PrefBoolean
        get() = Prefs.mapOffsetEnable

    /** Shift of the base map to the east. */
    @JvmStatic
    val mapOffsetX: PrefFloat
        get() = Prefs.mapOffsetEast

    /** Shift of the base map to the north. */
    @JvmStatic
    val mapOffsetY: PrefFloat
        get() = Prefs.mapOffsetNorth

    /** Shift of the overlay map on or off. */
    @JvmStatic
    val overlayOffsetEnabled: PrefBoolean
        get() = Prefs.mapOffsetOverlayEnable

    /** Shift of the overlay map to the east. */
    @JvmStatic
    val overlayOffsetX: PrefFloat
        get() = Prefs.mapOffsetOverlayEast

    /** Shift of the overlay map to the north. */
    @JvmStatic
    val overlayOffsetY: PrefFloat
        get() = Prefs.mapOffsetOverlayNorth
}
