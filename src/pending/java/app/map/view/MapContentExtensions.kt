package app.map.view

import android.graphics.Color
import app.autozoom.LayerFactory
import app.coroutine.MbTilesSource
import app.tiles.TileDatabase
import app.dispatch6.OfflineMapManager
import app.map.FileMapSource
import java.io.File
import org.locationtech.jts.geom.Geometry
import app.listitem.ListItemParams
import app.map.layer2.TileLayer
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefColor
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.PrefUnitsDistance
import com.dradenia.locus.settings.dialogs.PrefMapColorMode
import com.dradenia.locus.settings.dialogs.PrefMapResolution
import com.dradenia.locus.settings.dialogs.PrefMapWorldMapChooser

// Preferences that the map content reads and that Prefs / PrefsExpert do not declare themselves.
// Each is stored in the shared preferences under its own key, like the members of Prefs.

/** Map centering on the current location (key KEY_B_MAP_CENTERING, off by default). */
val Prefs.mapCentering: PrefBoolean
    get() = appSettingLazy.value as PrefBoolean

/** Units for distance (key KEY_S_UNITS_LENGTH). */
fun Prefs.getUnitsLength(): PrefUnitsDistance = unitsDistance

/** Night mode of the map colours ([PrefMapColorMode]). */
val Prefs.nightMode: PrefMapColorMode
    get() = mapColorMode

/** True when the map is drawn in night colours now. */
fun PrefMapColorMode.isEnabled(): Boolean = shouldUseNightMode()

/** Multiplier of the map resolution ([PrefMapResolution.scaleFactor]). */
fun PrefMapResolution.getMultiplier(): Float = scaleFactor

/** Selected world map item; its [value] is an online map provider or a local map source. */
internal fun PrefMapWorldMapChooser.getSelectedItem(): ListItemParams? = findSelectedSource()

/** The object an item stands for (its tag). */
internal val ListItemParams.value: Any?
    get() = tag

private val worldMapOverlayPref by lazy {
    PrefBoolean(R.string.pref_world_map_title, R.string.pref_world_map_desc,
        "KEY_B_MAP_WORLD_MAP_OVERLAY", true)
}

/** Draw the world map over partially covered vector maps. */
val Prefs.worldMapOverlay: PrefBoolean
    get() = worldMapOverlayPref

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

/** The text form of [layer] that [restore] reads back ([LayerFactory.encodeLayer]). */
fun LayerFactory.serialize(layer: TileLayer?): String = encodeLayer(layer)

/** The layer that [serialize] wrote, for [content] ([LayerFactory.createLayer]). */
fun LayerFactory.restore(input: String, content: MapContent, checkColors: Boolean): TileLayer? =
    createLayer(input, content, checkColors)

/** Area that all installed base vector maps cover ([OfflineMapManager.sharedBounds]). */
val OfflineMapManager.coverage: Geometry?
    get() = sharedBounds

/** Reads the map in [file] ([OfflineMapManager.parseMap2]); null when it is no usable map. */
fun OfflineMapManager.loadMap(file: File, isInit: Boolean, firstOnly: Boolean): FileMapSource? =
    parseMap2(file, isInit, firstOnly)

/** The tile database of an MBTiles map ([MbTilesSource.getDbHelper]). */
fun MbTilesSource.getDatabase(): TileDatabase = dbHelper

/** True when the database holds UTF grid data ([TileDatabase.hasGridData]). */
fun TileDatabase.hasGrid(): Boolean = hasGridData()
