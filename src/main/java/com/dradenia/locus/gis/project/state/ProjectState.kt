/*
 * Persists project state in the older table-state layout. Writing always emits a fresh deprecated
 * table state with its fixed placeholder values, and reading skips the stored object without
 * restoring anything.
 */
package com.dradenia.locus.gis.project.state

import serialization.ObjectLoader

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

class ProjectState : SerializableObject() {

    override fun getVersion(): Int = 0

    override fun writeObject(writer: ObjectWriter) {
        // writes the former table state format
        LayerDataTableStateDeprecated().write(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        ObjectLoader.skip(reader)
    }
}
