package com.dradenia.locus.maps.services.wmts.objects

import com.dradenia.locus.maps.services.AServiceObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.maps.wmts.WmtsProvider
import app.sensor.listener.XmlStreamReader
import mapdata.MapDefinition

/**
 * One tile matrix set; an srid of 0 means no EPSG code was set, and only 3857 is looked for as a
 * fallback.
 */
class WmtsTileMatrixSet(
        provider: WmtsProvider
): AServiceObject<WmtsProvider>(provider) {

    // tile matrix human readable material
    var title: String? = null

    // tile matrix EPSG number
    var srid = 0

    // tile matrix set unique identifier
    var identifier = ""

    // list of all singular tile matrix sets
    val tileMatrices = ArrayList<MapDefinition>()


    /**
     * Reads the children of a TileMatrixSet element of WMTS Contents (WmtsTileMatrixSetReader).
     */
    fun parse(reader: XmlStreamReader) {
        WmtsTileMatrixSetReader.read(this, reader)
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
