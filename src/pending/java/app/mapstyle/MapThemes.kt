package app.mapstyle

import android.os.Bundle
import android.util.Xml
import app.coordinate.ServiceHelpers
import app.themes.OnlineMapLayersFragment
import androidx.fragment.app.FragmentActivity
import app.coroutine.OsmMapFile
import app.file.LocusFile
import app.listitem.ListItemParams
import app.map.layer2.LocalMapLayer
import app.map.layer2.TileLayer
import app.map.view.MapContent
import com.dradenia.locus.settings.Prefs
import files.FileRef
import org.xmlpull.v1.XmlPullParser
import themes.ThemeType
import java.io.File
import java.util.WeakHashMap

/** Themes for vector maps: the bundled ones and the XML themes in the themes directory. */
object MapThemes {

    /** Bundled themes: id, title and asset tag (see PrefMapVectorV4Theme). */
    private val internalThemes: List<MapTheme> by lazy {
        listOf(
            "THEME_V4_HIKE_BIKE" to "Hike & Bike",
            "THEME_V4_CAR" to "Car",
            "THEME_V4_CITY" to "City",
            "THEME_V4_SKI" to "Ski"
        ).map { (id, title) -> MapTheme(id, title, ThemeType.INTERNAL, MapVectorVersion.V4, id, "$id.xml") }
    }

    /** Themes found in the themes directory, read again after [refreshThemeLayers]. */
    @Volatile
    private var externalThemes: List<MapTheme>? = null

    /** Style choices registered by layers that offer them. */
    private val styleExtras = WeakHashMap<TileLayer, StyleExtra>()

    /** Scale of texts in vector maps (1.0 = 100 %). */
    @JvmStatic
    var scale: Float = Prefs.mapVectorTextSize.get() / 100f
        private set

    /** Reads the text scale from the settings; [refresh] also reloads the current theme. */
    @JvmStatic
    fun updateScale(refresh: Boolean) {
        scale = Prefs.mapVectorTextSize.get() / 100f
        if (refresh) {
            val pref = Prefs.getMapThemeV4()
            pref.setTheme(pref.themeId, false, true)
        }
    }

    /** Directory of the user's themes. */
    @JvmStatic
    fun getThemesDirectory(): LocusFile = Prefs.getDirMapsVector().directory2.child("_themes")

    /** Themes in a file or (with its subdirectories) a directory at [path]. */
    @JvmStatic
    fun getThemes2(path: String, recursive: Boolean): List<MapTheme> {
        val root = File(path)
        val files = when {
            root.isFile -> listOf(root)
            recursive -> root.walkTopDown().filter { it.isFile }.toList()
            else -> root.listFiles()?.filter { it.isFile } ?: emptyList()
        }
        return files.filter { it.extension.equals("xml", true) }.mapNotNull { readTheme(it) }
    }

    /** The bundled themes. */
    @JvmStatic
    fun getThemesInternal(): List<MapTheme> = internalThemes

    /** Themes of the themes directory, read afresh (a theme downloaded since is listed too). */
    @JvmStatic
    fun getThemesExternal2(): List<MapTheme> {
        val dir = getThemesDirectory().path() ?: return emptyList()
        return getThemes2(dir, true).also { externalThemes = it }
    }

    /** Theme with [id], bundled or external; [refresh] reads the themes directory again first. */
    @JvmStatic
    fun getTheme(id: String, refresh: Boolean): MapTheme? {
        if (refresh) externalThemes = null
        return internalThemes.firstOrNull { it.getId() == id }
            ?: (externalThemes ?: getThemesExternal2()).firstOrNull { it.getId() == id }
    }

    /** Theme now used for vector maps. */
    @JvmStatic
    fun currentTheme(): MapTheme? = getTheme(Prefs.getMapThemeV4().themeId, false)

    /** Legend of the current theme, if it has one. */
    @JvmStatic
    fun getLegendUrl(): String? = currentTheme()?.legendUri

    /** Forgets the read external themes so that they are read again when asked for. */
    @JvmStatic
    fun refreshThemeLayers(version: MapVectorVersion?) {
        externalThemes = null
    }

    /**
     * Checks that the theme's file is there.
     * @return whether it can be used, and the directory of the theme (null for a bundled theme)
     */
    @JvmStatic
    fun prepare(theme: MapTheme, refresh: Boolean): Pair<Boolean, File?> {
        if (theme.type == ThemeType.INTERNAL) return true to null
        val dir = File(theme.item)
        return File(dir, theme.xmlFileName).isFile to dir
    }

    /**
     * Checks the files that a theme XML refers to ("file:" sources, relative to the theme).
     * @return whether all are there, and the missing ones
     */
    @JvmStatic
    fun checkFiles(theme: FileRef): Pair<Boolean, List<String>> {
        val file = theme.path()
        val missing = ArrayList<String>()
        file.inputStream().use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, null)
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val src = parser.getAttributeValue(null, "src") ?: continue
                if (!src.startsWith("file:")) continue
                val name = src.removePrefix("file:").trimStart('/')
                if (!File(file.parentFile, name).exists() && name !in missing) missing.add(name)
            }
        }
        return missing.isEmpty() to missing
    }

    /** Sets the style choices that [layer] offers (null removes them). */
    @JvmStatic
    fun setStyleExtra(layer: TileLayer, extra: StyleExtra?) {
        synchronized(styleExtras) { if (extra == null) styleExtras.remove(layer) else styleExtras[layer] = extra }
    }

    /** Style choices that [layer] offers, if any. */
    @JvmStatic
    fun getStyleExtra2(layer: TileLayer): Any? = synchronized(styleExtras) { styleExtras[layer] }

    /** Whether a theme or style choices apply to [layer]: a vector map, or a layer with style choices. */
    @JvmStatic
    fun isStyleable(layer: TileLayer): Boolean =
        (layer is LocalMapLayer && layer.activeSource is OsmMapFile) || getStyleExtra2(layer) != null

    /** Visible layers of [content] that can be styled. */
    @JvmStatic
    fun getStyleableLayers2(content: MapContent): ArrayList<TileLayer> =
        content.getMapLayers().filterIsInstance<TileLayer>().filterTo(ArrayList()) { isStyleable(it) }

    /** List item of the style of [layer]: the current theme for a vector map, else the layer's choices. */
    @JvmStatic
    fun buildListStyle(layer: TileLayer, scope: StyleScope): ListItemParams? {
        if (layer is LocalMapLayer && layer.activeSource is OsmMapFile) {
            val theme = currentTheme() ?: return null
            return ListItemParams(0).also { StyleInfoConfigurer(theme, 1).invoke(it) }
        }
        val extra = getStyleExtra2(layer) as? StyleExtra ?: return null
        return ListItemParams(0).also {
            it.setTitle(extra.title)
            it.tag = extra
        }
    }

    /** Opens the theme choice for a vector map layer, else the style choices of the layer. */
    @JvmStatic
    fun openLayerDetail(activity: FragmentActivity, layer: TileLayer) {
        if (getStyleExtra2(layer) != null) {
            val index = (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).getLayerIndex(layer)
            OnlineMapLayersFragment().apply { arguments = Bundle().apply { putInt("layerId", index) } }
                .show(activity.supportFragmentManager, "ONLINE_MAP_LAYERS")
        } else {
            showSelector(activity, currentTheme(), true)
        }
    }

    /** Opens the choice of the vector map theme. */
    @JvmStatic
    fun showSelector(activity: FragmentActivity, current: MapTheme?, closeOnSelect: Boolean) {
        Prefs.getMapThemeV4().show(activity)
    }

    /** Reads the theme in [file]; null when it is not a render theme. */
    private fun readTheme(file: File): MapTheme? = try {
        file.inputStream().use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, null)
            while (parser.next() != XmlPullParser.START_TAG) { /* skip to the root */ }
            if (parser.name != "rendertheme") return null
            val version = parser.getAttributeValue(null, "version")?.toIntOrNull()
            val mapVersion = when {
                version == null -> MapVectorVersion.UNKNOWN
                version < 4 -> MapVectorVersion.V3
                else -> MapVectorVersion.V4
            }
            val dir = file.parentFile ?: return null
            MapTheme(
                dir.name + "@" + file.name, file.nameWithoutExtension, ThemeType.FILE, mapVersion,
                dir.absolutePath, file.name
            )
        }
    } catch (e: Exception) {
        null
    }
}
