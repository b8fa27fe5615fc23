package com.dradenia.locus.gis.project.state

import serialization.ObjectLoader

import persistence.Persistable
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

/**
 * Deprecated table state that the layer data table used to save its state.
 */
@Persistable
internal class LayerDataTableStateDeprecated : SerializableObject() {

    override fun getVersion(): Int =
        0

    val selectionModel = LayerDataSelectionPersistenceModelDeprecated()

    override fun writeObject(writer: ObjectWriter) {
        selectionModel.write(writer)
    }

    /**
     * Reading ignores the stored content: the object is skipped so the reader moves past it, and
     * selectionModel keeps its defaults.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        ObjectLoader.skip(reader)
    }

    @Persistable
    internal class LayerDataSelectionPersistenceModelDeprecated : SerializableObject() {

        override fun getVersion(): Int =
            0

        /**
         * Writes only fixed placeholder values, so every saved instance has the same layout.
         */
        override fun writeObject(writer: ObjectWriter) {
            // empty values in the former format
            writer.writeList(emptyList<Long>())
            writer.writeString("")
            writer.writeInt(1)
        }

        override fun readObject(version: Int, reader: ObjectReader) {
            // nothing to do here
        }
    }
}
