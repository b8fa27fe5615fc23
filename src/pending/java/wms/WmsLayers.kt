package wms

import app.maps.SelectedProvider

/**
 * The WMS service shown as a map layer.
 */
object WmsLayers {

    /**
     * The WMS registry's selected service; setting null turns the WMS map off.
     */
    @JvmStatic
    fun selected(): SelectedProvider = SelectedProvider(WmsProviderFactory.getInstance())
}
