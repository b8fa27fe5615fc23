/*
 * Sealed base for filter conditions on a feature attribute. Each subclass stores its own value,
 * serializes it and then calls writeCoreV1 or readCoreV1 for the shared attribute id. Each
 * subclass also answers isMet, a SQL WHERE fragment and display text. The operator properties map
 * a concrete subclass back to the operator enum of its family, and id looks up the subclass's key
 * in the condition registry.
 */
package com.dradenia.locus.gis.project.layers.styles.sld.condition

import app.sld.filter.ConditionRegistry
import app.ui7.StyledText
import app.util8.ObjectReader
import app.util8.ObjectWriter
import operators.ComparisonOperator
import operators.DateOperator
import operators.EnumerationOperator
import operators.GnssQualityOperator
import operators.TextOperator
import serialization.SerializableObject
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Base filter condition on a feature attribute identified by its attribute id.
 */
@Root(strict = false)
sealed class Condition(
    @field:Element(name = XML_TAG_ATTRIBUTE_ID) @JvmField
    var attributeId: String = ""
) : SerializableObject() {

    companion object {
        private const val XML_TAG_ATTRIBUTE_ID = "PropertyName"
    }


    abstract fun getSqlWhereClause(): String

    fun getAttributeId(): String = attributeId

    abstract fun getText(attributeLabel: String): StyledText

    /**
     * Receives the raw attribute value of a feature, so each subclass decides how a value of the
     * wrong type or a null is treated.
     */
    abstract fun isMet(value: Any?): Boolean

    /**
     * Writes only the attribute id. Subclasses call it after writing their own values, so
     * readCoreV1 must be called at the same point when reading.
     */
    fun writeCoreV1(writer: ObjectWriter) {
        writer.writeString(attributeId)
    }

    fun readCoreV1(reader: ObjectReader) {
        attributeId = reader.readString()
    }

    /**
     * Each operator property returns null when the condition belongs to another family, so a
     * caller can find the matching family by checking which one is non-null.
     */
    val dateOperatorOrNull: DateOperator?
        get() = when (this) {
            is DateBeforeCondition -> DateOperator.BEFORE
            is DateAfterCondition -> DateOperator.AFTER
            is DateBetweenCondition -> DateOperator.BETWEEN
            else -> null
        }

    /**
     * Integer and double conditions share ComparisonOperator, so the operator value alone does not
     * tell which of the two families it came from.
     */
    val doubleOperatorOrNull: ComparisonOperator?
        get() = when (this) {
            is DoubleLessThanCondition -> ComparisonOperator.LESS_THAN
            is DoubleLessThanOrEqualToCondition -> ComparisonOperator.LESS_THAN_OR_EQUAL_TO
            is DoubleEqualToCondition -> ComparisonOperator.EQUAL_TO
            is DoubleNotEqualToCondition -> ComparisonOperator.NOT_EQUAL_TO
            is DoubleGreaterThanOrEqualToCondition -> ComparisonOperator.GREATER_THAN_OR_EQUAL_TO
            is DoubleGreaterThanCondition -> ComparisonOperator.GREATER_THAN
            is DoubleBetweenIncludingEndpointsCondition -> ComparisonOperator.BETWEEN_INCLUDING_ENDPOINTS
            else -> null
        }

    val enumerationOperatorOrNull: EnumerationOperator?
        get() = when (this) {
            is EnumerationContainsCondition -> EnumerationOperator.CONTAINS
            is EnumerationEqualsCondition -> EnumerationOperator.EQUALS
            else -> null
        }

    val gnssQualityOperatorOrNull: GnssQualityOperator?
        get() = when (this) {
            is GnssQualityEqualToCondition -> GnssQualityOperator.EQUAL_TO
            is GnssQualityNotEqualToCondition -> GnssQualityOperator.NOT_EQUAL_TO
            else -> null
        }

    /**
     * Rebuilds the registry map on every read and picks the key whose class equals this exact
     * runtime class. single throws if no entry matches or if more than one does.
     */
    val id: Int
        get() = ConditionRegistry.buildConditionMap().entries.single {
            it.value == this::class.java
        }.key

    val integerOperatorOrNull: ComparisonOperator?
        get() = when (this) {
            is IntegerLessThanCondition -> ComparisonOperator.LESS_THAN
            is IntegerLessThanOrEqualToCondition -> ComparisonOperator.LESS_THAN_OR_EQUAL_TO
            is IntegerEqualToCondition -> ComparisonOperator.EQUAL_TO
            is IntegerNotEqualToCondition -> ComparisonOperator.NOT_EQUAL_TO
            is IntegerGreaterThanOrEqualToCondition -> ComparisonOperator.GREATER_THAN_OR_EQUAL_TO
            is IntegerGreaterThanCondition -> ComparisonOperator.GREATER_THAN
            is IntegerBetweenIncludingEndpointsCondition -> ComparisonOperator.BETWEEN_INCLUDING_ENDPOINTS
            else -> null
        }

    val textOperatorOrNull: TextOperator?
        get() = when (this) {
            is TextContainsCondition -> TextOperator.CONTAINS
            is TextEqualsCondition -> TextOperator.EQUALS
            is TextDoesNotEqualCondition -> TextOperator.DOES_NOT_EQUAL
            else -> null
        }
}
