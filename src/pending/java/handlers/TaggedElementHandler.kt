package handlers

import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import com.dradenia.locus.maps.services.wmts.objects.WmtsContents
import com.dradenia.locus.maps.services.wmts.objects.WmtsLayer
import com.dradenia.locus.maps.services.wmts.objects.WmtsTileMatrixSet

/**
 * Reads the children of an XML element into [target]; [kind] 27, the only kind its callers use,
 * reads the Contents element of a WMTS capabilities document into a WmtsContents. A Layer is kept
 * when it has an identifier, a TileMatrixSet when it has an identifier and at least one complete
 * tile matrix. Reading ends at the end tag of Contents.
 */
class TaggedElementHandler(@JvmField val target: Any?, @JvmField val kind: Int) : SensorListener {

    override fun matches(reader: XmlStreamReader, tag: String): Boolean {
        val contents = target as WmtsContents
        if ("Layer".equals(tag, ignoreCase = true)) {
            val layer = WmtsLayer(contents.provider)
            layer.parse(reader)
            if (layer.identifier.isNotBlank()) {
                contents.layers.add(layer)
            }
        } else if ("TileMatrixSet".equals(tag, ignoreCase = true)) {
            val tileMatrixSet = WmtsTileMatrixSet(contents.provider)
            tileMatrixSet.parse(reader)
            if (tileMatrixSet.identifier.isNotBlank() && tileMatrixSet.tileMatrices.isNotEmpty()) {
                contents.tileMatrixSets.add(tileMatrixSet)
            }
        }
        return true
    }

    override fun onItemChecked(reader: XmlStreamReader, tag: String): Boolean {
        return !"Contents".equals(tag, ignoreCase = true)
    }

    override fun onReset() {}
}
