package com.dradenia.locus.maps.services.wmts.objects

import com.dradenia.locus.maps.services.AServiceObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.maps.wmts.WmtsProvider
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
