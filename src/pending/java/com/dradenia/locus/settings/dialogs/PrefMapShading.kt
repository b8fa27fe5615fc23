/*
 * Holds the map shading settings (on/off switch, which map groups get shading, shading type and
 * colour palette) and the side-panel dialog that edits them. The outer class loads its fields from
 * the preference store at construction and writes them back through readValue/writeValue under
 * fixed keys. The nested fragment copies the fields into widgets, then attaches listeners, and
 * each listener writes straight back into the preference object and sets refreshPending. When the
 * preference changes, onChanged drops the cached elevation profile and refreshes the main task
 * queue, so the map redraws with the new shading.
 */
package com.dradenia.locus.settings.dialogs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import app.ActionDispatcher
import app.FunctionSwitch
import app.LegendClickHandler
import app.ShadingType
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.handler.AppTaskHandler
import app.listitem.ListItemParams
import app.location3.FileUtils
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.store3.RadioGroupClickListener
import app.terrain.ElevationHolder
import app.ui4.AnalyticsParams
import app.util.android.AndroidUtils
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import androidx.fragment.app.FragmentActivity as FragmentHost
import kotlinx.coroutines.flow.MutableStateFlow
import views.ViewUtils
import java.io.File

/**
 * Simple structure to hold map shading preferences.
 */
class PrefMapShading : PrefCustom(R.string.shading_maps, R.string.shading_maps_desc, "KEY_PREF_MAP_SHADING", VoidValue.INSTANCE, null) {

    // shading visibility
    val shadingOn = MutableStateFlow(false)

    // selected maps
    var onlineMapsEnabled = true
    /**
     * The three source flags are only read when the shading switch is on; turning the switch off
     * leaves them untouched.
     */
    var personalMapsEnabled = true
    var vectorMapsEnabled = true

    // shading type
    var shadingType = ShadingType.HILL_SHADING

    // coloring source
    var colorPalette = "assets://various/coloring_dem_global.cpt"

    /**
     * Runs after the property initializers above, so readValue sees the defaults as fallbacks for
     * any key not yet stored.
     */
    init {
        // load latest value from preferences
        initialize(y8_2.prim)
    }

    /**
     * Check if shading is active. Shading has to be switched on
     * and the requirement of the preference has to be met.
     */
    fun isShadingActive(): Boolean {
        // The switch alone is not enough: logger.isEnabled() must also hold, so a stored "on" can
        // still report inactive.
        return (shadingOn.value && logger.isEnabled())
    }

    /**
     * Check if at least one source (online, personal, vector) is enabled.
     */
    fun isAnyShadingSourceEnabled(): Boolean {
        // True when any one branch holds; online and personal go through isShadingActive(), while
        // the vector branch checks only the switch value.
        return (isShadingActive() && onlineMapsEnabled) ||
                isPersonalShadingEnabled() ||
                (shadingOn.value && vectorMapsEnabled)
    }

    /**
     * Check if personal shading is enabled.
     */
    fun isPersonalShadingEnabled(): Boolean {
        return (isShadingActive() && personalMapsEnabled)
    }

    override fun getDescription(): CharSequence {
        // Shows "enabled" only if shading is active and at least one of the three map groups is
        // selected; switch on with all groups off reads as "disabled".
        return if (isShadingActive() && (onlineMapsEnabled || personalMapsEnabled
                        || vectorMapsEnabled)) {
            ResourceStrings.getString(R.string.enabled)
        } else {
            ResourceStrings.getString(R.string.disabled)
        }
    }

    override fun onChanged() {
        // drop the cached instance
        if (ElevationHolder.profile != null) {
            // Clears the cached profile so the next use rebuilds it from the current settings.
            ElevationHolder.profile = null
        }

        // Triggers the queue refresh after the cache is cleared, so the refresh cannot pick up the
        // old profile.
        ServiceHelpers.getMainTaskQueue().refresh()
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return ShadingPrefFragment()
    }

    override fun readValue(prefs: y8_2) {
        // read recent values from whole settings
        shadingOn.value = prefs.M0(shadingOn.value, "KEY_B_MAP_SHADING_ON_OFF_ON")
        onlineMapsEnabled = prefs.M0(onlineMapsEnabled, "KEY_B_MAP_SHADING_MAPS_ONLINE")
        personalMapsEnabled = prefs.M0(personalMapsEnabled, "KEY_B_MAP_SHADING_MAPS_PERSONAL")
        vectorMapsEnabled = prefs.M0(vectorMapsEnabled, "KEY_B_MAP_SHADING_MAPS_VECTOR")
        // The type is stored as its enum ordinal and read back by index, so the saved integer must
        // stay within ShadingType.entries; reordering the enum changes which type a saved value
        // selects.
        shadingType = ShadingType.entries[prefs.M0(shadingType.ordinal, "KEY_I_MAP_SHADING_TYPE")]
        colorPalette = prefs.M0(colorPalette, "KEY_S_MAP_SHADING_COLOR_PALETTE")
    }

    override fun writeValue(prefs: y8_2) {
        // update preferences
        prefs.Y0(shadingOn.value, "KEY_B_MAP_SHADING_ON_OFF_ON")
        prefs.Y0(onlineMapsEnabled, "KEY_B_MAP_SHADING_MAPS_ONLINE")
        prefs.Y0(personalMapsEnabled, "KEY_B_MAP_SHADING_MAPS_PERSONAL")
        prefs.Y0(vectorMapsEnabled, "KEY_B_MAP_SHADING_MAPS_VECTOR")
        // Mirrors readValue key for key; a key renamed in only one of the two methods would
        // silently reset that setting to its default on the next load.
        prefs.Y0(shadingType.ordinal, "KEY_I_MAP_SHADING_TYPE")
        prefs.Y0(colorPalette, "KEY_S_MAP_SHADING_COLOR_PALETTE")
    }

    /**
     * Fragment responsible for taking care of preference.
     */
    class ShadingPrefFragment : PreferenceDialog<PrefMapShading>(), View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {

        // view elements
        lateinit var pstOnOff : AppTaskHandler
        lateinit var chbMapsOnline: CheckBox
        lateinit var chbMapsPersonal: CheckBox
        lateinit var chbMapsVector: CheckBox
        lateinit var rgType: RadioGroupClickListener
        lateinit var rbShadingHill: RadioButton
        lateinit var rbShadingSlope: RadioButton
        lateinit var rbShadingAspect: RadioButton
        lateinit var rbShadingColor: RadioButton
        lateinit var tvShadingColorSource: TextView

        /**
         * Builds the view, fills the widgets from the preference and only then attaches listeners,
         * so the initial checks do not fire onCheckedChanged or set refreshPending.
         */
        override fun createDialog3(
            bundle: Bundle?,
            custom: PrefMapShading
        ): SidePanelDialog? { // basic validation
            val factory = custom as PrefMapShading
            val context = getDialogContext()

            // create view
            @SuppressLint("InflateParams")
            val mainView = View.inflate(context, R.layout.pref_map_shading, null)

            // prepare view
            pstOnOff = AppTaskHandler(mainView)
            pstOnOff.setup()
            chbMapsOnline = mainView.findViewById(R.id.checkbox_online_maps)
            chbMapsPersonal = mainView.findViewById(R.id.checkbox_personal_maps)
            chbMapsVector = mainView.findViewById(R.id.checkbox_vector_maps)

            // shading type
            rbShadingHill = mainView.findViewById(R.id.radio_button_shading_hillshading)
            rbShadingSlope = mainView.findViewById(R.id.radio_button_shading_slope)
            // Appends the thresholds, e.g. "Slopes ( > 30°, 35°, 40°, ... )", to the localised
            // label at runtime rather than in the layout.
            rbShadingSlope.text = ResourceStrings.getString(R.string.shading_maps_type_slopes) + " ( > 30\u00b0, 35\u00b0, 40\u00b0, ... )"
            rbShadingAspect = mainView.findViewById(R.id.radio_button_shading_aspect)
            rbShadingColor = mainView.findViewById(R.id.radio_button_shading_color)
            tvShadingColorSource = mainView.findViewById(R.id.text_view_shading_color_value)
            rgType = RadioGroupClickListener()
            rgType.addButton(rbShadingHill)
            rgType.addButton(rbShadingSlope)
            rgType.addButton(rbShadingColor)
            rgType.addButton(rbShadingAspect)
            // The initial selection is chosen by the stored enum ordinal.
            rgType.selectButton(factory.shadingType.ordinal)
            // Clicks on the radio buttons are routed to onClick below through this delegate.
            rgType.delegate = this
            // Normalises and shows the palette; it also writes the value back into the preference.
            setColorSource(factory.colorPalette)

            val ibSlopeShadingHelp = mainView.findViewById<ImageButton>(R.id.image_button_shading_slope_hint)
            // The slope and aspect hint buttons share one handler class and differ only by the
            // index passed, 0 for slope and 1 for aspect.
            ibSlopeShadingHelp.setOnClickListener(LegendClickHandler(this, 0))

            val ibAspectShadingHelp = mainView.findViewById<ImageButton>(R.id.image_button_shading_aspect_hint)
            ibAspectShadingHelp.setOnClickListener(LegendClickHandler(this, 1))

            // pick up parameters
            pstOnOff.setChecked2(factory.shadingOn.value)
            chbMapsOnline.isChecked = factory.onlineMapsEnabled
            chbMapsPersonal.isChecked = factory.personalMapsEnabled
            chbMapsVector.isChecked = factory.vectorMapsEnabled
            // Greys out the source and type controls to match the switch before the user sees the
            // dialog.
            updateEnabledState()

            // connect
            pstOnOff.setOnCheckedListener(this)
            chbMapsOnline.setOnCheckedChangeListener(this)
            chbMapsPersonal.setOnCheckedChangeListener(this)
            chbMapsVector.setOnCheckedChangeListener(this)

            // finish view
            val builder = DialogBuilder(this.requireHostContext(), true)
            builder.setTitle(R.string.shading_maps, R.drawable.ic_map_shading)
            builder.customView = mainView
            builder.wrapContent = true
            // done
            return builder.build(builder.size)
        }

        fun setColorSource(source: String) {
            val srcCached = source.ifEmpty { "assets://various/coloring_dem_global.cpt" }
            // provide update
            factory.colorPalette = srcCached
            // update UI
            tvShadingColorSource.text = getPaletteTitle(srcCached)
        }

        /**
         * Follows only the raw switch value, not isShadingActive, so the controls stay editable
         * even when the extra condition fails.
         */
        fun updateEnabledState() {
            val enabled = factory.shadingOn.value
            chbMapsOnline.isEnabled = enabled
            chbMapsPersonal.isEnabled = enabled
            chbMapsVector.isEnabled = enabled
            rgType.setButtonsEnabled(enabled)
            tvShadingColorSource.isEnabled = enabled
        }

        // // callbacks

        @SuppressLint("NonConstantResourceId")
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (buttonView) {
                // Compares against the switch's inner button, since that is the view passed to
                // this callback.
                pstOnOff.extra -> factory.shadingOn.value = isChecked
                chbMapsOnline -> factory.onlineMapsEnabled = isChecked
                chbMapsPersonal -> factory.personalMapsEnabled = isChecked
                chbMapsVector -> factory.vectorMapsEnabled = isChecked
                else -> return
            }
            updateEnabledState()
            refreshPending = true

        }

        @SuppressLint("NonConstantResourceId")
        override fun onClick(v: View) {
            when (v) {
                rbShadingHill -> factory.shadingType = ShadingType.HILL_SHADING
                rbShadingSlope -> factory.shadingType = ShadingType.SLOPE
                rbShadingAspect -> factory.shadingType = ShadingType.ASPECT
                // Choosing colouring also opens a palette picker; the type is set before the
                // picker, so dismissing it keeps COLORING with the previous palette.
                rbShadingColor -> {
                    factory.shadingType = ShadingType.COLORING
                    // show palette selector
                    val items = ArrayList<ListItemParams>()
                    items.add(ListItemParams.createHeader(R.string.themes_internal))
                    items.add(createPaletteItem("assets://various/coloring_dem_global.cpt"))
                    items.add(createPaletteItem("assets://various/coloring_dem_lowland.cpt"))
                    items.add(createPaletteItem("assets://various/coloring_dem_highland.cpt"))
                    items.add(createPaletteItem("assets://various/coloring_dem_alps.cpt"))
                    items.add(createPaletteItem("assets://various/coloring_dem_mountains.cpt"))
                    // External palettes are the files in data/interpolators under the root
                    // directory, filtered by FunctionSwitch(8); the external header is added only
                    // if at least one file matches.
                    val files = FileUtils.listFilesFiltered(
                            File(RootDirectoryManager.rootPath, "data/interpolators/"),
                            FunctionSwitch(8))
                    if (files.isNotEmpty()) {
                        items.add(ListItemParams.createHeader(R.string.themes_external))
                        for (file in files) {
                            items.add(createPaletteItem(file.absolutePath))
                        }
                    }


                    // setup dialog
                    val build  = DialogBuilder(requireHostContext(), true)
                    build.setTitle(R.string.choose_theme, null)
                    AndroidUtils.showListSheet(build, items, ActionDispatcher {
                        // The chosen item's value goes through setColorSource, which both stores
                        // it and updates the label.
                        setColorSource(it)
                    })
                }
                else -> return
            }
            updateEnabledState()
            refreshPending = true
        }

        companion object {
            fun createPaletteItem(path: String) =
                ListItemParams(0L).also {
                    it.title = getPaletteTitle(path)
                    // Bundled palettes show only their localised name; external files also show
                    // their full path as the subtitle.
                    if (!path.startsWith("assets://")) {
                        it.subtitle = path
                    }
                    it.tag = path
                }

            fun getPaletteTitle(path: String): String {
                // The five bundled paths map to fixed resource titles; any other path gets a name
                // built from the file path.
                return when (path) {
                    "assets://various/coloring_dem_global.cpt" -> ResourceStrings.getString(R.string.universal)
                    "assets://various/coloring_dem_lowland.cpt" -> ResourceStrings.getString(R.string.lowland)
                    "assets://various/coloring_dem_highland.cpt" -> ResourceStrings.getString(R.string.highland)
                    "assets://various/coloring_dem_alps.cpt" -> ResourceStrings.getString(R.string.alps)
                    "assets://various/coloring_dem_mountains.cpt" -> ResourceStrings.getString(R.string.mountains)
                    else -> FileUtils.generateDisplayName(path)
                }
            }

            @JvmStatic
            fun createColorItem(me: ShadingPrefFragment, title: String, colorBg: Int) =
                ListItemView(me.requireHostContext()).also { lItem ->
                    val bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    canvas.drawColor(colorBg)
                    lItem.setIcon(bmp)

                    lItem.setTextPrim(title)
                }
        }

        override fun analyticsParams() = AnalyticsParams(12, "Map shading", "PrefMapShading.PrefFragment", null, null)
    }
}
