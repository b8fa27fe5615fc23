/*
 * A side panel that edits one tile layer's opacity, blend mode and theme. onAttach looks up the
 * layer in the active project by the id in the fragment arguments. createContent then reads that
 * layer, so it depends on onAttach having run first. If no layer was found, it shows an error and
 * stops. Otherwise the opacity slider reports to OpacitySliderListener with kind 0, the blend
 * spinner reports through SpinnerSelectionListener to MapSettingsCallback kind 0, and the theme
 * row's arrow goes to MapSettingsCallback kind 1.
 */
package mapsettings

import android.content.Context
import android.graphics.PorterDuff
import android.widget.Spinner
import app.autozoom.PaintCache
import app.common.ResourceStrings
import app.dialog.PresentationMode
import app.dialog.SidePanelDialogFragment
import app.layout.PanelLayout
import app.listitem.ListItemParams
import app.listitem.ListItemSpinnerAdapter
import app.map.layer2.TileLayer
import app.mapstyle.MapThemes
import app.mapstyle.StyleScope
import app.menu.SpinnerSelectionListener
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.project2.ProjectsManager
import app.ui4.AnalyticsParams as OpenScreenParams
import app.ui7.StyledText
import app.util.Preconditions
import views.ViewUtils
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerMap
import com.google.android.material.slider.Slider
import app.ui7.LabelSpec

/**
 * Basic settings for one layer map.
 */
internal class LayerMapBasicFragment : SidePanelDialogFragment() {

    // main layer map
    @JvmField
    internal var mapLayer: TileLayer? = null

    // sliders
    lateinit var sOpacity: Slider

    override val menuResId: Int get() {
        return R.drawable.ic_visibility
    }

    /**
     * Reports only fixed names for this screen. The layer being edited is not included.
     */
    override fun getContent(): OpenScreenParams? {
        return OpenScreenParams(
            screenName = "Layer map basic settings",
            screenClass = "LayerMapBasicSettingsFragment",
        )
    }

    override fun defaultDisplayStyle(): PresentationMode =
        PresentationMode.INLINE

    override fun getToolbarTitle(): CharSequence {
        return ResourceStrings.getString(R.string.settings)
    }

    /**
     * Builds the panel from the layout and seeds each control with the layer's current values.
     */
    override fun createContent(builder: ContainerBuilder): PanelLayout {
            builder.panelEnabled = true

            // define main layout
            val content = builder.buildView(R.layout.layer_map_basic_fragment)

            // check initialization errors
            if (mapLayer == null) {
                // display error message
                (content.loadingSwitcher as LoadingSwitcher).postIcon(
                    R.drawable.ic_map,
                    LabelSpec(R.string.problem_with_map),
                    LabelSpec(R.string.problem_with_map_settings_desc),
            )
                // Returning here keeps the `!!` reads of mapLayer below from running. In this case
                // sOpacity is never assigned, so any later read of it would throw because it is
                // lateinit.
                return content
            }

            // The layer composer supplies the current opacity and color mode that seed the slider
            // and the spinner.
            val tl = mapLayer!!.layerComposer
            sOpacity = content.findView(R.id.slider_opacity) as Slider
            val spinnerBlendMode = content.findView(R.id.spinner_blend_mode) as Spinner
            val sh = content.findView(R.id.subheader_map_theme) as SubHeader
            val livTheme = content.findView(R.id.liv_map_theme) as ListItemView

            // prepare opacity slider
            ViewUtils.setupSlider(sOpacity, tl.opacity, 100.0f, OpacitySliderListener(this, 0))

            // create blend modes
            val itemBlendModes = ArrayList<ListItemParams>()
            // The Disabled entry is placed first, at index 0. That index is also the spinner's
            // fallback when no entry's tag matches the layer's color mode.
            val liBlendDisabled = ListItemParams(-1L)
            liBlendDisabled.title = R.string.disabled
            itemBlendModes.add(liBlendDisabled)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.MULTIPLY)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.SRC_IN)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.SRC_OUT)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.SRC_ATOP)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.DARKEN)
            PaintCache.addBlendMode(itemBlendModes, PorterDuff.Mode.LIGHTEN)
            spinnerBlendMode.adapter = ListItemSpinnerAdapter(spinnerBlendMode.context, itemBlendModes)
            var selectedIndex = 0
            for (i in itemBlendModes.indices) {
                // Tags are compared by reference and the first match wins. If nothing matches,
                // selectedIndex stays 0.
                if (itemBlendModes[i].tag === tl.colorMode) {
                    selectedIndex = i
                    break
                }
            }
            // The stored selection is applied before the listener is attached.
            spinnerBlendMode.setSelection(selectedIndex)
            spinnerBlendMode.onItemSelectedListener = SpinnerSelectionListener(
                4, itemBlendModes,
                MapSettingsCallback(this, 0)
            )

            // theme
            val v = MapThemes.buildListStyle(this.mapLayer!!, StyleScope.STYLE)
            // The theme row is shown only when MapThemes returns a style list for the layer.
            // Otherwise both the subheader and the row are hidden.
            if (v != null) {
                livTheme.setupFromItem(v)
                livTheme.setMenuItem(R.drawable.ic_arrow_simple_right, MapSettingsCallback(this, 1))
            } else {
                ViewUtils.hide(sh, null)
                ViewUtils.hide(livTheme, null)
            }
            return content
        }

    /**
     * The arguments bundle is required and its absence fails a precondition. The layer is still
     * looked up here, before createContent builds any views.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // load map layer
            val mapId = ProjectsManager.getInstance().getActiveProject()?.let { project ->
                val sId = it.getString("KEY_S_MAP_LAYER_ID") ?: ""
                // mapLayer ends up null if there is no active project, if no layer has this id, or
                // if the layer found is not a LayerMap. createContent then shows the error
                // message.
                val al = Project.findLayerById(sId, project.layers)
                (al as? LayerMap)?.mapLayer
            }
            this.mapLayer = mapId
        } ?: Preconditions.fail("Missing arguments")
    }

}
