/*
 * Holds the editable state of a single filter condition as flows: one attribute selection, one
 * operator flow per attribute kind, and separate value flows for each operator. When an existing
 * condition is passed in, the value flow whose condition class matches is seeded from it; every
 * other flow starts at a default (empty text, current date, false, empty list or null).
 * Enumeration selections are stored as item ids and are filtered against the selected attribute's
 * items. After construction, any later change of attribute empties both enumeration selections.
 * Many fields are annotated @JvmField so that Java code can read them directly.
 */
package app.dashboard.ui

import androidx.lifecycle.viewModelScope

import badge.util.CommonUtils as CommonUtils
import app.dialog.EventViewModel

import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.EnumerationAttribute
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
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator

import app.state.validatedFlowOf
import forms.ValidatedStateFlow

import operators.DateOperator
import operators.EnumerationOperator
import operators.GnssQualityOperator
import operators.ComparisonOperator as NumberOperator
import operators.TextOperator

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.drop

/**
 * A null condition gives a blank form; attributes is the list searched to resolve the condition's
 * attribute id.
 */
class ConditionFilterViewModel(
    val condition: Condition?,
    val attributes: List<Attribute>,
) : EventViewModel() {
    /**
     * A fresh random UUID is made for each instance; it is not taken from the condition, so
     * recreating the view model for the same condition yields a different id.
     */
    val generatedId: String = CommonUtils.randomUuid()
    /**
     * Holds the currently chosen attribute, or null when the condition has no attribute id or no
     * single attribute matches it.
     */
    @JvmField
    val attributeFlow: ValidatedStateFlow<Attribute?>

    /**
     * Selects which of the three text value flows below is in use; each operator keeps its own
     * text, so switching operators does not overwrite what was entered for another one.
     */
    val textOperatorFlow: MutableStateFlow<TextOperator>
    val textContainsFlow: ValidatedStateFlow<String>
    val textEqualsFlow: ValidatedStateFlow<String>
    val textNotEqualsFlow: ValidatedStateFlow<String>

    /**
     * Integer values are held as strings; a seeded condition's number is turned into text, and
     * non-integer conditions start as "".
     */
    @JvmField
    val integerOperatorFlow: MutableStateFlow<NumberOperator>
    @JvmField
    val integerLessThanFlow: ValidatedStateFlow<String>
    @JvmField
    val integerLessThanOrEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val integerEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val integerNotEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val integerGreaterThanOrEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val integerGreaterThanFlow: ValidatedStateFlow<String>
    /**
     * The from and to flows are both seeded from the same between-condition, one from each bound.
     */
    @JvmField
    val integerBetweenFromFlow: ValidatedStateFlow<String>
    @JvmField
    val integerBetweenToFlow: ValidatedStateFlow<String>

    /**
     * Uses the same operator type as the integer flows but keeps its own state, so integer and
     * double selections stay independent.
     */
    @JvmField
    val doubleOperatorFlow: MutableStateFlow<NumberOperator>
    @JvmField
    val doubleLessThanFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleLessThanOrEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleNotEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleGreaterThanOrEqualFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleGreaterThanFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleBetweenFromFlow: ValidatedStateFlow<String>
    @JvmField
    val doubleBetweenToFlow: ValidatedStateFlow<String>

    /**
     * All date flows that are not seeded default to the current time at construction.
     */
    val dateOperatorFlow: MutableStateFlow<DateOperator>
    @JvmField
    val dateAfterFlow: MutableStateFlow<Date>
    @JvmField
    val dateBeforeFlow: MutableStateFlow<Date>
    @JvmField
    val dateBetweenFromFlow: MutableStateFlow<Date>
    /**
     * Of the four date flows, only the upper bound of the between range is a ValidatedStateFlow;
     * the others are plain MutableStateFlows.
     */
    @JvmField
    val dateBetweenToFlow: ValidatedStateFlow<Date>

    /**
     * Starts false unless the condition is a BooleanEqualToCondition.
     */
    val booleanEqualFlow: MutableStateFlow<Boolean>

    /**
     * The enumeration flows hold item ids, not items.
     */
    val enumerationOperatorFlow: MutableStateFlow<EnumerationOperator>
    @JvmField
    val enumerationEqualsFlow: ValidatedStateFlow<List<String>>
    @JvmField
    val enumerationContainsFlow: ValidatedStateFlow<List<String>>

    /**
     * Each GNSS value flow is null when there is no matching indicator.
     */
    val gnssQualityOperatorFlow: MutableStateFlow<GnssQualityOperator>
    @JvmField
    val gnssQualityEqualFlow: ValidatedStateFlow<GnssQualityIndicator?>
    @JvmField
    val gnssQualityNotEqualFlow: ValidatedStateFlow<GnssQualityIndicator?>

    /**
     * attributeFlow must be assigned before the enumeration flows, because their initial values
     * read attributeFlow.state.value.
     */
    init {
        // singleOrNull returns null when no attribute or more than one attribute has the id, so
        // duplicate ids leave the attribute unselected, e.g. two attributes with id "a" give null.
        val attribute = if (condition != null && condition.attributeId != null) {
            attributes.singleOrNull { it.id == condition.attributeId }
        } else {
            null
        }
        attributeFlow = ValidatedStateFlow(attribute, viewModelScope)

        // When the condition is null or supplies no text operator, CONTAINS is used.
        textOperatorFlow = MutableStateFlow(condition?.textOperatorOrNull ?: TextOperator.CONTAINS)
        // The safe cast yields null for every other condition class, so only the flow that matches
        // the condition's type is seeded; e.g. a TextEqualsCondition with "abc" gives
        // textEqualsFlow "abc" while the contains and not-equals flows start at "".
        textContainsFlow = validatedFlowOf((condition as? TextContainsCondition)?.value ?: "")
        textEqualsFlow = validatedFlowOf((condition as? TextEqualsCondition)?.value ?: "")
        textNotEqualsFlow = validatedFlowOf((condition as? TextDoesNotEqualCondition)?.value ?: "")

        integerOperatorFlow = MutableStateFlow(condition?.integerOperatorOrNull ?: NumberOperator.EQUAL_TO)
        // The number is rendered through a string template, e.g. 5 becomes "5"; a missing value or
        // a different condition class gives "".
        integerLessThanFlow = validatedFlowOf((condition as? IntegerLessThanCondition)?.value?.let { "$it" } ?: "")
        integerLessThanOrEqualFlow = validatedFlowOf((condition as? IntegerLessThanOrEqualToCondition)?.value?.let { "$it" } ?: "")
        integerEqualFlow = validatedFlowOf((condition as? IntegerEqualToCondition)?.value?.let { "$it" } ?: "")
        integerNotEqualFlow = validatedFlowOf((condition as? IntegerNotEqualToCondition)?.value?.let { "$it" } ?: "")
        integerGreaterThanOrEqualFlow = validatedFlowOf((condition as? IntegerGreaterThanOrEqualToCondition)?.value?.let { "$it" } ?: "")
        integerGreaterThanFlow = validatedFlowOf((condition as? IntegerGreaterThanCondition)?.value?.let { "$it" } ?: "")
        // Both bounds come from one IntegerBetweenIncludingEndpointsCondition, e.g. from 1 and to
        // 10 give "1" and "10".
        integerBetweenFromFlow = validatedFlowOf((condition as? IntegerBetweenIncludingEndpointsCondition)?.from?.let { "$it" } ?: "")
        integerBetweenToFlow = validatedFlowOf((condition as? IntegerBetweenIncludingEndpointsCondition)?.to?.let { "$it" } ?: "")

        doubleOperatorFlow = MutableStateFlow(condition?.doubleOperatorOrNull ?: NumberOperator.EQUAL_TO)
        // Doubles are rendered with Kotlin's toString, so 3.0 shows as "3.0" and 2.5 as "2.5".
        doubleLessThanFlow = validatedFlowOf((condition as? DoubleLessThanCondition)?.value?.let { "$it" } ?: "")
        doubleLessThanOrEqualFlow = validatedFlowOf((condition as? DoubleLessThanOrEqualToCondition)?.value?.let { "$it" } ?: "")
        doubleEqualFlow = validatedFlowOf((condition as? DoubleEqualToCondition)?.value?.let { "$it" } ?: "")
        doubleNotEqualFlow = validatedFlowOf((condition as? DoubleNotEqualToCondition)?.value?.let { "$it" } ?: "")
        doubleGreaterThanOrEqualFlow = validatedFlowOf((condition as? DoubleGreaterThanOrEqualToCondition)?.value?.let { "$it" } ?: "")
        doubleGreaterThanFlow = validatedFlowOf((condition as? DoubleGreaterThanCondition)?.value?.let { "$it" } ?: "")
        doubleBetweenFromFlow = validatedFlowOf((condition as? DoubleBetweenIncludingEndpointsCondition)?.from?.let { "$it" } ?: "")
        doubleBetweenToFlow = validatedFlowOf((condition as? DoubleBetweenIncludingEndpointsCondition)?.to?.let { "$it" } ?: "")

        // When no date operator is available, BEFORE is used; each unseeded date is a new Date()
        // taken at this moment.
        dateOperatorFlow = MutableStateFlow(condition?.dateOperatorOrNull ?: DateOperator.BEFORE)
        dateAfterFlow = MutableStateFlow((condition as? DateAfterCondition)?.value ?: Date())
        dateBeforeFlow = MutableStateFlow((condition as? DateBeforeCondition)?.value ?: Date())
        dateBetweenFromFlow = MutableStateFlow((condition as? DateBetweenCondition)?.from ?: Date())
        dateBetweenToFlow = validatedFlowOf((condition as? DateBetweenCondition)?.to ?: Date())

        booleanEqualFlow = MutableStateFlow((condition as? BooleanEqualToCondition)?.value ?: false)

        enumerationOperatorFlow = MutableStateFlow(condition?.enumerationOperatorOrNull ?: EnumerationOperator.EQUALS)
        // Only ids present on the selected attribute's items survive, in the order of those items;
        // e.g. items a, b, c and condition ids c, x, a give a, c. A non-enumeration or null
        // attribute gives an empty list.
        enumerationEqualsFlow = validatedFlowOf(
                ((attributeFlow.state.value as? EnumerationAttribute)?.items?.filter {
                    ((condition as? EnumerationEqualsCondition)?.enumerationsIds ?: emptyList()).contains(it.id)
                }?.map { it.id }) ?: emptyList())
        // Same filtering as above, but for EnumerationContainsCondition, and the flow is built
        // directly with viewModelScope instead of through validatedFlowOf.
        enumerationContainsFlow = ValidatedStateFlow(
                ((attributeFlow.state.value as? EnumerationAttribute)?.items?.filter {
                    ((condition as? EnumerationContainsCondition)?.enumerationsIds ?: emptyList()).contains(it.id)
                }?.map { it.id }) ?: emptyList(), viewModelScope)

        // When no GNSS operator is available, EQUAL_TO is used.
        gnssQualityOperatorFlow = MutableStateFlow(condition?.gnssQualityOperatorOrNull ?: GnssQualityOperator.EQUAL_TO)
        // firstOrNull picks the first indicator whose id equals the condition's value; the result
        // is null when the condition is not a GnssQualityEqualToCondition or when no indicator id
        // matches.
        gnssQualityEqualFlow = ValidatedStateFlow(GnssQualityIndicator.entries.firstOrNull { indicator ->
            val con = condition as? GnssQualityEqualToCondition
            con != null && indicator.id == con.value
        }, viewModelScope)
        // Resolved the same way as the equal flow, but only from a GnssQualityNotEqualToCondition.
        gnssQualityNotEqualFlow = ValidatedStateFlow(GnssQualityIndicator.entries.firstOrNull { indicator ->
            val con = condition as? GnssQualityNotEqualToCondition
            con != null && indicator.id == con.value
        }, viewModelScope)

        // reacts to attribute changes made after the initial one
        attributeFlow.drop(1).onEach { _: Attribute? ->
            enumerationEqualsFlow.state.value = emptyList()
            // Both lists are cleared because their ids were chosen from the previous attribute's
            // items; launchIn binds the collection to viewModelScope, so it stops when the view
            // model is cleared.
            enumerationContainsFlow.state.value = emptyList()
        }.launchIn(viewModelScope)
    }

    /** Same as [textEqualsFlow] (the name the Java editor block reads); declared after init. */
    @JvmField
    val stringEqualsFlow: ValidatedStateFlow<String> = textEqualsFlow

    /** Same as [textContainsFlow] (the name the Java editor block reads); declared after init. */
    @JvmField
    val stringContainsFlow: ValidatedStateFlow<String> = textContainsFlow
}
