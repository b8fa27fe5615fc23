package com.dradenia.locus.gis.data

import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Class holding information about item in the enumeration
 *
 * @param id Id of current option.
 * @param alias Alias of current option.
 */
data class Enumeration(
    var id: String = "",
    var alias: String = ""
) : SerializableObject() {

    /**
     * A blank alias falls back to id, so alias "  " with id "a1" gives label "a1".
     */
    val label: String
        get() = alias.ifBlank { id }

    override fun getVersion(): Int = 0

    override fun readObject(version: Int, dr: ObjectReader) {
        // Order must match writeObject: id, then alias.
        id = dr.readString()
        alias = dr.readString()
    }

    override fun writeObject(dw: ObjectWriter) {
        dw.writeString(id)
        dw.writeString(alias)
    }
}
