/*
 * Turns a spinner pick into a change of the map service. The item at the picked position is cast
 * to a CRS, a tile matrix set or a layer, depending on the mode, and is applied to the owner
 * provider. Tile set and layer changes then call back the WMTS settings panel to rebind and
 * redraw. A CRS change either warns and logs, or clears the map's service layers and invokes the
 * target. Positions index items directly, so items must be the list the spinner's adapter shows.
 */
package app.mapsettings

import access.MapAccess
import android.view.View
import android.widget.AdapterView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.wms.objects.WmsCrs
import com.dradenia.locus.maps.services.wmts.objects.WmtsLayer
import com.dradenia.locus.maps.services.wmts.objects.WmtsTileMatrixSet
import app.common.ResourceStrings
import app.bluetooth.DispatchFunction
import app.listitem.ListItemParams
import app.map.view.MapContent
import app.maps.AbstractServiceProvider
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import wms.WmsProvider
import app.maps.wmts.WmtsProvider

/**
 * Shared selection listener: mode 0 selects WMTS layer, mode 1 selects WMTS tile set,
 * any other mode selects WMS CRS.
 */
class SpinnerSelectionListener(
    private val items: ArrayList<*>,
    private val owner: AbstractServiceProvider,
    private val target: Any,
    private val mode: Int) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> onLayerSelected(position)
            1 -> onTileSetSelected(position)
            else -> onCrsSelected(position)
        }
    }

    /**
     * An identity check makes a report of the CRS object the provider already holds, such as a
     * repeat of the current selection, do nothing.
     */
    private fun onCrsSelected(position: Int) {
        // get CRS object
        (items[position] as WmsCrs).also {
            (owner as WmsProvider).also { source ->
                if (it !== source.crs) {
                    // update CRS in WMS provider
                    if (!source.trySetCrs(it)) {
                        // When the CRS is rejected, the user sees a medium warning toast and, if
                        // the default category's minimum priority value is at most 5, a warning
                        // naming the CRS is logged. The map is left as it was.
                        val message = ResourceStrings.getString(R.string.process_unsuccessful)
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).also { toast ->
                            toast.text = message
                            toast.show(0L)
                        }
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(
                                Logger.getTag(category, null),
                                "onItemSelected(), unable to set new CRS: $it", null)
                        }
                    } else {
                        (MapContent.currentMap ?: MapAccess.getMapContent()).also { map ->
                            map.clearServiceLayers()
                        }
                        (target as DispatchFunction).invoke()
                    }
                }
            }
        }
    }

    private fun onTileSetSelected(position: Int) {
        val item = items[position] as ListItemParams
        // update TileMatrixSet
        (item.tag as WmtsTileMatrixSet).also {
            (owner as WmtsProvider).also { source ->
                val activeLayer = source.activeLayer!!
                // Keeps the active layer and swaps only its tile matrix set. There is no check
                // against the current set, so every report saves and redraws. activeLayer must be
                // set, or !! throws.
                source.setActiveLayer(activeLayer.identifier, it.identifier)
                (target as WmtsSettingsFragment).refreshLayer()
            }
        }
    }

    private fun onLayerSelected(position: Int) {
        (target as WmtsSettingsFragment).also { fragment ->
            val item = items[position] as ListItemParams
            (item.tag as WmtsLayer).also { newLayer ->
                (owner as WmtsProvider).also { source ->
                    if (source.activeLayer != newLayer) {
                        // A newly picked layer starts on its first listed tile matrix set. An
                        // empty id list makes first() throw.
                        source.setActiveLayer(
                            newLayer.identifier,
                            newLayer.tileMatrixSetIds.first())
                        // The tile set choices depend on the layer, so that spinner is rebuilt for
                        // the new layer before the map redraws.
                        fragment.bindTileSetSpinner(source)
                        fragment.refreshLayer()
                    }
                }
            }
        }
    }
}
