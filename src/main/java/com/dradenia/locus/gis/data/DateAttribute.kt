/*
 * Stores a date attribute's default-value choice and auto-update flag, which XML fills through the
 * annotated constructor fields and a versioned binary stream fills through readObject and
 * writeObject. The writer always emits the newest layout: core block V1, the auto-update byte,
 * core blocks V2 and V3, then the default's enum name. The reader follows the same order but stops
 * early for older versions, so any change to one method must be mirrored in the other.
 */
package com.dradenia.locus.gis.data

import attributes.AttributeType
import attribute.DateDefault
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Attribute for Date value storage.
 *
 * @param defaultValue Attribute default value.
 * @param autoUpdate auto update date field.
 */
@Root(strict = false)
class DateAttribute(
    @field:Element(name = XML_TAG_DEFAULT, required = false)
    var defaultValue: DateDefault = DateDefault.CURRENT_TIME,
    @field:Element(name = XML_TAG_AUTO_UPDATE, required = false)
    var autoUpdate: Boolean = false
) : Attribute(type = AttributeType.DATE) {

    /**
     * Version 3 means a stream holds every field that writeObject emits, including the stored
     * default name.
     */
    override fun getVersion(): Int = 3

    override fun readObject(version: Int, dr: ObjectReader) {
        readCoreV1(version, dr)
        // Auto-update sits directly after core block V1 in every version, even version 0.
        autoUpdate = dr.readBoolean()

        if (version >= 1) {
            readCoreV2(dr)
        }
        if (version >= 2) {
            readCoreV3(dr)
        }
        // Streams before version 3 carry no default name, so defaultValue keeps whatever value it
        // already holds.
        if (version >= 3) {
            // find stored item by its name (ignoring case), otherwise use the default
            val value = dr.readString()
            var result = DateDefault.CURRENT_TIME
            val valueTrim = value.trim()
            // Matching trims and ignores case, so a stored " current_time " still resolves to
            // CURRENT_TIME.
            val item = DateDefault.values().firstOrNull { it.name.equals(valueTrim, ignoreCase = true) }
            // An unknown or blank name keeps CURRENT_TIME and logs a warning only when the default
            // category's minimum priority value is at most 5.
            if (item == null) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.buildTag(category, null),
                        "valueOfEnum<${DateDefault::class.simpleName}>(\"$value\"), " +
                                "unable to find item, returning default: $result",
                        null
                    )
                }
            } else {
                result = item
            }
            defaultValue = result
        }
    }

    /**
     * The write order must stay identical to the version 3 read path in readObject.
     */
    override fun writeObject(dw: ObjectWriter) {
        writeCoreV1(dw)
        // Written as one byte, 1 or 0, and read back with readBoolean.
        dw.write(if (autoUpdate) 1 else 0)

        writeCoreV2(dw)
        writeCoreV3(dw)
        dw.writeString(defaultValue.name)
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append(super.toString())
            append(" defaultValue=$defaultValue")
            append(", autoUpdate=$autoUpdate")
            append(")")
        }.toString()
    }

    companion object {

        // tag used to parse object from XML
        private const val XML_TAG_DEFAULT = "default"
        private const val XML_TAG_AUTO_UPDATE = "autoUpdate"
    }
}
