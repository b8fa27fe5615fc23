/*
 * Styles polygons with a fill and a stroke. These map to XML through the Fill and Stroke tags that
 * Mark defines, and to a binary stream as the fill, the stroke and then the unit type's ordinal.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.colors.ColorUtils
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.attachment.UnitType

@Root(strict = false)
data class PolygonSymbolizer(

    @field:Element(name = Mark.XML_TAG_FILL)
    var fill: Fill = Fill(ColorUtils.randomColor()),

    @field:Element(name = Mark.XML_TAG_STROKE)
    var stroke: Stroke = Stroke(ColorUtils.randomColor(), 1.0f, FloatArray(0))

) : Symbolizer() {
    /**
     * Version 2 added the unit type, so for version 1 data readObject leaves unitType unchanged.
     */
    override fun getVersion(): Int = 2

    override fun readObject(version: Int, reader: ObjectReader) {
        reader.run {
            fill = readObj()
            stroke = readObj()

            // load unit type
            if (version >= 2) {
                // The stored int is used as an ordinal index, so an out-of-range value throws.
                unitType = UnitType.values()[readInt()]
            }
        }
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.run {
            fill.write(this)
            stroke.write(this)

            // write unit type
            writeInt(unitType.ordinal)
        }
    }

    companion object {
        const val XML_TAG = "PolygonSymbolizer"
        const val XML_TAG_FILL = "Fill"
        const val XML_TAG_STROKE = "Stroke"
    }
}
