package com.dradenia.locus.maps.sources.styles

import android.text.SpannableStringBuilder
import app.util4.AssetMapSource
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import androidx.fragment.app.FragmentActivity
import app.json4.JsonParsing
import net.minidev.json.JSONObject as JsonObject
import jsonext.optBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.maptiles.MapRendererBase
import app.mapstyle.MapStyleInfo
import app.mapstyle.MapThemes
import app.mapstyle.MapVectorVersion
import app.notify.PreferenceDialog
import app.ui.DatabaseQuery
import renderer.ThemeRenderer
import rendertheme.FileThemeDefinition
import rendertheme.ThemeDefinition
import rendertheme.ThemeLayerSet
import app.common.ResourceStrings
import spans.appendImageDefault
import app.themes.MapsForgeThemeFragment
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import java.io.File

/**
 * Special preference helper class for mapsforge V4 theme selection.
 */
class PrefMapVectorV4Theme : PrefCustom(
        R.string.map_vector_theme_v4, R.string.map_vector_theme_desc,
        "KEY_DIA_MAP_VECTOR_V4_THEME", Unit, null
) {

    // private current theme object
    private var _themeDefinition: ThemeDefinition? = null

    // current loaded theme renderer
    var renderer: ThemeRenderer? = null

    // current selected layer set
    var layerSet: ThemeLayerSet? = null

    // current theme id
    var themeId: String = ""

    // id of the theme the user selected, which MapHelper keeps to restore after a map's own theme
    val defaultTheme: String
        get() = themeId

    // map holding all selections
    private val selections = HashMap<String, String>()

    init {
        initialize2(y8_2.prim)
    }

    // OVERRIDEN METHODS

    override fun readValue(store: y8_2) {
        // load current theme id
        themeId = store.M0("THEME_V4_HIKE_BIKE", "KEY_S_MAP_VECTOR_MAPSFORGE_V4_THEME")
        loadSelections(store)

        // init theme for primary preference
        if (isPrimaryPrefs()) {
            // Theme loading runs on the IO dispatcher; the preference is read without waiting for
            // it.
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                val theme = MapThemes.getTheme(themeId, false)
                if (theme != null) {
                    setTheme(themeId, loadSelections = false, forceRefresh = false)
                } else {
                    // A stored id whose theme no longer exists falls back to the hike and bike
                    // theme.
                    setTheme("THEME_V4_HIKE_BIKE", loadSelections = false, forceRefresh = false)
                }
            }
        }
    }

    override fun writeValue(store: y8_2) {
        // store theme id
        store.Y0(themeId, "KEY_S_MAP_VECTOR_MAPSFORGE_V4_THEME")

        // store selections for this theme
        store.a1(
                "KEY_S_MAP_VECTOR_MAPSFORGE_V4_THEME_" + themeId.hashCode(),
                selections.map { "${it.key}|${it.value}" }
        )
    }

    override fun createDialogFragment(activity: FragmentActivity): PreferenceDialog<*>? {
        // reset temporary preference to default state
        MapsForgeThemeFragment.PREF_MAPSFORGE_LAYERS_TEMP.setValue(false)

        return MapsForgeThemeFragment()
    }

    override fun getDescription(): CharSequence {
        // try to get current theme name
        val mapTheme = MapThemes.getTheme(themeId, false) ?: return ""

        // create span string with icon and title
        return SpannableStringBuilder().apply {
            appendImageDefault(mapTheme.icon)
            append(" ")
            append(mapTheme.title)
        }
    }

    // PUBLIC METHODS

    /**
     * Load all selections from storage.
     */
    private fun loadSelections(store: y8_2) {
        // Cleared first so selections of a previous theme never leak into this one.
        selections.clear()
        // load selection and store them to map
        if (themeId.isNotEmpty()) {
            val str = store.O0(
                    "KEY_S_MAP_VECTOR_MAPSFORGE_V4_THEME_" + themeId.hashCode()
            )
            str.forEach { item ->
                // each item is in format "{key}|{value}"
                item.split("|").takeIf { it.size == 2 }!!.also {
                    val key = it[0]
                    val value = it[1]
                    selections[key] = value
                }
            }
        }
    }

    /**
     * Set current theme used for drawing vector maps.
     * @param themeId id of theme that should be set
     * @param loadSelections if it is necessary to load theme data from preferences
     * @param forceRefresh should be layers in menu reloaded?
     */
    fun setTheme(
            themeId: String,
            loadSelections: Boolean,
            forceRefresh: Boolean
    ) {
        // On any failure below, the method logs, warns the user and returns without touching
        // themeId, renderer or selections.
        try {
            val mapTheme = MapThemes.getTheme(themeId, false)
            if (mapTheme == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "setTheme($themeId, $loadSelections, $forceRefresh), theme not found",
                            null
                    )
                }
                val message = ResourceStrings.getString(R.string.problem_with_X, themeId)
                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                    text = message
                }.show(0L)
                return
            }

            // prepare theme
            val prepTheme = MapThemes.prepare(mapTheme, false)
            if (!prepTheme.first) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "setTheme($themeId, $loadSelections, $forceRefresh), unable to prepare theme",
                            null
                    )
                }
                val message = ResourceStrings.getString(R.string.problem_with_X, themeId)
                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                    text = message
                }.show(0L)
                return
            }

            // extract source and check if theme has changed
            val source = prepTheme.second.let {
                // A prepared theme file is turned into a source string; without one the id itself
                // is used, which matches the built-in names in createThemeDefinition.
                if (it != null) {
                    MapStyleInfo(DatabaseQuery(themeId, 22)).apply {
                        styleName = it.absolutePath
                    }.toText(false)
                } else {
                    themeId
                }
            }

            // prepare theme definition
            val themeDef = createThemeDefinition(source)
            if (themeDef == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "setTheme($themeId, $loadSelections, $forceRefresh), unable to create theme def",
                            null
                    )
                }
                val message = ResourceStrings.getString(R.string.problem_with_X, themeId)
                ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                    text = message
                }.show(0L)
                return
            }
            // Compared before assignment so the change can still be detected.
            val themeChanged = this.themeId != themeId
            this.themeId = themeId
            // The old layer set belongs to the previous theme; getActiveOverlays sets it again
            // when the renderer asks.
            this.layerSet = null

            // load all stored data
            if (loadSelections) {
                loadSelections(prefs)
            }

            // preference is primary or menu list changes
            if (forceRefresh || themeChanged) {
                // Notifies preference listeners only when forced or when the theme actually
                // changed.
                setValue(Unit)
            }

            // set theme definition
            _themeDefinition = themeDef
            renderer = ThemeRenderer(
                    MapRendererBase.labelStyle,
                    themeDef,
                    MapRendererBase.textureCache
            ).also {
                it.run()
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "setTheme(), done"
                )
            }

            // in case this is a primary preference, checked for availability
            // of custom themes that were not in-time available
            if (isPrimaryPrefs()) {
                MapThemes.refreshThemeLayers(MapVectorVersion.V4)
            }
            // Runs only after a successful switch; exceptions are logged without a user message.
            notifyListeners(true)

        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                        Logger.createTag(category, null),
                        "setTheme($themeId, $loadSelections, $forceRefresh)",
                        e
                )
            }
        }
    }

    /**
     * Get set of enabled overlay IDs for selected theme and actual layer set.
     * @return overlays for selected theme and layer set, if null, no overlays selected or wrong settings
     */
    fun getActiveOverlays(d: ThemeLayerSet?): HashSet<String>? {
        // if does not exist, return null
        layerSet = d
        // Stores d first; getLastLayerId and getLayerOverlays read layerSet and throw if it is
        // null.
        val tDef = _themeDefinition as? AssetMapSource
        tDef?.also {
            selections["KEY_S_MF4_LAST_LAYER_ID_${d!!.id}"] = it.tag
        }
        // Null means no overlays: no layer set, an empty one, or one without an id.
        if (d == null || d.layers.isEmpty() || d.id.isNullOrEmpty()) {
            return null
        }

        // get active layer
        val layerId = getLastLayerId()
        // A stored layer id that no longer exists also yields null.
        if (layerId.isEmpty() || d.getLayer(layerId) == null) {
            return null
        }

        // first of all get temporary results
        val returnSet = HashSet<String>(d.getLayer(layerId)!!.includes)

        // get current layer overlays
        val getLayerOverlays = getLayerOverlays(getLastLayerId())
        getLayerOverlays.forEach { (id, state) ->

            // get overlay source, if null than not exists
            d.getLayer(id)?.also {

                // add if state is true
                if (state) {

                    // add all to current set
                    returnSet.addAll(it.includes)
                }
            }
        }

        return returnSet
    }

    /**
     * Get overlay states for layer with given ID.
     * @param layerId id of layer that overlays should be returned
     */
    fun getLayerOverlays(layerId: String): HashMap<String, Boolean> {
        // Overlay states are stored per layer set and layer, e.g.
        // "KEY_L_MF4_LAYER_OVERLAYS_<setId>_<layerId>".
        val id = "KEY_L_MF4_LAYER_OVERLAYS_${layerSet!!.id}_${layerId}"
        val returnHashMap = HashMap<String, Boolean>()

        // check if layer exists
        val layer = layerSet!!.getLayer(layerId)
        // A layer removed from the theme returns an empty map, so no overlays apply.
        if (layer == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.createTag(category, null),
                        "getStyleMenuEnabledOverlays(), layer '" + layerId + "', no longer exists",
                        null
                )
            }
            return returnHashMap
        }

        // go though overlays on specified layer
        for (curOverlay in layer.overlays) {
            // Theme defaults first; stored values below override them per overlay id.
            returnHashMap[curOverlay.id] = curOverlay.enabled
        }

        // go though loaded values
        val jsonStr = selections[id] ?: ""
        // Missing or unparsable stored data leaves the theme defaults in place.
        val jObject = JsonParsing.parseObject(-8193, jsonStr) ?: JsonObject()
        for (key in jObject.keys) {
            // Values that are not booleans fall back to true.
            returnHashMap[key] = jObject.optBoolean(key, true)
        }

        return returnHashMap
    }

    /** Stores [layerId] as the chosen layer of the current layer set. */
    fun setLastLayerId(layerId: String) {
        selections["KEY_S_MF4_LAST_LAYER_ID_${layerSet!!.id}"] = layerId
    }

    /**
     * Get active layer id for selected Mapsforge layerSet
     * @return layer id
     */
    fun getLastLayerId(): String {
        var layerId = selections["KEY_S_MF4_LAST_LAYER_ID_${layerSet!!.id}"] ?: ""
        // Falls back to the layer set's default when nothing is stored or the stored layer is
        // gone.
        if (layerId.isEmpty() || layerSet!!.getLayer(layerId) == null) {
            layerId = layerSet!!.defaultLayerId
        }
        return layerId
    }

    /**
     * Get theme definition according given source.
     */
    private fun createThemeDefinition(source: String): ThemeDefinition? {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getThemeDefinition($source)"
            )
        }
        try {
            // Four fixed names map to bundled assets; any other source is parsed as a style source
            // pointing at a file.
            return when (source) {
                "THEME_V4_HIKE_BIKE" -> {
                    AssetMapSource("themes/mapsforgeV4/base/", "theme", "hike_bike").apply {
                        // The callback resolves overlays at render time, so changed selections
                        // apply without rebuilding the definition.
                        layer = { menu -> getActiveOverlays(menu) }
                    }
                }
                "THEME_V4_CAR" -> {
                    AssetMapSource("themes/mapsforgeV4/base/", "theme", "car").apply {
                        layer = { menu -> getActiveOverlays(menu) }
                    }
                }
                "THEME_V4_CITY" -> {
                    AssetMapSource("themes/mapsforgeV4/base/", "theme", "city").apply {
                        layer = { menu -> getActiveOverlays(menu) }
                    }
                }
                "THEME_V4_SKI" -> {
                    AssetMapSource("themes/mapsforgeV4/base/", "theme", "ski").apply {
                        layer = { menu -> getActiveOverlays(menu) }
                    }
                }
                else -> {
                    MapStyleInfo(DatabaseQuery(source, 22)).let {
                        // styleName is the directory and layerName the file inside it.
                        FileThemeDefinition(
                                File(it.styleName, it.layerName)
                        ) { menu -> getActiveOverlays(menu) }
                    }
                }
            }
        } catch (e: Exception) {
            val errorCategory = LogCategory.DEFAULT
            if (errorCategory.minLevel.priority <= 5) {
                (Logger.instance ?: LoggerDefault).warn(
                        Logger.createTag(errorCategory, null),
                        "getThemeDefinition($source)",
                        e
                )
            }
            // Null tells setTheme to warn the user and keep the current theme.
            return null
        }
    }

    companion object {

        /**
         * Load theme for mapsforge V4 map engine from given source.
         * @param source source of theme (file path or unique name or tag)
         */
        @JvmStatic
        fun setThemeFromPrefs(themePref: PrefMapVectorV4Theme, source: String) {
            // Loads the stored selections for the new theme; listeners are notified only if the id
            // changed.
            themePref.setTheme(source, loadSelections = true, forceRefresh = false)
        }

        /**
         * The same as [setThemeFromPrefs].
         */
        @JvmStatic
        fun setTheme(themePref: PrefMapVectorV4Theme, source: String) {
            setThemeFromPrefs(themePref, source)
        }
    }
}
