/*
 * Holds three edit permissions for a layer (adding, editing and deleting), each true unless set
 * otherwise. The flags are stored either as optional XML elements in a fixed order or in a binary
 * stream. readObject must read the flags in the same order that writeObject writes them.
 */
package com.dradenia.locus.gis.project.layers

import app.util8.ObjectReader
import app.util8.ObjectWriter

import serialization.SerializableObject

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

/**
 * Layer edit permissions
 */
@Order(elements = ["attributesAdding", "attributesEditing", "attributesDeleting"])
@Root(strict = false)
data class Permissions(

    /**
     * Allow add features
     */
    @field:Element(name = XML_TAG_ATTRIBUTES_ADDING, required = false)
    var attributesAdding: Boolean = true,

    /**
     * Allow modify features
     */
    @field:Element(name = XML_TAG_ATTRIBUTES_EDITING, required = false)
    var attributesEditing: Boolean = true,

    /**
     * Allow delete features
     */
    @field:Element(name = XML_TAG_ATTRIBUTES_DELETING, required = false)
    var attributesDeleting: Boolean = true

) : SerializableObject() {

    /**
     * Version 0 is returned, and readObject never checks the version it is given.
     */
    override fun getVersion(): Int = 0

    override fun readObject(version: Int, dr: ObjectReader) {
        attributesAdding = dr.readBoolean()
        attributesEditing = dr.readBoolean()
        attributesDeleting = dr.readBoolean()
    }

    /**
     * Each flag is written as one byte, 1 for true and 0 for false, in the order readObject reads
     * them.
     */
    override fun writeObject(dw: ObjectWriter) {
        dw.writeByte(if (attributesAdding) 1 else 0)
        dw.writeByte(if (attributesEditing) 1 else 0)
        dw.writeByte(if (attributesDeleting) 1 else 0)
    }

    companion object {
        /**
         * XML specification
         */
        const val XML_TAG_ATTRIBUTES_ADDING = "attributesAdding"
        const val XML_TAG_ATTRIBUTES_EDITING = "attributesEditing"
        const val XML_TAG_ATTRIBUTES_DELETING = "attributesDeleting"
    }
}
