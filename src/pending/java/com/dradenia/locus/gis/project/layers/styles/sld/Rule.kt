/*
 * Describes one SLD styling rule made of a name, a filter condition, a geometry type, a list of
 * symbolizers and an enabled flag, mapped to XML through Simple XML annotations and to a binary
 * stream through readObject and writeObject. In XML, the element name inside Filter selects the
 * condition class. The binary form stores a numeric condition id instead, and reading looks it up
 * in the condition registry. Helper properties pick the point, polygon, stroke and dash
 * symbolizers out of the single symbolizers list. Binary reading must follow the write order
 * exactly: name, attribute id, condition id and body, geometry type name, symbolizer list, enabled
 * flag.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import serialization.ObjectLoader

import com.dradenia.locus.gis.project.layers.styles.sld.condition.BooleanEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateAfterCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateBeforeCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DateBetweenCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleBetweenIncludingEndpointsCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleGreaterThanCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleGreaterThanOrEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleLessThanCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleLessThanOrEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.DoubleNotEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.EnumerationContainsCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.EnumerationEqualsCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.GnssQualityEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.GnssQualityNotEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerBetweenIncludingEndpointsCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerGreaterThanCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerGreaterThanOrEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerLessThanCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerLessThanOrEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.IntegerNotEqualToCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextContainsCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextDoesNotEqualCondition
import com.dradenia.locus.gis.project.layers.styles.sld.condition.TextEqualsCondition

import app.data.GeometryType
import serialization.SerializableObject
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementListUnion
import org.simpleframework.xml.ElementUnion
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Class representing [Rule] used to read and write data from external SLD file (XML format)
 *
 * @param name name of rule
 * @param condition condition converted into filter
 * @param symbolizers list of used symbolizers for this class
 */
@Root(strict = false)
data class Rule(
    @field:Element(name = XML_TAG_NAME)
    var name: String = "",
    @field:ElementUnion(
        Element(name = "TextPropertyIsLike", type = TextContainsCondition::class),
        Element(name = "TextPropertyIsEqualTo", type = TextEqualsCondition::class),
        Element(name = "IntegerPropertyIsEqualTo", type = IntegerEqualToCondition::class),
        Element(name = "IntegerPropertyIsLessThan", type = IntegerLessThanCondition::class),
        Element(name = "IntegerPropertyIsGreaterThan", type = IntegerGreaterThanCondition::class),
        Element(name = "IntegerPropertyIsBetween", type = IntegerBetweenIncludingEndpointsCondition::class),
        Element(name = "DoublePropertyIsEqualTo", type = DoubleEqualToCondition::class),
        Element(name = "DoublePropertyIsLessThan", type = DoubleLessThanCondition::class),
        Element(name = "DoublePropertyIsGreaterThan", type = DoubleGreaterThanCondition::class),
        Element(name = "DoublePropertyIsBetween", type = DoubleBetweenIncludingEndpointsCondition::class),
        Element(name = "DatePropertyIsGreaterThan", type = DateAfterCondition::class),
        Element(name = "DatePropertyIsLessThan", type = DateBeforeCondition::class),
        Element(name = "DatePropertyIsBetween", type = DateBetweenCondition::class),
        Element(name = "BooleanPropertyIsEqualTo", type = BooleanEqualToCondition::class),
        Element(name = "EnumerationPropertyIsEqualTo", type = EnumerationEqualsCondition::class),
        Element(name = "GnssQualityPropertyIsEqualTo", type = GnssQualityEqualToCondition::class),
        Element(name = "IntegerPropertyIsLessThanOrEqualTo", type = IntegerLessThanOrEqualToCondition::class),
        Element(name = "IntegerPropertyIsGreaterThanOrEqualTo", type = IntegerGreaterThanOrEqualToCondition::class),
        Element(name = "DoublePropertyIsLessThanOrEqualTo", type = DoubleLessThanOrEqualToCondition::class),
        Element(name = "DoublePropertyIsGreaterThanOrEqualTo", type = DoubleGreaterThanOrEqualToCondition::class),
        Element(name = "EnumerationPropertyIsLike", type = EnumerationContainsCondition::class),
        Element(name = "TextPropertyIsNotEqualTo", type = TextDoesNotEqualCondition::class),
        Element(name = "IntegerPropertyIsNotEqualTo", type = IntegerNotEqualToCondition::class),
        Element(name = "DoublePropertyIsNotEqualTo", type = DoubleNotEqualToCondition::class),
        Element(name = "GnssQualityPropertyIsNotEqualTo", type = GnssQualityNotEqualToCondition::class),
    )
    @field:Path(XML_TAG_FILTER)
    var condition: Condition = TextContainsCondition(""),
    var type: GeometryType = GeometryType.POINT,
    @field:ElementListUnion(
        ElementList(entry = "PointSymbolizer", inline = true, type = PointSymbolizer::class),
        ElementList(entry = "LineSymbolizer", inline = true, type = LineSymbolizer::class),
        ElementList(entry = "PolygonSymbolizer", inline = true, type = PolygonSymbolizer::class),
    )
    var symbolizers: List<Symbolizer> = mutableListOf(),
    @field:Attribute(name = XML_ATTRIBUTE_ENABLED)
    var enabled: Boolean = true
) : SerializableObject() {

    // The last line symbolizer counts as the dash one: with [A, B] it is B, and with a single line
    // symbolizer it is that one, while strokeSymbolizer is then null.
    val dashSymbolizer: LineSymbolizer?
        get() = symbolizers.filterIsInstance<LineSymbolizer>().takeIf { it.isNotEmpty() }?.last()

    // The text comes entirely from the condition, with the caller's attribute label put into it.
    fun getDescription(attributeLabel: String): StyledText {
        return condition.getText(attributeLabel)
    }

    // singleOrNull yields null when there is no point symbolizer or more than one.
    val pointSymbolizer: PointSymbolizer?
        get() = symbolizers.filterIsInstance<PointSymbolizer>().singleOrNull()

    // As with points, null is returned unless exactly one polygon symbolizer is present.
    val polygonSymbolizer: PolygonSymbolizer?
        get() = symbolizers.filterIsInstance<PolygonSymbolizer>().singleOrNull()

    // A stroke exists only when there are exactly two line symbolizers, and it is the first of
    // them: [A, B] gives A, while one or three give null.
    val strokeSymbolizer: LineSymbolizer?
        get() = symbolizers.filterIsInstance<LineSymbolizer>().takeIf { it.size == 2 }?.first()

    // Version 0 is the only layout, so readObject does not branch on version.
    override fun getVersion(): Int =
        0

    // Reads fields in exactly the order writeObject writes them, so any change there must be
    // mirrored here.
    override fun readObject(version: Int, dr: ObjectReader) {
        // read basic fields
        name = dr.readString()

        // read condition
        val attributeId = dr.readString()
        // The registry maps the condition id written by writeObject to a condition class and is
        // rebuilt on every read.
        val conditionClass = app.sld.filter.ConditionRegistry.buildConditionMap()[dr.readInt()]
        if (conditionClass != null) {
            // ObjectLoader builds a new condition instance from the stream, so the attribute id
            // has to be applied afterwards.
            condition = ObjectLoader.read(conditionClass as Class<out Condition>, dr)
            // The attribute id is stored outside the condition body, which is why it is read
            // before the id and reattached here.
            condition.attributeId = attributeId
        } else {
            // For an unknown id the condition keeps its current value and the attribute id just
            // read is not applied.
            ObjectLoader.skip(dr)
        }

        // read symbolizers; geometry types are grouped by ordinal into point, line and polygon symbolizers
        type = GeometryType.valueOf(dr.readString())
        // Ordinals 0 and 3 read point, 1 and 4 line, and 2 and 5 polygon symbolizers, so ordinal 4
        // reads a LineSymbolizer list; any other ordinal throws, as does an unknown type name in
        // valueOf.
        symbolizers = dr.readList(
            when (type.ordinal) {
                0, 3 -> PointSymbolizer::class.java
                1, 4 -> LineSymbolizer::class.java
                2, 5 -> PolygonSymbolizer::class.java
                else -> throw NoWhenBranchMatchedException()
            }
        )

        // read enabled flag
        enabled = dr.readBoolean()
    }

    // Writes the layout readObject expects: name, attribute id, condition id and body, type name,
    // symbolizers, enabled flag.
    override fun writeObject(dw: ObjectWriter) {
        // write rule
        dw.writeString(name)

        // write real content
        dw.writeString(condition.attributeId)
        // The id comes before the body so readObject can pick the class before reading it.
        dw.writeInt(condition.id)
        condition.write(dw)

        // write symbolizers
        dw.writeString(type.name)
        // Only symbolizers of the class matching the type's ordinal are written: a rule with
        // ordinal 1 writes its line symbolizers and drops any point or polygon ones.
        dw.writeList(when (type.ordinal) {
            0, 3 -> {
                symbolizers.filterIsInstance<PointSymbolizer>()
            }

            1, 4 -> {
                symbolizers.filterIsInstance<LineSymbolizer>()
            }

            2, 5 -> {
                symbolizers.filterIsInstance<PolygonSymbolizer>()
            }

            else -> throw NoWhenBranchMatchedException()
        })

        // write enabled flag
        dw.writeBoolean(enabled)
    }

    companion object {

        /**
         * XML names for the enabled attribute, the Filter path that wraps the condition element,
         * and the Name element.
         */
        private const val XML_ATTRIBUTE_ENABLED: String = "enabled"
        private const val XML_TAG_FILTER: String = "Filter"
        private const val XML_TAG_NAME: String = "Name"
    }
}
