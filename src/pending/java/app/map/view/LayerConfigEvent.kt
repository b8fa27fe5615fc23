package app.map.view

import app.map.layer2.TileLayer

/**
 * Sent to the listeners of a map content when [layer] got a new map configuration: each listener
 * is told that the layer at its index changed.
 */
class LayerConfigEvent(val layer: TileLayer) : (MapContentListener) -> Unit {

    override fun invoke(listener: MapContentListener) {
        listener.onMapLayerChanged(layer.map.getLayerIndex(layer), layer)
    }
}
