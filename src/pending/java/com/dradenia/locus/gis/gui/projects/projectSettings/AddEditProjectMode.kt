/*
 * Sealed set of modes for opening the project add/edit screen, each serializable at version 0.
 * AddProject carries no data, EditProject a project id, AddProjectFromLayers a list of LayerDb and
 * AddProjectFromTemplate raw template bytes. In every case readObject must consume exactly what
 * writeObject emits, in the same order.
 */
package com.dradenia.locus.gis.gui.projects.projectSettings

import com.dradenia.locus.gis.project.layers.LayerDb
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

sealed class AddEditProjectMode : SerializableObject() {

    /**
     * Singleton with empty read and write. equals accepts any AddProject instance, not only this
     * reference, and hashCode is a fixed constant so equal values hash alike.
     */
    object AddProject : AddEditProjectMode() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is AddProject
        }

        override fun getVersion(): Int = 0

        override fun hashCode(): Int = 1823791835

        override fun readObject(version: Int, input: ObjectReader) {
        }

        override fun toString(): String = "AddProject"

        override fun writeObject(out: ObjectWriter) {
        }
    }

    /**
     * projectId is -1 until it is set or read back by readObject.
     */
    data class EditProject(@JvmField var projectId: Long = -1L) : AddEditProjectMode() {

        override fun getVersion(): Int = 0

        override fun readObject(version: Int, input: ObjectReader) {
            projectId = input.readLong()
        }

        override fun writeObject(out: ObjectWriter) {
            out.writeLong(projectId)
        }
    }

    data class AddProjectFromLayers(@JvmField var layers: List<LayerDb> = listOf()) : AddEditProjectMode() {

        override fun getVersion(): Int = 0

        override fun readObject(version: Int, input: ObjectReader) {
            // Passing LayerDb::class.java lets the reader rebuild each element as LayerDb,
            // matching writeList.
            layers = input.readList(LayerDb::class.java)
        }

        override fun writeObject(out: ObjectWriter) {
            out.writeList(layers)
        }
    }

    data class AddProjectFromTemplate(var templateByteArray: ByteArray = byteArrayOf()) : AddEditProjectMode() {

        override fun getVersion(): Int = 0

        override fun readObject(version: Int, input: ObjectReader) {
            // Reads a length prefix, then exactly that many bytes. A 3-byte template is written as
            // the int 3 followed by the 3 bytes.
            templateByteArray = input.readBytes(input.readInt())
        }

        override fun writeObject(out: ObjectWriter) {
            out.writeInt(templateByteArray.size)
            out.writeBytes(templateByteArray)
        }
    }
}
