package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.attachment.UnitType

@Root(strict = false)
data class PointSymbolizer(

    @field:Element(name = XML_TAG_GRAPHIC)
    var graphic: Graphic = Graphic()

) : Symbolizer() {

    override fun getVersion(): Int = 2

    /**
     * Streams below version 2 end after the graphic, so unitType keeps its default for them.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        reader.run {
            // stored version of this point symbolizer, not used
            readInt()
            graphic = readObj()

            // load unit types
            if (version >= 2) {
                // An id missing from UnitType.byId makes this cast throw instead of yielding null.
                unitType = UnitType.byId[readInt()] as UnitType
            }
        }
    }

    /**
     * Writes an inner version int (always 1), then the graphic, then the unit type. readObject
     * skips that int.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.run {
            // write version of this point symbolizer
            writeInt(1)

            // write graphic object
            graphic.write(this)

            // write unit type
            writeInt(unitType.ordinal)
        }
    }

    companion object {
        const val XML_TAG = "PointSymbolizer"
        private const val XML_TAG_GRAPHIC = "Graphic"
    }
}
