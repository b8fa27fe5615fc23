/*
 * Stores a date-only attribute's default-value choice and auto-update flag, which XML fills
 * through the annotated constructor fields and a binary stream fills through readObject and
 * writeObject. Both methods use one fixed order: core blocks V1, V2 and V3, then the auto-update
 * byte, then the default's enum name. The order differs from the one DateAttribute uses. Because
 * readObject has no version branches, the two methods must change together.
 */
package com.dradenia.locus.gis.data

import attributes.AttributeType
import attribute.DateOnlyDefault
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Attribute for Date only value storage.
 *
 * @param defaultValue Attribute default value.
 * @param autoUpdate auto update date field.
 */
@Root(strict = false)
class DateOnlyAttribute(
    @field:Element(name = XML_TAG_DEFAULT, required = false)
    var defaultValue: DateOnlyDefault = DateOnlyDefault.CURRENT_DATE,
    @field:Element(name = XML_TAG_AUTO_UPDATE, required = false)
    var autoUpdate: Boolean = false
) : Attribute(type = AttributeType.DATE_ONLY) {

    /**
     * Only readCoreV1 receives the version, and every later field is read unconditionally,
     * whatever version the stream reports.
     */
    override fun getVersion(): Int = 2

    override fun readObject(version: Int, dr: ObjectReader) {
        readCoreV1(version, dr)
        readCoreV2(dr)
        readCoreV3(dr)

        // Auto-update comes after all three core blocks here, unlike in DateAttribute, where it
        // follows core block V1.
        autoUpdate = dr.readBoolean()

        // find stored item by its name (ignoring case), otherwise use the default
        val value = dr.readString()
        var result = DateOnlyDefault.CURRENT_DATE
        val valueTrim = value.trim()
        // Matching trims and ignores case, so " current_date " still resolves to CURRENT_DATE.
        val item = DateOnlyDefault.values().firstOrNull { it.name.equals(valueTrim, ignoreCase = true) }
        // An unmatched name keeps CURRENT_DATE and logs a warning only when the default category's
        // minimum priority value is at most 5.
        if (item == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.buildTag(category, null),
                    "valueOfEnum<${DateOnlyDefault::class.simpleName}>(\"$value\"), " +
                            "unable to find item, returning default: $result",
                    null
                )
            }
        } else {
            result = item
        }
        defaultValue = result
    }

    /**
     * The write order must stay identical to the read order in readObject.
     */
    override fun writeObject(dw: ObjectWriter) {
        writeCoreV1(dw)
        writeCoreV2(dw)
        writeCoreV3(dw)

        // Written as one byte, 1 or 0, and read back with readBoolean.
        dw.write(if (autoUpdate) 1 else 0)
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
