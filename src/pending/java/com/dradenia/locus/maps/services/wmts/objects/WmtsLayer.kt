package com.dradenia.locus.maps.services.wmts.objects

import com.dradenia.locus.maps.services.AServiceObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.maps.wmts.WmtsProvider
import app.sensor.listener.XmlStreamReader
import mapdata.MapItem

/**
 * One layer entry; its tileMatrixSetIds drive WmtsContents.getTileMatrixSet, which only returns a
 * set listed here when an identifier is given.
 */
class WmtsLayer(
        provider: WmtsProvider
): AServiceObject<WmtsProvider>(provider) {

    // layer human readable material
    var title = ""

    // layer unique identifier
    var identifier = ""

    // list of all dimensions
    val dimensions = HashMap<String, String>()

    // customize parameters
    val customParams = HashMap<String, String>()

    // list of all supported styles
    val styles = ArrayList<MapItem>()

    // list of all supported formats
    val formats = ArrayList<String>()

    // list of all supported tile matrix sets
    val tileMatrixSetIds = ArrayList<String>()

    // list of all supported format for identify
    val infoFormats = ArrayList<String>()

    // list of all supported CRS for layers
    val crsList = ArrayList<String>()

    /**
     * Get first available style.
     */
    val defaultStyleId: String
        get() {
        // Styles keep their parsed order, so the first one is treated as the default.
        if (styles.isNotEmpty()) {
            return styles[0].name
        }
        // An empty string means the layer declares no style.
        return ""
    }

    /**
     * Reads the children of a Layer element of WMTS Contents: identifier, title, the style
     * identifiers, the formats and the identifiers of the linked tile matrix sets. Style and
     * Dimension are read to their end here, so their own Identifier and Title stay theirs.
     */
    fun parse(reader: XmlStreamReader) {
        reader.forEachChildNamed("Layer") { r, tag ->
            if ("Identifier".equals(tag, ignoreCase = true)) {
                identifier = r.readText()
            } else if ("Title".equals(tag, ignoreCase = true)) {
                title = r.readText()
            } else if ("Style".equals(tag, ignoreCase = true)) {
                val style = MapItem()
                r.forEachChildNamed("Style") { rs, styleTag ->
                    if ("Identifier".equals(styleTag, ignoreCase = true)) {
                        style.name = rs.readText()
                    }
                }
                if (style.name != null) {
                    styles.add(style)
                }
            } else if ("Dimension".equals(tag, ignoreCase = true)) {
                r.forEachChildNamed("Dimension") { _, _ -> }
            } else if ("Format".equals(tag, ignoreCase = true)) {
                formats.add(r.readText())
            } else if ("TileMatrixSet".equals(tag, ignoreCase = true)) {
                // the identifier inside a TileMatrixSetLink
                tileMatrixSetIds.add(r.readText())
            }
        }
    }

    // OBJECT METHODS

    override fun getVersion(): Int = 0

    override fun readObject(
            version: Int,
            reader: ObjectReader
    ) {

    }

    override fun writeObject(writer: ObjectWriter) {

    }

}
