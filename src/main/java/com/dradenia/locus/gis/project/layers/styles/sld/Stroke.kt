/*
 * Keeps an SLD stroke as a list of CSS parameters and exposes color, width and dash pattern as
 * typed properties that parse and rebuild those parameter strings on each access. Each setter
 * first removes the parameter currently resolved under its name and then adds a fresh one. Binary
 * serialization goes through the same properties: writeObject emits a marker int, then color,
 * width and pattern, and readObject reads them back in that order, reading the pattern only for
 * version 2 or later.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import android.graphics.Color
import app.colors.ColorUtils
import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import kotlin.math.roundToInt

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.util.Resolver

/**
 * SVG graphic stroke.
 */
@Root(strict = false)
data class Stroke(
    @field:ElementList(entry = "CssParameter", inline = true)
    private var cssParameters: Resolver<CssParameter> = Resolver<CssParameter>()
) : SerializableObject() {

    /**
     * Assigning through the property setters means these values end up stored as CSS parameters,
     * not as backing fields.
     */
    constructor(color: Int, width: Float, pattern: FloatArray) : this() {
        this.color = color
        this.width = width
        this.pattern = pattern
    }

    var color: Int
        get() {
            // A missing color parameter is passed to the parser as an empty string, with black as
            // the fallback it is given.
            val color = ColorUtils.parseColorOrDefault(Color.BLACK, cssParameters.resolve(XML_ATTRIBUTE_COLOR)?.value ?: "")
            val opacity = cssParameters.resolve(XML_ATTRIBUTE_OPACITY)?.value?.toFloat() ?: 1f
            // Alpha comes from the opacity parameter, 1 when absent; opacity 0.5 gives 127.5,
            // which roundToInt turns into 128.
            return ColorUtils.withAlpha(color, (opacity * 255).roundToInt())
        }
        set(value) {
            // Setting a color rewrites both parameters, so the opacity always follows the alpha
            // byte of the new value.
            cssParameters.remove(cssParameters.resolve(XML_ATTRIBUTE_COLOR))
            cssParameters.remove(cssParameters.resolve(XML_ATTRIBUTE_OPACITY))
            cssParameters.add(CssParameter(XML_ATTRIBUTE_COLOR, ColorUtils.toHexWithoutHash(value, true)))
            // ushr takes the alpha byte as unsigned: 0x80FF0000 gives 128, and 128/255 ≈ 0.50196,
            // which the getter turns back into 128.
            cssParameters.add(CssParameter(XML_ATTRIBUTE_OPACITY, (value ushr 24).toFloat().div(255).toString()))
        }

    var width: Float
        get() = cssParameters.resolve(XML_ATTRIBUTE_WIDTH)?.value?.toFloat() ?: 1f
        set(value) {
            cssParameters.remove(cssParameters.resolve(XML_ATTRIBUTE_WIDTH))
            cssParameters.add(CssParameter(XML_ATTRIBUTE_WIDTH, value.toString()))
        }

    var pattern: FloatArray
        get() {
            // Commas become decimal points and zero, negative or unparseable segments are dropped,
            // so "4 0 2" gives [4.0, 2.0], while "4" or "0 0" gives an empty array.
            val pattern = cssParameters.resolve(XML_ATTRIBUTE_PATTERN)?.value.takeIf { !it.isNullOrBlank() }
            // only positive values are kept, and a pattern needs more than one of them
            return pattern?.split(" ")?.mapNotNull { segment ->
                (segment.takeIf { !it.isBlank() }?.trim()?.replace(",", ".")?.replace("\uFEFF", "")
                    ?.toFloatOrNull() ?: 0f).takeIf { it > 0f }
            }?.takeIf { it.size > 1 }?.toFloatArray() ?: floatArrayOf()
        }
        set(value) {
            // remove pattern if available
            cssParameters.remove(cssParameters.resolve(XML_ATTRIBUTE_PATTERN))

            // add new if not empty
            when {
                // An empty array leaves no dasharray parameter at all, which the getter also reads
                // back as empty.
                value.isNotEmpty() -> {
                    // Floats are joined with single spaces, e.g. [4f, 2f] becomes "4.0 2.0",
                    // matching the split the getter does.
                    val pattern = value.joinToString(" ")
                    cssParameters.add(CssParameter(XML_ATTRIBUTE_PATTERN, pattern))
                }
            }
        }

    /**
     * Version 2 marks streams that carry the pattern array, and readObject checks it before
     * reading one.
     */
    override fun getVersion(): Int =
        2

    override fun readObject(version: Int, dr: ObjectReader) {
        // skip compatibility version
        dr.readInt()

        // read color
        color = dr.readInt()

        // read stroke width
        width = dr.readFloat()

        // read dash pattern list
        if (version >= 2) {
            // For older versions the pattern is left unchanged, which for a new instance means no
            // dash pattern.
            pattern = dr.readFloatArray()
        }
    }

    /**
     * Field order must match readObject: marker int, color, width, then the pattern array.
     */
    override fun writeObject(dw: ObjectWriter) {
        //version in order to keep compatibility
        dw.writeInt(1)

        dw.writeInt(color)
        dw.writeFloat(width)

        // write dash pattern
        dw.writeFloatArray(pattern)
    }

    /**
     * Writes the element count before the elements so readFloatArray knows how many floats to
     * read.
     */
    private fun ObjectWriter.writeFloatArray(array: FloatArray) {
        writeInt(array.size)
        array.forEach(::writeFloat)
    }

    private fun ObjectReader.readFloatArray(): FloatArray {
        val array = mutableListOf<Float>()
        val size = readInt()
        for (index in 0 until size) {
            array.add(readFloat())
        }
        return array.toFloatArray()
    }

    companion object {

        /**
         * Names of the CSS parameter entries, used as the keys for resolve and for the entries the
         * setters add.
         */
        const val XML_ATTRIBUTE_COLOR = "stroke"
        const val XML_ATTRIBUTE_OPACITY = "stroke-opacity"
        const val XML_ATTRIBUTE_WIDTH = "stroke-width"
        const val XML_ATTRIBUTE_PATTERN = "stroke-dasharray"
    }
}
