package com.dradenia.locus.gis.data

import attributes.AttributeType
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit
import org.simpleframework.xml.core.Complete
import org.simpleframework.xml.core.Persist

/**
 * Basic attribute with single value of <String> type.
 *
 * @param defaultValue  default value
 */
@Root(strict = false)
class BasicAttribute(
        // default (prefilled) value
        // This value is stored in XML as String. In order to simplify parser, we use Any?. If there is problem,
        // than check [beforeXmlSerialization] and [afterXmlDeserialization]
        @field:Element(name = XML_TAG_DEFAULT, required = false, type = String::class)
        var defaultValue: Any? = null
) : Attribute() {

    /**
     * Basic serialization methods.
     */

    override fun getVersion(): Int = 4

    /**
     * Here alias starts at version 2, not 1. The default value comes before status, so both read
     * and write must keep that order.
     */
    public override fun readObject(version: Int, reader: ObjectReader) {
        // read parent objects
        readCoreV1(version, reader)
        if (version >= 2) {
            readCoreV2(reader)
        }

        if (version >= 3) {
            // read default value
            if (reader.readBoolean()) {
                // A flag of 1 precedes the value. For types other than STRING, NUMBER and
                // NUMBER_DECIMAL, no value follows the flag and the default becomes null.
                defaultValue = when (type) {
                    AttributeType.STRING -> reader.readString()
                    AttributeType.INTEGER -> reader.readInt()
                    AttributeType.DOUBLE -> reader.readDouble()
                    else -> null
                }
            }
        }

        // read status
        if (version >= 4) {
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
        writeCoreV2(writer)

        // save default value
        if (defaultValue != null) {
            // The casts expect String for STRING, Int for NUMBER and Double for NUMBER_DECIMAL.
            // Any other runtime class throws ClassCastException.
            writer.writeByte(1)
            when (type) {
                AttributeType.STRING -> writer.writeString(defaultValue as String)
                AttributeType.INTEGER -> writer.writeInt((defaultValue as Int))
                AttributeType.DOUBLE -> writer.writeDouble((defaultValue as Double))
                else -> {
                }
            }
        } else {
            writer.writeByte(0)
        }

        // write status
        writeCoreV3(writer)
    }

    /**
     * Get new [DateAttribute] based on [BasicAttribute].
     */
    fun getAsDateAttribute(): DateAttribute {
        // Only id, name, status, isRequired and isDeleted are carried over. Alias, isEditable,
        // length and the default value are not.
        val dateAttr = DateAttribute()
        dateAttr.id = id
        dateAttr.name = name
        dateAttr.status = status
        dateAttr.isRequired = isRequired
        dateAttr.isDeleted = isDeleted
        return dateAttr
    }

    /* XML handlers */

    @Commit
    @Complete
    fun afterXmlDeserialization() {
        // convert default value, if needed
        when (type) {
            // XML holds the default as text. "12" becomes 12 for NUMBER, while "abc" or "" becomes
            // null.
            AttributeType.INTEGER -> defaultValue = (defaultValue as? String)?.toIntOrNull()
            AttributeType.DOUBLE -> defaultValue = (defaultValue as? String)?.toDoubleOrNull()
            else -> {
            }
        }
    }

    /**
     * Null becomes "". After a round trip, a null STRING default comes back as "", while a NUMBER
     * default comes back as null. After this runs, defaultValue holds a String whatever the type.
     */
    @Persist
    fun beforeXmlSerialization() {
        // convert value to string
        defaultValue = defaultValue?.toString().orEmpty()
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
