/*
 * Keeps a fill colour as two CssParameter entries, an RGB hex string under "fill" and an opacity
 * fraction under "fill-opacity", in a Resolver matched by parameter name, and presents them as one
 * ARGB Int through color. The getter merges the opacity into the alpha byte, and the setter
 * replaces both entries. Binary serialization stores a version int followed by that combined
 * colour.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.colors.ColorUtils
import kotlin.math.roundToInt
import app.util8.ObjectReader
import app.util8.ObjectWriter

import serialization.SerializableObject

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.util.Resolver

/**
 * Wrapper for setting fill color and opacity.
 */
@Root(strict = false)
data class Fill(

    @field:ElementList(entry = "CssParameter", inline = true)
    private var cssParameters: Resolver<CssParameter> = Resolver()

) : SerializableObject() {

    /**
     * Creates a Fill with the color [color]
     *
     * @param color
     *          - Color in RGB format
     */
    constructor(color: Int) : this() {
        // set color
        this.color = color
    }

    /**
     * Returns the fill color in RGB format.
     */
    var color: Int
        get() {
            val colorString = cssParameters.resolve(XML_ATTRIBUTE_COLOR)?.value ?: ""
            // opaque black as default
            val outColor = ColorUtils.parseColorOrDefault(0xFF000000.toInt(), colorString)
            val opacityString = cssParameters.resolve(XML_ATTRIBUTE_OPACITY)
            val opacity: Float = opacityString?.value?.toFloat() ?: 1f
            // A missing opacity counts as 1, which gives alpha 255. An opacity of "0.5" gives
            // 127.5, which rounds to 128. This alpha replaces whatever alpha the parsed colour
            // had.
            val alpha = (opacity * 255).roundToInt()
            return ColorUtils.withAlpha(outColor, alpha)
        }
        set(value) {
            cssParameters.run {
                // The old entries are removed first so that each name has a single entry after the
                // two adds below.
                remove(resolve(XML_ATTRIBUTE_COLOR))
                remove(resolve(XML_ATTRIBUTE_OPACITY))
                add(CssParameter(XML_ATTRIBUTE_COLOR, ColorUtils.toHexWithoutHash(value, true)))

                // ushr reads the alpha byte as unsigned, so 0x80FF0000 gives 128, which is stored
                // as about 0.502.
                val valueString = (value.ushr(24) / 255f).toString()
                add(CssParameter(XML_ATTRIBUTE_OPACITY, valueString))
            }
        }

    override fun getVersion(): Int =
        1

    override fun readObject(version: Int, reader: ObjectReader) {
        // version
        reader.readInt()

        // color
        color = reader.readInt()
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeInt(1)

        // color
        writer.writeInt(color)
    }

    companion object {
        const val XML_ATTRIBUTE_COLOR = "fill"
        const val XML_ATTRIBUTE_OPACITY = "fill-opacity"
    }
}
