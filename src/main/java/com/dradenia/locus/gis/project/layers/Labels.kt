/*
 * Holds the styling for a layer's text labels: the attribute to label by, text size, text color,
 * an optional stroke and an optional background. Simple XML writes and reads the fields through
 * the annotated elements, and the ObjectReader/ObjectWriter methods handle the binary form. Colors
 * are kept as hex strings, and the Int properties convert them through ColorUtils. equals and
 * hashCode use the same seven fields, so two instances with equal stored values are
 * interchangeable.
 */
package com.dradenia.locus.gis.project.layers

import android.graphics.Color
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import serialization.SerializableObject
import app.colors.ColorUtils

/**
 * Fixes the order of the XML elements to the listed tag constants, the same strings the field
 * annotations use.
 */
@Order(
    elements = [
        Labels.XML_TAG_ATTRIBUTE_ID,
        Labels.XML_TAG_SIZE,
        Labels.XML_TAG_COLOR,
        Labels.XML_TAG_STROKE_ENABLED,
        Labels.XML_TAG_STROKE_COLOR,
        Labels.XML_TAG_BACKGROUND_ENABLED,
        Labels.XML_TAG_BACKGROUND_COLOR
    ]
)
/**
 * Non-strict parsing lets the XML contain elements that do not map to a field.
 */
@Root(strict = false)
data class Labels(
    // attribute id
    @field:Element(name = XML_TAG_ATTRIBUTE_ID, required = false)
    var attributeId: String = "",

    // size of label text
    @field:Element(name = XML_TAG_SIZE, required = false)
    var size: Float = 12.0f,
    // color of label text
    @field:Element(name = XML_TAG_COLOR, required = false)
    private var colorHex: String = "#000000",

    // if stroke line should be used when loading labels
    @field:Element(name = XML_TAG_STROKE_ENABLED, required = false)
    var strokeEnabled: Boolean = false,
    // color of label text stroke
    @field:Element(name = XML_TAG_STROKE_COLOR, required = false)
    private var strokeColorHex: String = "#000000",

    // if text label should be drawn with background
    @field:Element(name = XML_TAG_BACKGROUND_ENABLED, required = false)
    var backgroundEnabled: Boolean = false,
    // color of label background
    @field:Element(name = XML_TAG_BACKGROUND_COLOR, required = false)
    private var backgroundColorHex: String = "#000000"
) : SerializableObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Labels) return false

        if (attributeId != other.attributeId) return false
        // Float.compare counts NaN equal to NaN and tells 0.0f from -0.0f, which fits hashCode's
        // use of size.hashCode().
        if (java.lang.Float.compare(size, other.size) != 0) return false
        if (colorHex != other.colorHex) return false
        if (strokeEnabled != other.strokeEnabled) return false
        if (strokeColorHex != other.strokeColorHex) return false
        if (backgroundEnabled != other.backgroundEnabled) return false
        if (backgroundColorHex != other.backgroundColorHex) return false

        return true
    }

    /**
     * Change text color in application color.
     */
    var color: Int
        get() = ColorUtils.parseColorOrDefault(Color.BLACK, colorHex)
        set(color) {
            // The getter parses the stored string again, so a value that fails to parse reads back
            // as Color.BLACK, not as an error.
            colorHex = ColorUtils.toHexString(color, true)
        }

    /**
     * Change stroke text color in application color.
     */
    var strokeColor: Int
        get() = ColorUtils.parseColorOrDefault(Color.BLACK, strokeColorHex)
        set(color) {
            strokeColorHex = ColorUtils.toHexString(color, true)
        }

    /**
     * Change background color in application color.
     */
    var backgroundColor: Int
        get() = ColorUtils.parseColorOrDefault(Color.BLACK, backgroundColorHex)
        set(color) {
            backgroundColorHex = ColorUtils.toHexString(color, true)
        }

    /**
     * readObject gets this version but does not branch on it, so version 0 data has exactly the
     * layout written below.
     */
    override fun getVersion() = VERSION

    override fun hashCode(): Int {
        var result = attributeId.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + colorHex.hashCode()
        result = 31 * result + strokeEnabled.hashCode()
        result = 31 * result + strokeColorHex.hashCode()
        result = 31 * result + backgroundEnabled.hashCode()
        result = 31 * result + backgroundColorHex.hashCode()
        return result
    }

    /**
     * Reads the fields in the same order writeObject writes them; changing either method without
     * the other misaligns every later field.
     */
    override fun readObject(version: Int, dr: ObjectReader) {
        attributeId = dr.readString()
        size = dr.readFloat()
        colorHex = dr.readString()
        strokeEnabled = dr.readBoolean()
        strokeColorHex = dr.readString()
        backgroundEnabled = dr.readBoolean()
        backgroundColorHex = dr.readString()
    }

    override fun writeObject(dw: ObjectWriter) {
        dw.writeString(attributeId)
        dw.writeFloat(size)
        dw.writeString(colorHex)
        // The flag is written as 1 or 0, and readBoolean in readObject reads it back.
        dw.write(if (strokeEnabled) 1 else 0)
        dw.writeString(strokeColorHex)
        dw.write(if (backgroundEnabled) 1 else 0)
        dw.writeString(backgroundColorHex)
    }

    companion object {
        private const val VERSION = 0

        /**
         * Changing any of these tag strings changes the element names written and expected in the
         * XML.
         */
        const val XML_TAG_ATTRIBUTE_ID = "attribute"

        const val XML_TAG_SIZE = "sizeText"
        const val XML_TAG_COLOR = "colorText"

        const val XML_TAG_STROKE_ENABLED = "drawOutline"
        const val XML_TAG_STROKE_COLOR = "colorOutline"

        const val XML_TAG_BACKGROUND_ENABLED = "drawBackground"
        const val XML_TAG_BACKGROUND_COLOR = "colorBackground"
    }
}
