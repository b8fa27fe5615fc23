/*
 * Side panel for one WMS map layer, found from the service id and layer index in its arguments.
 * onAttach resolves the layer and its WMS provider, and onStart saves the provider's state.
 * onViewCreated hands both to WmsSettingsBuilder to fill a recycler list, or shows a warning when
 * they were not found. Two argument flags pick whether layers, settings or both are listed. The
 * layers flag also picks the toolbar icon and title.
 */
package app.mapsettings

import access.MapAccess
import app.ui4.AnalyticsParams
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialogs.ActionClickListener
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.ResourceStrings
import app.ui8.ContainerBuilder
import app.ui8.InnerViewType
import app.ui8.LoadingSwitcher
import app.dialog.PresentationMode
import app.dialog.SidePanelDialogFragment
import app.views.ActivityHolder
import java.io.InvalidObjectException
import app.ui7.LabelSpec
import app.map.layer2.TileLayer
import app.wms.layers.WmsMapProvider
import settingsui.WmsSettingsBuilder
import app.shape.ToolbarController
import views.ViewUtils
import wms.WmsProvider
import wms.WmsProviderFactory

class WmsSettingsFragment : SidePanelDialogFragment() {

    /**
     * These are argument keys. WmtsSettingsFragment reads the provider id and layer index under
     * the same keys.
     */
    companion object {
        const val KEY_PROVIDER_ID = "KEY_S_MAP_PROVIDER_ID"
        const val KEY_LAYER_INDEX = "KEY_I_MAP_LAYER_INDEX"
        const val KEY_DISPLAY_LAYERS = "KEY_B_DISPLAY_LAYERS"
        const val KEY_DISPLAY_SETTINGS = "KEY_B_DISPLAY_SETTINGS"
    }

    private var wmsSource: WmsProvider? = null
    private var mapLayer: TileLayer? = null
    /**
     * Both flags stay true unless the arguments say otherwise.
     */
    private var showLayers: Boolean = true
    private var showSettings: Boolean = true

    override fun defaultDisplayStyle(): PresentationMode =
        PresentationMode.INLINE

    override fun createContent(builder: ContainerBuilder): ActivityHolder {
        builder.panelEnabled = true

        // content view is a list that holds map layers & map settings
        builder.innerViewType = InnerViewType.RECYCLER_VIEW

        return builder.buildView(0)
    }

    /**
     * The icon follows showLayers: the layers icon while layers are listed, and the visibility
     * icon otherwise.
     */
    override val menuResId: Int get() =
        if (showLayers) R.drawable.ic_wms_layers else R.drawable.ic_visibility

    override fun getToolbarTitle(): CharSequence {
        return if (showLayers) ResourceStrings.getString(R.string.wms_layers)
        else ResourceStrings.getString(R.string.settings)
    }

    override fun setupToolbar(helper: ToolbarController) {
        super.setupToolbar(helper)

        // optionally add 'hide' button if possible
        WmsProviderFactory.getInstance().also { registry ->
            if (registry.isActiveProvider(wmsSource?.serviceId ?: "")) {
                // The hide item is added only when the registry's active provider id equals this
                // service's id. Without a provider, the empty id is compared.
                helper.addMenuItem(
                    0, R.string.hide, R.drawable.ic_hide,
                    { toggleMapOnOff(activity) }
                )
            }
        }
    }

    /**
     * The 'hide' item, offered only while this service is the registry's active map: the map's
     * disable click (ActionClickListener kind 4) turns it off, tells so and goes back from the
     * panel, which has no layer left to set. Nothing happens once the panel has left its activity.
     */
    private fun toggleMapOnOff(activity: FragmentActivity?) {
        if (activity != null) {
            ActionClickListener(this, 4).onClick(requireView())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // check arguments
            arguments?.apply {
                // Missing arguments fall back to an empty service id and index -1, which are
                // passed to the lookup as they are.
                val serviceId = getString(KEY_PROVIDER_ID) ?: ""
                val mapLayerId = getInt(KEY_LAYER_INDEX, -1)

                // get map layer
                MapAccess.getMapContent().getMapLayerService(mapLayerId, serviceId)?.also { layer ->
                    (layer.items as? WmsMapProvider)?.also { provider ->
                        wmsSource = provider.decorator.provider
                        // Source and layer are set together, and only when the layer's items are a
                        // WmsMapProvider. After onAttach, both are null or both are set.
                        mapLayer = layer
                    }
                }

                // get information about display mode
                showLayers = getBoolean(KEY_DISPLAY_LAYERS, showLayers)
                showSettings = getBoolean(KEY_DISPLAY_SETTINGS, showSettings)
            }
        } catch (e: InvalidObjectException) {
            val category = LogCategory.DEFAULT
            // A thrown InvalidObjectException is logged as an error. The display flags keep their
            // defaults, and the missing-provider warning below also fires if nothing was set.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null), "onAttach($context)", e)
            }
        }

        // report failure while loading provider
        if (mapLayer == null || wmsSource == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "onAttach($context), unable to load provider for WmsSettings", null)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // State is saved on every start, before the user changes anything in this panel.
        wmsSource?.saveState2()
    }

    override fun getAnalyticsParams()
        = AnalyticsParams(12, "WMS service settings", "WmsServiceSettingsFragment", null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The builder is only constructed and is not kept. mapLayer!! holds because onAttach sets
        // it together with wmsSource.
        if (wmsSource != null) {
            (content.content as RecyclerView).also { recycler ->
                WmsSettingsBuilder(
                    context = requireContext(),
                    recyclerView = recycler,
                    wms = wmsSource!!,
                    layer = mapLayer!!,
                    showSettings = showSettings,
                    showLayers = showLayers
                )
                // Asks for one more layout pass once ViewUtils reports the recycler as laid out.
                ViewUtils.runWhenLaidOut(recycler) { recycler.requestLayout() }
            }
        } else {
            (content.loadingSwitcher as LoadingSwitcher).showWarning(
                LabelSpec(R.string.problem_with_map_settings_desc)
            )
        }
    }
}
