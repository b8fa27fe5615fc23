package app.map.view

import android.graphics.Color
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefColor
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert

// Preferences that the map content reads and that Prefs / PrefsExpert do not declare themselves.
// Each is stored in the shared preferences under its own key, like the members of Prefs.

/** Map centering on the current location (key KEY_B_MAP_CENTERING, off by default). */
val Prefs.mapCentering: PrefBoolean
    get() = appSettingLazy.value as PrefBoolean

/**
 * Put the default online map under LoMaps that cover less than half of the view (key
 * KEY_B_LOMAPS_ONLINE_AS_BACKUP).
 */
val Prefs.worldMapOverlay: PrefBoolean
    get() = mapItemsOptionLazy.value as PrefBoolean

private val rotateByCompassPref by lazy {
    PrefBoolean(R.string.rotate_map, R.string._empty, "KEY_B_MAP_ROTATE_BY_COMPASS", false)
}

/** Rotate the map by the compass even while the map does not follow the location. */
val Prefs.rotateByCompass: PrefBoolean
    get() = rotateByCompassPref

private val rotateWithoutGpsPref by lazy {
    PrefBoolean(R.string.rotate_map, R.string._empty, "KEY_B_MAP_ROTATE_WITHOUT_GPS", false)
}

/** Keep the map rotation while the GPS is off. */
val PrefsExpert.Companion.rotateWithoutGps: PrefBoolean
    get() = rotateWithoutGpsPref

private val rotateByOrientationPref by lazy {
    PrefBoolean(R.string.rotate_map, R.string._empty, "KEY_B_MAP_ROTATE_BY_ORIENTATION", false)
}

/** Rotation follows the orientation sensor only while the map is centred or manual. */
val PrefsExpert.Companion.rotateByOrientation: PrefBoolean
    get() = rotateByOrientationPref

private val mapBackgroundColorPref by lazy {
    PrefColor(R.string._empty, R.string._empty, "KEY_I_MAP_BACKGROUND_COLOR", Color.WHITE)
}

/** Colour behind maps that have no background of their own. */
val PrefsExpert.Companion.mapBackgroundColor: PrefColor
    get() = mapBackgroundColorPref
