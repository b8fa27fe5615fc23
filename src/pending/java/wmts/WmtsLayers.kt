package wmts

import app.maps.SelectedProvider
import app.maps.wmts.WmtsMapSource

/**
 * The WMTS service shown as a map layer.
 */
object WmtsLayers {

    /**
     * The WMTS registry's selected service; setting null turns the WMTS map off.
     */
    @JvmStatic
    fun selected(): SelectedProvider = SelectedProvider(WmtsMapSource.getInstance())
}
