package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import app.util8.ObjectWriter

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import symbols.WellKnownName

import serialization.SerializableObject

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

/**
 * [Graphic] holds all attributes which are typical for [Graphic]s.
 *
 * @param mark defined mark
 * @param size symbol width (is diameter for circle, square, star and cross shapes).
 * @param opacity symbol opacity in range [0..1].
 * @param rotation symbol rotation in degrees.
 */
@Order(
    elements = [Graphic.XML_TAG_MARK, Graphic.XML_TAG_OPACITY, Graphic.XML_TAG_SIZE, Graphic.XML_TAG_ROTATION]
)
@Root(strict = false)
data class Graphic(

    @field:Element(name = XML_TAG_MARK)
    var mark: Mark = Mark(),

    @field:Element(name = XML_TAG_SIZE)
    var size: Float = 12f,

    @field:Element(name = XML_TAG_OPACITY)
    var opacity: Float = 1f,

    @field:Element(name = XML_TAG_ROTATION)
    var rotation: Float = 0f

) : SerializableObject() {

    /**
     * Version 2 streams carry the whole Mark after the legacy fields, as readObject expects.
     */
    override fun getVersion(): Int =
        2

    /**
     * Fields are read in exactly the order writeObject writes them.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        // attributes for graphic
        opacity = reader.readFloat()
        size = reader.readFloat()
        rotation = reader.readFloat()
        // These four floats carry no meaning any more, but they must still be consumed to keep the
        // stream aligned.
        reader.readFloat() // anchorX (no longer used)
        reader.readFloat() // anchorY (no longer used)
        reader.readFloat() // displacementX (no longer used)
        reader.readFloat() // displacementY (no longer used)

        mark.apply {
            // find the shape by its name, ignoring case, or fall back to the default one
            val nameString = reader.readString()
            val defaultName = WellKnownName.CIRCLE
            val trimmedName = nameString.trim()
            val foundName = WellKnownName.values().firstOrNull { it.name.equals(trimmedName, ignoreCase = true) }
            wellKnownName = if (foundName == null) {
                val category = LogCategory.DEFAULT
                // The warning is only emitted when the category's minimum level priority is 5 or
                // lower.
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.getTag(category, null),
                        "valueOfEnum<${WellKnownName::class.simpleName}>(\"$nameString\"), " +
                            "unable to find item, returning default: $defaultName",
                        null
                    )
                }
                defaultName
            } else {
                foundName
            }
            // Fill and stroke follow the name, matching the write order.
            fill = load(Fill::class.java, reader)
            stroke = load(Stroke::class.java, reader)
        }

        // For version 2 the stored Mark replaces the one just assembled. Version 1 keeps the mark
        // built from name, fill and stroke.
        if (version >= 2) {
            mark = load(Mark::class.java, reader)
        }
    }

    override fun writeObject(writer: ObjectWriter) {
        // attributes for graphic
        writer.apply {
            writeFloat(opacity)
            writeFloat(size)
            writeFloat(rotation)
            // These fixed placeholders keep the layout that readObject skips over.
            writeFloat(0.5f) // anchorX is no longer used
            writeFloat(0.5f) // anchorY is no longer used
            writeFloat(0f) // displacementX is no longer used
            writeFloat(0f) // displacementY is no longer used

            writeString(mark.wellKnownName.name)
            mark.fill.write(this)
            mark.stroke.write(this)
            // The mark is written whole after its parts, so new data always has the version 2
            // layout.
            mark.write(this)
        }
    }

    companion object {
        const val XML_TAG_MARK = "Mark"
        const val XML_TAG_SIZE = "Size"
        const val XML_TAG_OPACITY = "Opacity"
        const val XML_TAG_ROTATION = "Rotation"
    }
}
