package app.map.view

import app.binary.ByteArrayWriter
import app.map.MapSourceLayer
import app.map.layer2.ItemOverlay
import app.maps.AbstractServiceProvider

// A map layer drawn by a map service (WMS, WMTS, ...) is an ItemOverlay; the map content reaches
// its service and the service's configuration under these names.

/** Service source that draws this layer, null once the layer is destroyed. */
val ItemOverlay.service: MapSourceLayer?
    get() = items

/** Configuration of the service: its provider. */
val MapSourceLayer.config: AbstractServiceProvider
    get() = source

/** Identifier of the service provider. */
val AbstractServiceProvider.provider: String
    get() = serviceId

/** Name of the service. */
fun AbstractServiceProvider.getName(): String = serviceName

/** Write the state of the service configuration. */
fun AbstractServiceProvider.writeTo(writer: ByteArrayWriter) = writeState(writer)

/** Restore the state of the service configuration written by [writeTo]. */
fun AbstractServiceProvider.readFrom(bytes: ByteArray) = restoreState(bytes)
