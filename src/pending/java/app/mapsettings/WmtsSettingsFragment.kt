/*
 * Side panel for one WMTS map layer, found through the same argument keys as the WMS panel.
 * onAttach resolves the layer and its WMTS provider. onViewCreated binds an opacity slider, a
 * layer spinner and a tile matrix set spinner, and each spinner is fed ListItemParams whose tag
 * holds the layer or tile set. Spinner picks go to SpinnerSelectionListener, which changes the
 * provider and calls back bindTileSetSpinner and refreshLayer. refreshLayer saves provider state
 * and redraws, both on every start and after each change. Without a provider, only a warning is
 * shown.
 */
package app.mapsettings

import access.MapAccess
import app.ui4.AnalyticsParams
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import app.dialogs.ActionClickListener
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.Type
import com.google.android.material.slider.Slider
import app.ui8.ContainerBuilder
import app.ui8.InnerViewType
import app.ui8.LoadingSwitcher
import app.dialog.PresentationMode
import app.dialog.SidePanelDialogFragment
import app.views.ActivityHolder
import java.io.InvalidObjectException
import app.ui7.LabelSpec
import app.map.layer2.TileLayer
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import onlinemaps.WmtsMapProvider
import app.shape.ToolbarController
import viewutils.ViewUtils
import app.maps.wmts.WmtsProvider
import app.maps.wmts.WmtsMapSource as WmtsProviderFactory

class WmtsSettingsFragment : SidePanelDialogFragment() {

    /**
     * This is set only together with mapLayer in onAttach, when the layer's items are a
     * WmtsMapProvider.
     */
    private var wmtsSource: WmtsProvider? = null
    var mapLayer: TileLayer? = null

    override fun defaultDisplayStyle(): PresentationMode =
        PresentationMode.INLINE

    override fun createContent(builder: ContainerBuilder): ActivityHolder {
        builder.panelEnabled = true
        builder.innerViewType = InnerViewType.SCROLL_VIEW
        return builder.buildView(R.layout.map_wmts_settings)
    }

    override val menuResId: Int get() = R.drawable.ic_wmts_layers

    /**
     * The title is the service name when a provider was found, or else the WMTS type title.
     */
    override fun getToolbarTitle() = wmtsSource?.serviceName ?: Type.WMTS.title

    override fun setupToolbar(helper: ToolbarController) {
        super.setupToolbar(helper)

        // optionally add 'hide' button if possible
        WmtsProviderFactory.getInstance().also { registry ->
            if (registry.isActiveProvider(wmtsSource?.serviceId ?: "")) {
                // The hide item is added only when the registry's active provider id equals this
                // service's id. Without a provider, the empty id is compared.
                helper.addMenuItem(
                    0, R.string.hide, R.drawable.ic_hide,
                    { toggleMapOnOff(activity) })
            }
        }
    }

    /**
     * The 'hide' item, offered only while this service is the registry's active map: the map's
     * disable click (ActionClickListener kind 5) turns it off, tells so and goes back from the
     * panel, which has no layer left to set. Nothing happens once the panel has left its activity.
     */
    private fun toggleMapOnOff(activity: FragmentActivity?) {
        if (activity != null) {
            ActionClickListener(this, 5).onClick(requireView())
        }
    }

    /**
     * Store provider state and redraw the map layer.
     */
    fun refreshLayer() {
        // Each step is skipped on its own when the provider or the layer is null.
        wmtsSource?.saveState2()

        mapLayer?.reset()
        mapLayer?.map?.refreshOverlays()
    }

    /**
     * Rebuilds the tile set spinner for the provider's active layer. Both activeLayer and contents
     * must be set, or !! throws. Each tile matrix set id of the layer is matched by identifier in
     * the contents, and ids with no match are logged and skipped.
     */
    fun bindTileSetSpinner(source: WmtsProvider) {
        (content.content as View).findViewById<Spinner>(R.id.spinner_active_tileset).also { spinner ->
            // prepare spinner with items
            var selectionIndex = 0
            val items = ArrayList<ListItemParams>()
            for (i in source.activeLayer!!.tileMatrixSetIds.indices) {
                // get TileMatrixSet id
                val itemId = source.activeLayer!!.tileMatrixSetIds[i]

                // add new item if some found
                source.contents!!.tileMatrixSets.find { it.identifier == itemId }.also { tileSet ->
                    if (tileSet == null) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(
                                Logger.getTag(category, null),
                                "setSelectorActiveTileSet(), unable to find 'TileMatrixSet' with id: $itemId",
                                null)
                        }
                    } else {
                        if (tileSet === source.activeTileMatrixSet) {
                            // The spinner position is the item count so far, not i, because
                            // skipped ids leave gaps. For example, ids A, B, C with B unmatched
                            // and C active give items A (0) and C (2), with selection 1.
                            selectionIndex = items.size
                        }

                        // The item keeps i, which is its index in the layer's id list rather than
                        // its spinner position.
                        ListItemParams(i).also {
                            it.title = tileSet.identifier
                            it.tag = tileSet
                            items += it
                        }
                    }
                }
            }

            // update spinner
            spinner.adapter = ItemListAdapter2(requireContext(), items)
            // When no item matches the active set, position 0 stays selected.
            spinner.setSelection(selectionIndex)
            // Mode 1 applies the tile set behind a picked position. Here items is the same list
            // the adapter shows.
            spinner.onItemSelectedListener = SpinnerSelectionListener(
                items, source, this, 1
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            arguments?.apply {
                // These keys belong to WmsSettingsFragment. Missing arguments give an empty id and
                // index -1.
                val serviceId = getString(WmsSettingsFragment.KEY_PROVIDER_ID) ?: ""
                val mapLayerId = getInt(WmsSettingsFragment.KEY_LAYER_INDEX, -1)

                MapAccess.getMapContent().getMapLayerService(mapLayerId, serviceId)?.also { layer ->
                    layer.items?.also { source ->
                        (source as? WmtsMapProvider)?.also { map ->
                            wmtsSource = map.decorator
                            mapLayer = layer
                        }
                    }
                }
            }
        } catch (e: InvalidObjectException) {
            // The exception is logged as an error. If the fields were left unset, the missing-map
            // warning below follows.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null), "onAttach($context)", e)
            }
        }

        // report failure while loading map
        if (mapLayer == null || wmtsSource == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "onAttach($context), unable to load map for WmtsSettings", null)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Every start saves and redraws, before any choice is made in the panel.
        refreshLayer()
    }

    override fun getAnalyticsParams()
        = AnalyticsParams(12, "WMTS service settings", "WmtsServiceSettingsFragment", null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        wmtsSource?.also { source ->
            // bind opacity slider
            val slider: Slider = (content.content as View).findViewById(R.id.slider_opacity)
            // The slider starts at the layer composer's opacity, and each change is passed to
            // OpacitySliderListener with this panel and 5. mapLayer!! holds because onAttach sets
            // it together with wmtsSource.
            ViewUtils.bindSlider(slider, mapLayer!!.layerComposer.opacity, 100.0f) {
                mapsettings.OpacitySliderListener(this, 5).onValueChanged(slider, it)
            }

            // prepare layers
            var selectedIndex = 0
            val layers = ArrayList<ListItemParams>()

            for (i in source.contents!!.layers.indices) {
                val layer = source.contents!!.layers[i]
                // Every layer gets an item here, so i is also the spinner position. If no layer
                // matches, the first layer stays selected.
                if (layer === source.activeLayer) {
                    selectedIndex = i
                }

                ListItemParams(i).also {
                    it.title = layer.title
                    it.tag = layer
                    layers += it
                }
            }

            (content.content as View).findViewById<Spinner>(R.id.spinner_active_layer).also { spinner ->
                spinner.adapter = ItemListAdapter2(requireContext(), layers)
                spinner.setSelection(selectedIndex)
                // Mode 0 makes a newly picked layer active on its first tile set, then calls
                // bindTileSetSpinner and refreshLayer on this panel.
                spinner.onItemSelectedListener = SpinnerSelectionListener(
                    layers, source, this, 0
                )
            }

            // prepare active TileMatrixSet
            bindTileSetSpinner(source)
        } ?: run {
            (content.loadingSwitcher as LoadingSwitcher).showWarning(
                LabelSpec(R.string.problem_with_map_settings_desc))
        }
    }
}
