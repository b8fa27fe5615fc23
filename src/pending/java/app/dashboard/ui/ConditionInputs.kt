/*
 * Supplies the value fields of the condition editor and turns what those fields hold into a
 * Condition for the selected attribute. For numbers and text, the chosen operator picks one of
 * several flows held by ConditionFilterViewModel. The same mapping is used both to show the field
 * and, in buildCondition, to read it back, so the condition always reflects the field the user
 * sees. DateTimePickers and EnumerationSelectionDialog are process-wide registries: editors
 * register their calendars or view models by key, and the dialogs deliver the picked values
 * through them. ConditionEditor.Content is the entry point that the rule editor calls.
 */
package app.dashboard.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentActivity
import app.parse.ValueParser
import app.ui7.DecimalKeyboardType
import app.ui7.LabelSpec
import app.ui7.NumberKeyboardType
import app.ui7.ResourceImage
import app.ui7.TextKeyboardOptions
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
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
import forms.ValidatedStateFlow
import java.util.Calendar
import java.util.Date
import operators.ComparisonOperator
import operators.DateOperator
import operators.EnumerationOperator
import operators.GnssQualityOperator
import operators.TextOperator
import kotlinx.coroutines.flow.StateFlow

// The value inputs of ConditionEditors: each shows the field of the operator chosen now.

/** Icons and captions that the condition editor's fields show. */
internal object Actions {
    /** No icon beside the attribute picker. */
    val attributeIcon: ResourceImage? = null
    /**
     * Icon shown beside the GNSS quality picker.
     */
    val gnssQualityIcon = ResourceImage(R.drawable.ic_symbol_gnss_quality)
    val booleanHeadline = LabelSpec(R.string.value)
    val booleanSupporting: LabelSpec? = null
    /**
     * The date value field and the date operator field both use the calendar drawable.
     */
    val dateIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_calendar), contentDescription = null) }
    val dateOperatorIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_calendar), contentDescription = null) }
    /**
     * A drop-down arrow tells the user that tapping the enumeration field opens a list.
     */
    val enumerationIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) }
    /** Marks a field holding an upper bound. */
    val toIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_to), contentDescription = null) }
    /** Marks a field holding a lower bound. */
    val fromIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_from), contentDescription = null) }
    /**
     * Empty icon given to operators that bound neither side, such as equal-to, not-equal-to and
     * between.
     */
    val noIcon: @Composable () -> Unit = {}
}

/**
 * A less-than operator makes the typed value an upper bound, because matching values lie below it,
 * so the field shows the "to" icon; greater-than operators show the "from" icon. For example,
 * LESS_THAN_OR_EQUAL_TO with 5 shows toIcon.
 */
private fun boundIcon(operator: ComparisonOperator): @Composable () -> Unit = when (operator) {
    ComparisonOperator.LESS_THAN, ComparisonOperator.LESS_THAN_OR_EQUAL_TO -> Actions.toIcon
    ComparisonOperator.GREATER_THAN, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO -> Actions.fromIcon
    else -> Actions.noIcon
}

/**
 * Each comparison operator keeps its own text flow, so switching the operator keeps the value
 * typed under the other operator. Any operator not listed, including EQUAL_TO and
 * BETWEEN_INCLUDING_ENDPOINTS, maps to doubleEqualFlow.
 */
private fun ConditionFilterViewModel.doubleFlow(operator: ComparisonOperator): ValidatedStateFlow<String> = when (operator) {
    ComparisonOperator.LESS_THAN -> doubleLessThanFlow
    ComparisonOperator.LESS_THAN_OR_EQUAL_TO -> doubleLessThanOrEqualFlow
    ComparisonOperator.NOT_EQUAL_TO -> doubleNotEqualFlow
    ComparisonOperator.GREATER_THAN_OR_EQUAL_TO -> doubleGreaterThanOrEqualFlow
    ComparisonOperator.GREATER_THAN -> doubleGreaterThanFlow
    else -> doubleEqualFlow
}

/**
 * Same mapping as doubleFlow, but over the integer flows; buildCondition reads through this
 * function, so the number it parses is the one the field showed.
 */
private fun ConditionFilterViewModel.integerFlow(operator: ComparisonOperator): ValidatedStateFlow<String> = when (operator) {
    ComparisonOperator.LESS_THAN -> integerLessThanFlow
    ComparisonOperator.LESS_THAN_OR_EQUAL_TO -> integerLessThanOrEqualFlow
    ComparisonOperator.NOT_EQUAL_TO -> integerNotEqualFlow
    ComparisonOperator.GREATER_THAN_OR_EQUAL_TO -> integerGreaterThanOrEqualFlow
    ComparisonOperator.GREATER_THAN -> integerGreaterThanFlow
    else -> integerEqualFlow
}

/**
 * CONTAINS and EQUALS each get their own flow; every other text operator edits textNotEqualsFlow.
 */
private fun ConditionFilterViewModel.textFlow(operator: TextOperator): ValidatedStateFlow<String> = when (operator) {
    TextOperator.CONTAINS -> textContainsFlow
    TextOperator.EQUALS -> textEqualsFlow
    else -> textNotEqualsFlow
}

/** Field of the decimal value compared by the chosen operator. */
@Composable
fun DoubleValueInput(state: ConditionFilterViewModel, enabled: Boolean) {
    // The operator is read once for each composition, and it chooses both the flow and the bound
    // icon shown.
    val operator = state.doubleOperatorFlow.value
    ConditionEditors.TextValueEditor(state.doubleFlow(operator), DecimalKeyboardType(), R.string.value, enabled, boundIcon(operator))
}

/** Lower ([upperBound] false) or upper bound of a decimal range. */
@Composable
fun DoubleRangeInput(state: ConditionFilterViewModel, enabled: Boolean, upperBound: Boolean) {
    // The two range ends use separate flows; the label, icon and flow all follow upperBound, so
    // the "to" field edits doubleBetweenToFlow.
    val flow = if (upperBound) state.doubleBetweenToFlow else state.doubleBetweenFromFlow
    val icon = if (upperBound) Actions.toIcon else Actions.fromIcon
    ConditionEditors.TextValueEditor(flow, DecimalKeyboardType(), if (upperBound) R.string.to else R.string.from, enabled, icon)
}

/** Field of the whole number compared by the chosen operator. */
@Composable
fun IntegerValueInput(state: ConditionFilterViewModel, enabled: Boolean) {
    // Integer counterpart of DoubleValueInput, with a plain number keyboard because its text is
    // parsed with toIntOrNull.
    val operator = state.integerOperatorFlow.value
    ConditionEditors.TextValueEditor(state.integerFlow(operator), NumberKeyboardType(), R.string.value, enabled, boundIcon(operator))
}

/** Lower ([upperBound] false) or upper bound of a whole-number range. */
@Composable
fun IntegerRangeInput(state: ConditionFilterViewModel, enabled: Boolean, upperBound: Boolean) {
    // Separate from and to flows hold the two ends of the range; buildCondition reads both and
    // returns null if either one fails to parse as an Int.
    val flow = if (upperBound) state.integerBetweenToFlow else state.integerBetweenFromFlow
    val icon = if (upperBound) Actions.toIcon else Actions.fromIcon
    ConditionEditors.TextValueEditor(flow, NumberKeyboardType(), if (upperBound) R.string.to else R.string.from, enabled, icon)
}

/** Field of the text compared by the chosen operator. */
@Composable
fun StringValueInput(state: ConditionFilterViewModel, enabled: Boolean) {
    // No icon argument is passed, because text operators have no bound direction.
    ConditionEditors.TextValueEditor(state.textFlow(state.textOperatorFlow.value), TextKeyboardOptions(), R.string.text, enabled)
}

/** Date compared by the chosen operator: after it (a lower bound) or before it. */
@Composable
fun DateValueInput(state: ConditionFilterViewModel, enabled: Boolean) {
    // AFTER edits dateAfterFlow and marks it as a lower bound. Any other operator shows the before
    // field; the BETWEEN condition reads instead the range flows that DateRangeInput edits.
    if (state.dateOperatorFlow.value == DateOperator.AFTER) {
        ConditionEditors.DateValueEditor(state.dateAfterFlow, R.string.date, enabled, Actions.fromIcon)
    } else {
        ConditionEditors.DateValueEditor(state.dateBeforeFlow, R.string.date, enabled, Actions.toIcon)
    }
}

/** Lower ([upperBound] false) or upper bound of a date range. */
@Composable
fun DateRangeInput(state: ConditionFilterViewModel, enabled: Boolean, upperBound: Boolean) {
    if (upperBound) {
        ConditionEditors.DateValueEditor(state.dateBetweenToFlow, R.string.to, enabled, Actions.toIcon)
    } else {
        ConditionEditors.DateValueEditor(state.dateBetweenFromFlow, R.string.from, enabled, Actions.fromIcon)
    }
}

/** Indicator compared by the chosen operator. */
@Composable
fun GnssQualityValueInput(state: ConditionFilterViewModel, enabled: Boolean) {
    // Only NOT_EQUAL_TO uses its own flow; every other GNSS operator edits gnssQualityEqualFlow.
    val flow = if (state.gnssQualityOperatorFlow.value == GnssQualityOperator.NOT_EQUAL_TO) {
        state.gnssQualityNotEqualFlow
    } else {
        state.gnssQualityEqualFlow
    }
    // The cast gives the picker the indicator type it takes; because of erasure it is not checked
    // at run time.
    @Suppress("UNCHECKED_CAST")
    ConditionEditors.GnssQualityPicker(flow as ValidatedStateFlow<GnssQualityIndicator>, enabled)
}

/** Items of the enumeration [attribute] selected for [operator]; a tap opens the selection dialog. */
@Composable
fun EnumerationValueInput(state: ConditionFilterViewModel, attribute: Attribute?, operator: EnumerationOperator, enabled: Boolean) {
    // The flow follows the operator parameter, not state.enumerationOperatorFlow. An attribute
    // that is not an EnumerationAttribute yields an empty item list.
    val flow = if (operator == EnumerationOperator.CONTAINS) state.enumerationContainsFlow else state.enumerationEqualsFlow
    @Suppress("UNCHECKED_CAST")
    ConditionEditors.EnumerationSummary(
        state,
        flow as ValidatedStateFlow<List<Any>>,
        LabelSpec(R.string.value),
        (attribute as? EnumerationAttribute)?.items ?: emptyList(),
        enabled,
    )
}

/**
 * The condition that the fields describe now, for the selected attribute and operator; null
 * while no attribute is selected or a number field does not hold a number.
 */
fun ConditionFilterViewModel.buildCondition(): Condition? {
    // With no attribute selected there is nothing to test, so no condition is built.
    val attribute = attributeFlow.value ?: return null
    // The branch is chosen by the attribute type's base class; any class not listed, dates among
    // them, falls through to the date branch.
    val condition: Condition = when (attribute.type.baseClass) {
        String::class -> when (textOperatorFlow.value) {
            TextOperator.CONTAINS -> TextContainsCondition(textContainsFlow.value)
            TextOperator.EQUALS -> TextEqualsCondition(textEqualsFlow.value)
            else -> TextDoesNotEqualCondition(textNotEqualsFlow.value)
        }
        Int::class -> when (integerOperatorFlow.value) {
            // Both ends must parse, or the whole condition is null. For example, from "3" and to
            // "x" gives null; toIntOrNull also rejects "3.0" and " 3".
            ComparisonOperator.BETWEEN_INCLUDING_ENDPOINTS -> IntegerBetweenIncludingEndpointsCondition(
                integerBetweenFromFlow.value.toIntOrNull() ?: return null,
                integerBetweenToFlow.value.toIntOrNull() ?: return null,
            )
            else -> {
                val operator = integerOperatorFlow.value
                // The value is read through integerFlow, so EQUAL_TO and any unlisted operator
                // read integerEqualFlow, matching what IntegerValueInput shows.
                val number = integerFlow(operator).value.toIntOrNull() ?: return null
                when (operator) {
                    ComparisonOperator.LESS_THAN -> IntegerLessThanCondition(number)
                    ComparisonOperator.LESS_THAN_OR_EQUAL_TO -> IntegerLessThanOrEqualToCondition(number)
                    ComparisonOperator.NOT_EQUAL_TO -> IntegerNotEqualToCondition(number)
                    ComparisonOperator.GREATER_THAN_OR_EQUAL_TO -> IntegerGreaterThanOrEqualToCondition(number)
                    ComparisonOperator.GREATER_THAN -> IntegerGreaterThanCondition(number)
                    else -> IntegerEqualToCondition(number)
                }
            }
        }
        Double::class -> when (doubleOperatorFlow.value) {
            ComparisonOperator.BETWEEN_INCLUDING_ENDPOINTS -> DoubleBetweenIncludingEndpointsCondition(
                ValueParser.toDoubleOrNull(doubleBetweenFromFlow.value) ?: return null,
                ValueParser.toDoubleOrNull(doubleBetweenToFlow.value) ?: return null,
            )
            else -> {
                val operator = doubleOperatorFlow.value
                // A value that does not parse ends the build with null rather than a condition
                // that holds a default number.
                val number = ValueParser.toDoubleOrNull(doubleFlow(operator).value) ?: return null
                when (operator) {
                    ComparisonOperator.LESS_THAN -> DoubleLessThanCondition(number)
                    ComparisonOperator.LESS_THAN_OR_EQUAL_TO -> DoubleLessThanOrEqualToCondition(number)
                    ComparisonOperator.NOT_EQUAL_TO -> DoubleNotEqualToCondition(number)
                    ComparisonOperator.GREATER_THAN_OR_EQUAL_TO -> DoubleGreaterThanOrEqualToCondition(number)
                    ComparisonOperator.GREATER_THAN -> DoubleGreaterThanCondition(number)
                    else -> DoubleEqualToCondition(number)
                }
            }
        }
        // A boolean value always exists, so this branch never returns null.
        Boolean::class -> BooleanEqualToCondition(booleanEqualFlow.value)
        Enumeration::class -> if (enumerationOperatorFlow.value == EnumerationOperator.CONTAINS) {
            // toMutableList builds a new list, so the condition does not hold the flow's list
            // itself.
            EnumerationContainsCondition(enumerationContainsFlow.value.toMutableList())
        } else {
            // The ids are assigned after construction, and the flow's list is passed as it stands.
            EnumerationEqualsCondition().apply { enumerationsIds = enumerationEqualsFlow.value }
        }
        GnssQualityIndicator::class -> if (gnssQualityOperatorFlow.value == GnssQualityOperator.NOT_EQUAL_TO) {
            // An indicator that has not been picked yields null; the condition stores only the
            // indicator's id.
            GnssQualityNotEqualToCondition((gnssQualityNotEqualFlow.value ?: return null).id)
        } else {
            GnssQualityEqualToCondition((gnssQualityEqualFlow.value ?: return null).id)
        }
        else -> when (dateOperatorFlow.value) {
            // BETWEEN reads the two range flows; any operator other than AFTER and BETWEEN builds
            // a before condition.
            DateOperator.AFTER -> DateAfterCondition(dateAfterFlow.value)
            DateOperator.BETWEEN -> DateBetweenCondition(dateBetweenFromFlow.value, dateBetweenToFlow.value)
            else -> DateBeforeCondition(dateBeforeFlow.value)
        }
    }
    // Every built condition is tied to the selected attribute before it is returned, whatever
    // branch produced it.
    condition.attributeId = attribute.id
    return condition
}

/**
 * Date and time pickers of the date fields: a field registers the calendar it edits and the
 * callback that takes the picked date under its request keys; [showDate] asks for the date, then
 * the time.
 */
object DateTimePickers {

    /**
     * The calendar the pickers write into, and the receiver of the final Date.
     */
    private class Request(val calendar: Calendar, val onPicked: (Date) -> Unit)

    /**
     * Keyed by dateKey alone, so registering a key again replaces the earlier request.
     */
    private val requests = HashMap<String, Request>()

    fun register(activity: FragmentActivity, dateKey: String, timeKey: String, calendar: Calendar, onPicked: (Date) -> Unit) {
        requests[dateKey] = Request(calendar, onPicked)
    }

    fun unregister(activity: FragmentActivity, dateKey: String, timeKey: String) {
        requests.remove(dateKey)
    }

    fun showDate(activity: FragmentActivity, dateKey: String, date: Date) {
        // A key with no registered request shows nothing.
        val request = requests[dateKey] ?: return
        val calendar = request.calendar
        // The pickers open on the given date. Because only the date, hour and minute are set
        // later, its seconds and milliseconds carry into the result.
        calendar.time = date
        // The time picker opens only after a date is chosen, in 24-hour mode. Calendar.MONTH and
        // the dialog both count months from 0, so the month passes through unchanged.
        DatePickerDialog(activity, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(activity, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // The request is looked up again, so a key unregistered while the dialogs were
                // open drops the result.
                requests[dateKey]?.onPicked?.invoke(calendar.time)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}

/**
 * Dialog choosing the items of an enumeration attribute; the choice goes to the condition model
 * that the activity's editor registered.
 */
object EnumerationSelectionDialog {

    /**
     * One model for each activity; registering the same activity again replaces its model.
     */
    private val models = HashMap<FragmentActivity, ConditionFilterViewModel>()

    fun register(activity: FragmentActivity, state: ConditionFilterViewModel) {
        models[activity] = state
    }

    fun unregister(activity: FragmentActivity) {
        models.remove(activity)
    }

    fun show(context: Context, state: ConditionFilterViewModel, attribute: Attribute?, selected: List<Any>) {
        val items = (attribute as? EnumerationAttribute)?.items ?: return
        // If the context is not a FragmentActivity, or its activity has no registered model, the
        // result goes to the state passed in.
        val target = models[context as? FragmentActivity] ?: state
        // An item starts checked when its id is in selected; for example, selected [2] with item
        // ids 1, 2, 3 gives false, true, false.
        val checked = BooleanArray(items.size) { selected.contains(items[it].id) }
        AlertDialog.Builder(context)
            .setTitle(R.string.enumerations)
            .setMultiChoiceItems(items.map { it.label }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val ids = items.filterIndexed { index, _ -> checked[index] }.map { it.id }
                // The operator is read when OK is pressed, so the ids land in the flow of
                // whichever operator is chosen at that moment.
                if (target.enumerationOperatorFlow.value == EnumerationOperator.CONTAINS) {
                    target.enumerationContainsFlow.value = ids
                } else {
                    target.enumerationEqualsFlow.value = ids
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** The condition editor as the rule editor places it. */
object ConditionEditor {

    /**
     * Editor of [condition] (null for a new one) over [attributes]; each emission of [state] hands
     * the condition built from the fields to [onConditionChange].
     */
    @Composable
    fun Content(
        condition: Condition?,
        attributes: List<Attribute>,
        enabled: Boolean = true,
        state: StateFlow<*>,
        onConditionChange: (Condition?) -> Unit,
    ) {
        // The editor's fields are stacked vertically; with(ConditionEditors) brings the
        // ConditionEditor extension into scope.
        Column {
            with(ConditionEditors) { ConditionEditor(condition, attributes, enabled, state, onConditionChange) }
        }
    }
}
