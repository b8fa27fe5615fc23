/*
 * Holds one map layer's opacity, index and name, and serializes them in format version 1.
 */
package com.dradenia.locus.maps.sources.manager

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

class MapSourceLayerInfo : SerializableObject() {

    /** Layer transparency. */
    var opacity = 0.0

    /** Index of this layer. */
    var index = 0

    /** Name of this layer. */
    var name = ""

    // OBJECT METHODS

    override fun getVersion() = 1

    /**
     * Reads opacity, name, then index: the same order writeObject writes them, not the order they
     * are declared. Changing either side alone would misread stored data.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        opacity = reader.readDouble()
        name = reader.readString()
        index = reader.readInt()
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeDouble(opacity)
        writer.writeString(name)
        writer.writeInt(index)
    }
}
