/*
 * Models the three possible backgrounds for a sketch as a sealed serializable hierarchy. Empty
 * writes and reads nothing. Map and Photo each write and read a single string, the file path,
 * through ObjectWriter and ObjectReader. Every variant reports version 0, and every readObject
 * ignores the version it is given.
 */
package com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection

import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter

sealed class SketchBackground : SerializableObject() {

    data object Empty : SketchBackground() {
        override fun getVersion(): Int = 0
        override fun writeObject(writer: ObjectWriter) {}
        override fun readObject(version: Int, reader: ObjectReader) {}
    }

    /**
     * The empty default lets callers create an instance before a file is known. The field is var
     * because readObject overwrites it from the stream.
     */
    data class Map(var fileAbsolutePath: String = "") : SketchBackground() {

        override fun getVersion(): Int = 0
        override fun writeObject(writer: ObjectWriter) {
            writer.writeString(fileAbsolutePath)
        }

        override fun readObject(version: Int, reader: ObjectReader) {
            fileAbsolutePath = reader.readString()
        }
    }

    data class Photo(var fileAbsolutePath: String = "") : SketchBackground() {

        override fun getVersion(): Int = 0
        override fun writeObject(writer: ObjectWriter) {
            writer.writeString(fileAbsolutePath)
        }

        override fun readObject(version: Int, reader: ObjectReader) {
            fileAbsolutePath = reader.readString()
        }
    }
}
