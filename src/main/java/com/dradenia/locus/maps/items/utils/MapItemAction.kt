package com.dradenia.locus.maps.items.utils

import app.util8.ObjectReader
import app.util8.ObjectWriter
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData

/**
 * Helper item that represents some clickable action on the map.
 *
 */
class MapItemAction(name: String, val action: Runnable?) : GeoData() {

    /**
     * Location attached to this item.
     */
    @JvmField
    var location: Location? = null

    init {
        // assign name
        b = name
    }

    override fun getVersion(): Int =
        0

    @Throws(Exception::class)
    override fun readObject(version: Int, reader: ObjectReader) {
        // not available
    }

    /**
     * Nothing is read or written, so name, action and location do not survive serialization, and
     * version stays 0.
     */
    override fun writeObject(writer: ObjectWriter) {
        // not available
    }
}
