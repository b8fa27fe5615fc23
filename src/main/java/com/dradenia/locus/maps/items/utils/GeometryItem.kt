/*
 * Wraps a JTS Geometry as a GeoData item and lets the caller configure the new instance through an
 * optional block that runs during construction.
 */
package com.dradenia.locus.maps.items.utils

import locus.api.objects.geoData.GeoData
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.locationtech.jts.geom.Geometry

/**
 * @param geometry geometric object to hold
 *
 */
class GeometryItem(@JvmField val geometry: Geometry, block: (GeometryItem.() -> Unit)?) : GeoData() {

    init {
        // The block runs once, after geometry is assigned, with the item as its receiver; a null
        // block skips configuration.
        block?.invoke(this)
    }

    override fun getVersion(): Int =
        TODO("Not yet implemented")

    override fun readObject(version: Int, reader: ObjectReader) {
        TODO("Not yet implemented")
    }

    override fun writeObject(writer: ObjectWriter) {
        TODO("Not yet implemented")
    }
}
