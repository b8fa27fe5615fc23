/*
 * Abstract base for SLD symbolizers that carries a unit of measure, read from and written to the
 * XML attribute "uom" and defaulting to UnitType.PIXEL.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.attachment.UnitType
import serialization.SerializableObject
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Base class for SLD symbolizers.
 */
@Root(strict = false)
abstract class Symbolizer(
    @field:Attribute(name = XML_ATTRIBUTE_UOM)
    var unitType: UnitType = UnitType.PIXEL
) : SerializableObject() {

    companion object {
        const val XML_ATTRIBUTE_UOM = "uom"
    }
}
