/*
 * Defines an attribute whose type is always AUTONUMBERING and which is always required, and adds
 * an initial integer value, written to XML under the "initial" tag. readObject and writeObject
 * stream the shared core fields first and the initial value last.
 */
package com.dradenia.locus.gis.data

import attributes.AttributeType
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Basic attribute with ability to generate next value.
 *
 * @param initialValue  initial integer value
 */
@Root(strict = false)
class AutoNumberingAttribute(

        // initial, unique attribute value
        @field:Element(name = XML_TAG_INITIAL_VALUE, required = false)
        var initialValue : Int = 1

) : Attribute(type = AttributeType.AUTONUMBERING, isRequired = true) {

    /**
     * Basic serialization requires
     */

    override fun getVersion(): Int = 3

    public override fun readObject(version: Int, reader: ObjectReader) {
        // Older data has fewer fields: version 0 stops after the core fields, version 1 adds the
        // alias, version 2 the status, and version 3 the initial value.
        readCoreV1(version, reader)
        if (version >= 1) {
            readCoreV2(reader)
        }
        if (version >= 2) {
            readCoreV3(reader)
        }
        if (version >= 3) {
            initialValue = reader.readInt()
        }
    }

    override fun toString(): String {
        // Appends the closing parenthesis that the base toString leaves open.
        return super.toString() + " initialValue=" +
                initialValue + ")"
    }

    public override fun writeObject(writer: ObjectWriter) {
        writeCoreV1(writer)
        writeCoreV2(writer)
        writeCoreV3(writer)
        // Written last so that it lines up with the version-3 branch of readObject.
        writer.writeInt(initialValue)
    }

    /* companion object */

    companion object {

        // XML keys
        private const val XML_TAG_INITIAL_VALUE = "initial"
    }
}
