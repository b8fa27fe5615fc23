/*
 * Holds a geographic point and a source id string, serialized at version 0: writeObject writes the
 * point and then the sourceId, and readObject must read them back in that same order.
 */
package com.dradenia.locus.features.getLocation

import serialization.ObjectLoader

import app.util8.ObjectReader
import app.util8.ObjectWriter
import locus.api.objects.geoData.Point
import serialization.SerializableObject

data class GetLocationValue(
    var point: Point = Point(),
    var sourceId: String = ""
) : SerializableObject() {

    override fun getVersion(): Int {
        return 0
    }

    override fun writeObject(writer: ObjectWriter) {
        point.write(writer)
        writer.writeString(sourceId)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        point = ObjectLoader.read(Point::class.java, reader)
        sourceId = reader.readString()
    }
}
