/*
 * Describes how linestrings are drawn through a single Stroke, which is read from and written to
 * SLD XML and a versioned binary form. Equality is decided by comparing hash codes built from the
 * stroke and unitType.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.attachment.UnitType
import app.colors.ColorUtils
import app.gis.GisUtils
import app.util8.ObjectReader
import app.util8.ObjectWriter

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The "LineSymbolizer" is used to describe the rendering style for linestrings. To style the line
 * color and width "Stroke" is used.
 */
@Root(strict = false)
data class LineSymbolizer (

    @field:Element(name = XML_TAG_STROKE)
    var stroke: Stroke = Stroke(ColorUtils.randomColor(), 1f, FloatArray(0))

) : Symbolizer() {

    override fun getVersion(): Int =
        2

    override fun equals(other: Any?): Boolean {
        return other is LineSymbolizer && (hashCode() == other.hashCode())
    }

    override fun hashCode(): Int {
        return GisUtils.asList(stroke, unitType).hashCode() * 31
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        stroke = load(Stroke::class.java, reader)
        // Version 1 data carries no unit type, so unitType keeps its current value. Newer data
        // holds the ordinal that writeObject writes, and it is used as an index into
        // UnitType.unitTypes.
        if (version >= 2) {
            unitType = UnitType.unitTypes[reader.readInt()]
        }
    }

    override fun writeObject(writer: ObjectWriter) {
        stroke.write(writer)
        writer.writeInt(unitType.ordinal)
    }

    companion object {
        const val XML_TAG = "LineSymbolizer"

        private const val XML_TAG_STROKE = "Stroke"
    }
}
