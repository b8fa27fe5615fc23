/*
 * Describes a point mark as a well-known shape name, a fill and a stroke. These map to XML
 * elements in that order, and to a binary stream as the shape name string, then the fill, then the
 * stroke. A Mark built without arguments is a circle with random fill and stroke colors.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.colors.ColorUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root
import serialization.ObjectLoader
import serialization.SerializableObject
import symbols.WellKnownName

@Root(strict = false)
@Order(
    elements = [Mark.XML_TAG_WELL_KNOWN_NAME, Mark.XML_TAG_FILL, Mark.XML_TAG_STROKE]
)
data class Mark(
    @field:Element(name = Mark.XML_TAG_WELL_KNOWN_NAME)
    var wellKnownName: WellKnownName = WellKnownName.CIRCLE,

    @field:Element(name = Mark.XML_TAG_FILL)
    var fill: Fill = Fill(ColorUtils.randomColor()),

    @field:Element(name = Mark.XML_TAG_STROKE)
    var stroke: Stroke = Stroke(ColorUtils.randomColor(), 1.0f, FloatArray(0))

) : SerializableObject() {

    /**
     * Version 1 is the only layout readObject parses, since it does not branch on the version
     * argument.
     */
    override fun getVersion(): Int = 1

    override fun readObject(version: Int, reader: ObjectReader) = reader.run {
        val value = readString()
        val default = WellKnownName.CIRCLE
        // Trimming plus the case-insensitive match below lets " circle " resolve to CIRCLE.
        val trimmed = value.trim()

        // case-insensitive lookup of the stored enum name, falls back to the default
        val found = WellKnownName.values().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
        wellKnownName = if (found == null) {
            val category = LogCategory.DEFAULT
            // Warns only when the default category's minPriority value is 5 or lower, but the
            // fallback to CIRCLE happens either way.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null),
                    "valueOfEnum<${WellKnownName::class.simpleName}>(\"$value\"), " +
                            "unable to find item, returning default: $default",
                    null
                )
            }
            default
        } else {
            found
        }
        // Fill and stroke are read in the same order writeObject writes them.
        fill = ObjectLoader.read(Fill::class.java, reader)
        stroke = ObjectLoader.read(Stroke::class.java, reader)
    }

    override fun writeObject(writer: ObjectWriter) {
        // Storing the enum name rather than its ordinal keeps saved data readable if the constants
        // are reordered.
        writer.writeString(wellKnownName.name)
        fill.write(writer)
        stroke.write(writer)
    }

    companion object {
        const val XML_TAG_WELL_KNOWN_NAME = "WellKnownName"
        const val XML_TAG_FILL = "Fill"
        const val XML_TAG_STROKE = "Stroke"
    }
}
