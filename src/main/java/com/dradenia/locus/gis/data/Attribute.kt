package com.dradenia.locus.gis.data

import app.attribute.AttributeStatus
import attributes.AttributeType
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import serialization.SerializableObject
import java.security.InvalidParameterException
import org.simpleframework.xml.Attribute as XmlAttribute

/**
 * Base of object which handle with definition of single attribute for
 * layers and edit box control in Locus.
 *
 * @constructor Default constructor with all needed parameters
 * @param id              unique (local) attribute ID
 * @param name            name of attribute
 * @param alias           alias shown in Locus instead origin name (used for editor e.g.)
 * @param type            type of attribute
 * @param status          attribute status (in edit box shown)
 * @param isRequired      flag if attribute value is required
 * @param isEditable      whether it's possible to edit value
 * @param isDeleted       flag is current attribute was deleted
 * @param defaultValueOnDbNull value used when DB returns NULL for this attribute
 */
@Order(elements = [
    Attribute.XML_TAG_ID,
    Attribute.XML_TAG_NAME,
    Attribute.XML_TAG_ALIAS,
    Attribute.XML_TAG_STATUS,
    Attribute.XML_TAG_REQUIRED])
/**
 * With strict = false, unknown XML elements are ignored while parsing. Only the annotated fields
 * go to XML, so isEditable, isDeleted, length and defaultValueOnDbNull never appear there.
 */
@Root(strict = false)
sealed class Attribute(
        // unique attribute ID
        @field:Element(name = XML_TAG_ID)
        var id: String = "",
        // name of attribute
        @field:Element(name = XML_TAG_NAME)
        var name: String = "",
        // custom alias of attribute
        @field:Element(name = XML_TAG_ALIAS, required = false)
        var alias: String = "",
        // basic type of attribute
        @field:XmlAttribute(name = XML_ATTRIBUTE_TYPE)
        var type: AttributeType = AttributeType.STRING,
        // attribute status
        @field:Element(name = XML_TAG_STATUS, required = false)
        var status: AttributeStatus = AttributeStatus.EDITABLE,
        // flag if attribute value is required
        @field:Element(name = XML_TAG_REQUIRED)
        var isRequired : Boolean = false,
        // whether it's possible to edit value
        var isEditable : Boolean = false,
        // flag is current attribute was deleted
        var isDeleted : Boolean = false,
        // optional length
        var length : Int = 0,
        // value uses when DB returns NULL for this attribute
        open val defaultValueOnDbNull: Any? = null
        ) : SerializableObject() {

    /**
     * Get label which should be used within Locus GIS UI, if possible. It's
     * an alias, or name if alias doesn't exists.
     */
    val label: String
        get() {
            // isBlank means a whitespace-only alias also falls back to name.
            return if (alias.isBlank()) name else alias
        }

    /**
     * Check if current attribute is valid or not.
     *
     * @return `true` for valid attribute
     */
    val isValid: Boolean
        get() = id.isNotEmpty() && name.isNotEmpty()

    /**
     * Compare this object with a specified
     * object to check for equality; Since the entire fields of whole attribute
     * should be the same to get equality, related generated method is used.
     *
     * @param other the reference object with which to compare.
     * @return `true` if this object is the same as the other argument;
     * `false` otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attribute) return false
        if (isRequired != other.isRequired) return false
        if (isEditable != other.isEditable) return false
        if (isDeleted != other.isDeleted) return false
        if (length != other.length) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (alias != other.alias) return false
        if (type != other.type) return false
        if (status != other.status) return false
        return defaultValueOnDbNull == other.defaultValueOnDbNull
    }

    /**
     * Method is used to get hash value of current object.
     *
     * @return hash code value
     */
    override fun hashCode(): Int {
        // Combines the same ten fields that equals compares. Adding a field to one without the
        // other lets equal attributes hash differently. Int overflow in the 31 multiplications
        // wraps silently.
        var result = isRequired.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + length
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (defaultValueOnDbNull?.hashCode() ?: 0)
        return result
    }

    /**
     * Read attribute from provided object input stream.
     *
     * @param version  input attribute version
     * @param reader  input stream
     */
    fun readCoreV1(version: Int, reader: ObjectReader) {
        // Must read in the order writeCoreV1 writes: id, name, type name, three flags, length.
        id = reader.readString()
        name = reader.readString()
        try {
            // If the type name is not recognised, a warning is logged and type keeps its current
            // value. The string is already consumed, so the following reads stay in step.
            val str = reader.readString()
            type = AttributeType.fromName(str)
        } catch (e: Exception) {
            // log warning
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "readObject($version, $reader)", e)
            }
        }

        isRequired = reader.readBoolean()
        isEditable = reader.readBoolean()
        isDeleted = reader.readBoolean()

        // Streams of version 0 carry no length, so length keeps its current value.
        if (version >= 1) {
            length = reader.readInt()
        }
    }

    /**
     * Read alias of this attribute
     *
     * @param reader  input stream
     */
    fun readCoreV2(reader: ObjectReader) {
        alias = reader.readString()
    }

    /**
     * Read status
     *
     * @param reader  input stream
     */
    fun readCoreV3(reader: ObjectReader) {
        // find status by its name (case insensitive), otherwise use default one
        val value = reader.readString()
        val defaultStatus = AttributeStatus.EDITABLE
        // Matching ignores surrounding spaces and case, so " editable " matches EDITABLE. An
        // unknown or blank name logs the untrimmed text and falls back to EDITABLE.
        val trimmed = value.trim()
        val found = AttributeStatus.values().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
        if (found == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null),
                                "valueOfEnum<" + AttributeStatus::class.simpleName + ">(\"" + value +
                                        "\"), unable to find item, returning default: " + defaultStatus,
                                null)
            }
        }
        status = found ?: defaultStatus
    }

    /**
     * Left open with a trailing comma; subclasses append their own fields and the closing
     * parenthesis.
     */
    override fun toString(): String {
        return javaClass.simpleName + "(id=" + id +
                ", name=" + name +
                ", alias=" + alias +
                ", type=" + type.name +
                ", status=" + status +
                ", isRequired=" + isRequired +
                ", isDeleted=" + isDeleted + ","
    }

    /**
     * Write attribute into provided object output stream.
     *
     * @param writer  output stream
     */
    fun writeCoreV1(writer: ObjectWriter) {
        // Order must match readCoreV1. The type is stored by name, so renaming an AttributeType
        // entry breaks reading older data. Flags go out as single bytes 1 or 0 for readBoolean.
        writer.writeString(id)
        writer.writeString(name)
        writer.writeString(type.name)

        writer.writeByte(if (isRequired) 1 else 0)
        writer.writeByte(if (isEditable) 1 else 0)
        writer.writeByte(if (isDeleted) 1 else 0)

        writer.writeInt(length)
    }

    /**
     * Write alias to output stream.
     *
     * @param writer  output stream
     */
    fun writeCoreV2(writer: ObjectWriter) {
        writer.writeString(alias)
    }

    /**
     * Write attribute status to output stream.
     *
     * @param writer  output stream
     */
    fun writeCoreV3(writer: ObjectWriter) {
        writer.writeString(status.name)
    }

    /* companion object */

    companion object {
        // construction types - concretization is not needed
        private const val ATTR_TYPE_BASIC           = 1
        /**
         * These codes are written to streams by writeAttribute and mapped back by readAttribute,
         * so existing values must not change or be reused.
         */
        private const val ATTR_TYPE_BOOLEAN         = 2
        private const val ATTR_TYPE_ENUM            = 3
        private const val ATTR_TYPE_AUTO_NUMBERING  = 4
        private const val ATTR_TYPE_CALCULATION     = 5
        private const val ATTR_TYPE_STATIC          = 6
        private const val ATTR_TYPE_DATE            = 7
        private const val ATTR_TYPE_DATE_ONLY       = 8

        // basic tags
        internal const val XML_TAG_ID = "id"
        /**
         * The name field is stored under the XML tag "label".
         */
        internal const val XML_TAG_NAME = "label"
        internal const val XML_TAG_ALIAS = "alias"
        internal const val XML_TAG_STATUS = "status"
        internal const val XML_TAG_REQUIRED = "required"

        // attributes
        internal const val XML_ATTRIBUTE_TYPE = "type"

        /**
         * Read specialized attribute from input stream.
         *
         * @param reader  input stream
         * @return initialized attribute
         */
        @JvmStatic
        fun readAttribute(reader: ObjectReader): Attribute {
            // The leading int selects the subclass. An unknown code throws
            // InvalidParameterException before anything else is read.
            val type = reader.readInt()
            val att = when (type) {
                ATTR_TYPE_BASIC -> BasicAttribute()
                ATTR_TYPE_ENUM -> EnumerationAttribute()
                ATTR_TYPE_AUTO_NUMBERING -> AutoNumberingAttribute()
                ATTR_TYPE_BOOLEAN -> BooleanAttribute()
                ATTR_TYPE_CALCULATION -> ComputationAttribute()
                ATTR_TYPE_STATIC -> StaticAttribute()
                ATTR_TYPE_DATE -> DateAttribute()
                ATTR_TYPE_DATE_ONLY -> DateOnlyAttribute()
                else -> throw InvalidParameterException("Attribute type '$type', not supported")
            }

            // finally read
            att.read(reader)
            return att
        }


        /**
         * Write specialized attribute to output stream.
         *
         * @param writer     output stream
         * @param attribute  attribute to write
         */
        @JvmStatic
        fun writeAttribute(writer: ObjectWriter, attribute: Attribute) {
            // Each subclass needs a branch here and one in readAttribute with the same code.
            when (attribute) {
                is BasicAttribute -> writer.writeInt(ATTR_TYPE_BASIC)
                is EnumerationAttribute -> writer.writeInt(ATTR_TYPE_ENUM)
                is AutoNumberingAttribute -> writer.writeInt(ATTR_TYPE_AUTO_NUMBERING)
                is BooleanAttribute -> writer.writeInt(ATTR_TYPE_BOOLEAN)
                is ComputationAttribute -> writer.writeInt(ATTR_TYPE_CALCULATION)
                is StaticAttribute -> writer.writeInt(ATTR_TYPE_STATIC)
                is DateAttribute -> writer.writeInt(ATTR_TYPE_DATE)
                is DateOnlyAttribute -> writer.writeInt(ATTR_TYPE_DATE_ONLY)
            }

            // The body follows the type code, matching the order readAttribute expects.
            attribute.write(writer)
        }
    }
}
