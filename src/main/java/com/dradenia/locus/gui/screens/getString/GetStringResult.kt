/*
 * Holds a text result with extra and tag strings, all defaulting to empty, and serializes them as
 * three strings in a fixed order.
 */
package com.dradenia.locus.gui.screens.getString

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

/**
 * Result for input string.
 */
class GetStringResult : SerializableObject() {

    var text = ""

    var extra = ""

    /**
     * Optional tag of the result.
     */
    var tag = ""

    override fun getVersion(): Int {
        return 1
    }

    /**
     * Reads the strings in the same order that writeObject writes them and ignores the version, so
     * reordering either method breaks data that is already stored.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        text =  reader.readString()
        extra =  reader.readString()
        tag =  reader.readString()
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(text)
        writer.writeString(extra)
        writer.writeString(tag)
    }
}
