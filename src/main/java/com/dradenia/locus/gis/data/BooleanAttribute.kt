package com.dradenia.locus.gis.data

import attributes.AttributeType
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Basic attribute with single value of <Boolean> (0 or 1) type.
 *
 * @param defaultValue  default value
 */
@Root(strict = false)
class BooleanAttribute(
        // default (prefilled) value
        @field:Element(name = XML_TAG_DEFAULT)
        var defaultValue: Boolean = false
) : Attribute(
        type = AttributeType.BOOLEAN, defaultValueOnDbNull = defaultValue) {

    /**
     * Basic serialization requires
     */

    override fun getVersion(): Int = 2

    /**
     * Reading replaces defaultValue but not defaultValueOnDbNull, which keeps the value given to
     * the constructor.
     */
    public override fun readObject(version: Int, reader: ObjectReader) {
        // read parent objects
        readCoreV1(version, reader)

        // read default attribute
        defaultValue = reader.readBoolean()
        // Here the default value sits between the core fields and alias. writeObject must keep the
        // same position.
        if (version >= 1) {
            readCoreV2(reader)
        }

        // read status
        if (version >= 2) {
            readCoreV3(reader)
        }
    }

    override fun toString(): String {
        return super.toString() +
                " defaultValue=" + defaultValue + ")"
    }

    public override fun writeObject(writer: ObjectWriter) {
        // write parent objects
        writeCoreV1(writer)

        // write default value
        writer.writeByte((if (defaultValue) 1 else 0))
        writeCoreV2(writer)

        // write status
        writeCoreV3(writer)
    }

    /* companion object */

    companion object {
        /**
         * XML tag for this attribute
         */
        // default value for attribute
        private const val XML_TAG_DEFAULT = "default"
    }
}
