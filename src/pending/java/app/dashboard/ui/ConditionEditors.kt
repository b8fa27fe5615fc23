/*
 * Builds a Compose form for editing one SLD filter condition, with ConditionFilterViewModel flows
 * as its only shared state. ConditionEditor gets or creates the view model, then composes the
 * attribute picker followed by one section per attribute value type. Each section watches the
 * selected attribute and its own operator flow, shows its operator picker only when the
 * attribute's type matches, and shows a value input only for the matching operator. Pickers and
 * fields read their flows and write changes straight back into them. The date and enumeration
 * editors register handlers with the host activity while composed and unregister them on disposal,
 * and every emission of onNode passes a condition rebuilt from the flows to onDelete.
 */
package app.dashboard.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.ListRow
import app.common.entryPointOf
import operators.DateOperator as DateOp
import operators.ComparisonOperator as DoubleOp
import operators.EnumerationOperator as EnumOp
import operators.GnssQualityOperator as GnssOp
import operators.TextOperator as TextOp
import forms.ValidatedStateFlow
import app.common.ResourceStrings
import app.text.TextFormatter
import app.ui.common.EditableLabel
import app.ui.common.LabelSpec
import app.ui.common.bulletList
import app.ui.helpers.UiHelpers
import flows.rememberFlowState
import app.util.ContextUtils as AppUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import app.ui7.TextKeyboardOptions as v0_2
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow as w0_2

/**
 * Composable editor for SLD conditions, providing UI for all condition types.
 */
internal object ConditionEditors {

    /**
     * Text field bound to a flow of text; shows the validation error when the flow carries one.
     */
    @Composable
    fun TextValueEditor(
        value: w0_2<String>,
        inputOptions: v0_2,
        label: Int,
        enabled: Boolean,
        trailingIcon: @Composable () -> Unit = {},
    ) {
        // rememberFlowState returns a holder whose state mirrors the flow and whose update writes
        // into it, so typed text goes straight back into the flow and the field also shows values
        // set elsewhere.
        val text = rememberFlowState(value)
        // Only a ValidatedStateFlow carries an error flow; for any other mutable flow this is null
        // and the field shows no error.
        val error = (value as? ValidatedStateFlow<*>)?.error?.collectAsState()
        EditableLabel(
            value = LabelSpec(label),
            caption = text.state.value,
            onValueChange = { text.update(it) },
            enabled = enabled,
            trailingIcon = trailingIcon,
            error = error?.value,
            inputOptions = inputOptions,
        )
    }

    /**
     * Attribute picker dropdown for condition builder.
     */
    @Composable
    fun AttributePicker(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // The selection and its validation error are read from the same attributeFlow, but a new
        // choice goes through selectAttribute instead of being written into the flow directly.
        val selectedAttribute = state.attributeFlow.collectAsState()
        val attributeError = state.attributeFlow.error.collectAsState()

        bulletList(
            entries = state.attributes,
            value = selectedAttribute.value,
            onSelect = { state.selectAttribute(it) },
            onCaption = { it.name },
            enabled = enabled,
            icon = Actions.attributeIcon,
            placeholder = LabelSpec(R.string.attribute),
            error = attributeError.value,
        )
    }

    /**
     * Boolean value editor, visible for boolean attributes.
     */
    @Composable
    fun ColumnScope.BooleanEditor(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val attribute = state.attributeFlow.collectAsState()
        // With no attribute selected, the safe-call chain yields null, which is not
        // Boolean::class, so the switch stays hidden until a boolean attribute is picked.
        AnimatedVisibility(attribute.value?.type?.valueClass == Boolean::class) {
            NumericComparisonSwitch(state, enabled)
        }
    }

    /**
     * List row with a switch that toggles the boolean value of the condition.
     */
    @Composable
    fun NumericComparisonSwitch(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val value = rememberFlowState(state.booleanEqualFlow)
        // The Switch gets a null onCheckedChange, so it only displays the value; the row's
        // clickable modifier does the toggling by writing the negation of the current state, e.g.
        // false becomes true.
        ListRow(
            headline = Actions.booleanHeadline,
            supporting = Actions.booleanSupporting,
            trailing = { Switch(checked = value.state.value, onCheckedChange = null) },
            enabled = enabled,
            modifier = Modifier.clickable { value.update(!value.state.value) },
        )
    }

    /**
     * Date comparison editor.
     */
    @Composable
    fun ColumnScope.DateComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // Unlike the other sections, the date section tests the type's baseClass rather than its
        // valueClass.
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.dateOperatorFlow.collectAsState()

        AnimatedVisibility(attribute.value?.type?.baseClass == Date::class) {
            TimeOperatorPicker(state, enabled)
        }
        // BEFORE and AFTER each get their own AnimatedVisibility showing the same DateValueInput,
        // so switching between them animates one input out and another in instead of reusing a
        // single input.
        AnimatedVisibility(
            attribute.value?.type?.baseClass == Date::class && selectedOperator.value == DateOp.BEFORE
        ) {
            DateValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.baseClass == Date::class && selectedOperator.value == DateOp.AFTER
        ) {
            DateValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.baseClass == Date::class && selectedOperator.value == DateOp.BETWEEN
        ) {
            // BETWEEN shows two range inputs, the lower bound (upperBound = false) composed above
            // the upper bound.
            DateRangeInput(state, enabled, upperBound = false)
        }
        AnimatedVisibility(
            attribute.value?.type?.baseClass == Date::class && selectedOperator.value == DateOp.BETWEEN
        ) {
            DateRangeInput(state, enabled, upperBound = true)
        }
    }

    /**
     * Read-only date field that opens a date picker on click and writes the picked date back to the flow.
     */
    @Composable
    fun DateValueEditor(
        value: w0_2<Date>,
        label: Int,
        enabled: Boolean,
        trailingIcon: @Composable () -> Unit,
    ) {
        // The composition's context must resolve to an activity, or the non-null assertion throws;
        // the activity is where the picker callbacks are registered.
        val activity = AppUtils.findActivity(LocalContext.current, false)!!
        val date = rememberFlowState(value)
        val error = (value as? ValidatedStateFlow<*>)?.error?.collectAsState()
        // request keys of the date and time pickers, kept across configuration changes
        val dateKey = rememberSaveable { UUID.randomUUID().toString() }
        val timeKey = rememberSaveable { UUID.randomUUID().toString() }
        // The calendar is seeded once from the flow's date on first composition and then kept
        // across configuration changes; later changes to the flow do not reseed it.
        val calendar = rememberSaveable { Calendar.getInstance().apply { time = date.state.value } }

        // onValueChange is a no-op, so the date can change only through the pickers; the caption
        // formats the date's epoch milliseconds with TextFormatter, and a click opens the date
        // picker with the current value.
        EditableLabel(
            value = LabelSpec(label),
            caption = TextFormatter.formatDate(date.state.value.time).toString(),
            onValueChange = {},
            enabled = enabled,
            trailingIcon = trailingIcon,
            leadingIcon = Actions.dateIcon,
            error = error?.value,
            onClick = { DateTimePickers.showDate(activity, dateKey, date.state.value) },
        )
        // Because the effect is keyed on the activity and both request keys, the callback is
        // registered on entry and unregistered on disposal, or before re-registering if any key
        // changes; a picked date is written into the flow.
        DisposableEffect(activity, dateKey, timeKey) {
            DateTimePickers.register(activity, dateKey, timeKey, calendar) { date.update(it) }
            onDispose { DateTimePickers.unregister(activity, dateKey, timeKey) }
        }
    }

    /**
     * Double comparison editor.
     */
    @Composable
    fun ColumnScope.DoubleComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.doubleOperatorFlow.collectAsState()

        // The double section follows the same pattern as the integer section, but it is driven by
        // doubleOperatorFlow and shows Double inputs.
        AnimatedVisibility(attribute.value?.type?.valueClass == Double::class) {
            NumberOperatorPicker(state.doubleOperatorFlow, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class && selectedOperator.value == DoubleOp.LESS_THAN
        ) {
            // Each of the six single-value operators has its own block with the same
            // DoubleValueInput, so only the operator decides which block is visible.
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class
                    && selectedOperator.value == DoubleOp.LESS_THAN_OR_EQUAL_TO
        ) {
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class && selectedOperator.value == DoubleOp.EQUAL_TO
        ) {
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class && selectedOperator.value == DoubleOp.NOT_EQUAL_TO
        ) {
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class
                    && selectedOperator.value == DoubleOp.GREATER_THAN_OR_EQUAL_TO
        ) {
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class && selectedOperator.value == DoubleOp.GREATER_THAN
        ) {
            DoubleValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class
                    && selectedOperator.value == DoubleOp.BETWEEN_INCLUDING_ENDPOINTS
        ) {
            // BETWEEN_INCLUDING_ENDPOINTS shows a lower-bound input (upperBound = false) followed
            // by an upper-bound input.
            DoubleRangeInput(state, enabled, upperBound = false)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Double::class
                    && selectedOperator.value == DoubleOp.BETWEEN_INCLUDING_ENDPOINTS
        ) {
            DoubleRangeInput(state, enabled, upperBound = true)
        }
    }

    /**
     * Enumeration comparison editor.
     */
    @Composable
    fun ColumnScope.EnumerationComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // The same activity requirement as in the date editor applies, because the selection
        // dialog is registered with the activity.
        val activity = AppUtils.findActivity(LocalContext.current, false)!!
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.enumerationOperatorFlow.collectAsState()
        // This is true only for an EnumerationAttribute with multipleChoice set, and false for any
        // other attribute or for null; it gates only the operator picker, while the value inputs
        // depend on valueClass and the current operator.
        val multipleChoice = (attribute.value as? EnumerationAttribute)?.multipleChoice == true

        // Without multiple choice the picker stays hidden, and the value input still follows
        // whatever operator the flow already holds.
        AnimatedVisibility(multipleChoice) {
            EnumerationOperatorPicker(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Enumeration::class && selectedOperator.value == EnumOp.EQUALS
        ) {
            // The attribute and operator are passed as values read during this composition, so the
            // input recomposes whenever either flow changes.
            EnumerationValueInput(state, attribute.value, selectedOperator.value, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Enumeration::class && selectedOperator.value == EnumOp.CONTAINS
        ) {
            EnumerationValueInput(state, attribute.value, selectedOperator.value, enabled)
        }
        // The dialog registration sits outside every AnimatedVisibility and is keyed on Unit, so
        // it is registered once when the section enters composition, whatever attribute is
        // selected, and unregistered when it leaves.
        DisposableEffect(Unit) {
            EnumerationSelectionDialog.register(activity, state)
            onDispose { EnumerationSelectionDialog.unregister(activity) }
        }
    }

    /**
     * Enumeration operator picker.
     */
    @Composable
    fun EnumerationOperatorPicker(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // The operator's symbol serves as the picker icon and the label serves as the list
        // caption; picking an entry writes it into enumerationOperatorFlow.
        val operator = rememberFlowState(state.enumerationOperatorFlow)
        bulletList(
            entries = EnumOp.entries,
            value = operator.state.value,
            onSelect = { operator.update(it) },
            onCaption = { it.label },
            enabled = enabled,
            icon = { Text(operator.state.value.symbol) },
            placeholder = LabelSpec(R.string.operator),
        )
    }

    /**
     * Read-only field listing the selected enumeration values; a click opens the selection dialog.
     */
    @Composable
    fun EnumerationSummary(
        state: ConditionFilterViewModel,
        value: ValidatedStateFlow<List<Any>>,
        placeholder: LabelSpec,
        allEnumerations: List<Enumeration>,
        enabled: Boolean,
    ) {
        val context = LocalContext.current
        val attribute = state.attributeFlow.collectAsState()
        val selected = value.collectAsState()
        val error = value.error.collectAsState()

        // A click opens the selection dialog with the attribute and the list of ids selected at
        // that moment; the field itself is never typed into.
        EditableLabel(
            value = placeholder,
            caption = if (selected.value.isEmpty()) {
                ResourceStrings.getString(R.string.enumerations)
            } else {
                // Entries keep the order of allEnumerations, and selected ids without a match are
                // dropped; e.g. selected [5, 2] with enumerations whose ids are 1, 2, 5 yields the
                // strings of ids 2 and 5 joined by joinToString's default ", ".
                allEnumerations.filter { selected.value.contains(it.id) }.joinToString { it.toString() }
            },
            onValueChange = {},
            enabled = enabled,
            trailingIcon = Actions.enumerationIcon,
            error = error.value,
            onClick = { EnumerationSelectionDialog.show(context, state, attribute.value, selected.value) },
        )
    }

    /**
     * GNSS quality comparison editor.
     */
    @Composable
    fun ColumnScope.GnssQualityComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.gnssQualityOperatorFlow.collectAsState()

        // The GNSS section shows its operator picker for GnssQualityIndicator attributes, and a
        // value input only for EQUAL_TO and NOT_EQUAL_TO.
        AnimatedVisibility(attribute.value?.type?.valueClass == GnssQualityIndicator::class) {
            GnssQualityOperatorPicker(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == GnssQualityIndicator::class
                    && selectedOperator.value == GnssOp.EQUAL_TO
        ) {
            GnssQualityValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == GnssQualityIndicator::class
                    && selectedOperator.value == GnssOp.NOT_EQUAL_TO
        ) {
            GnssQualityValueInput(state, enabled)
        }
    }

    /**
     * GNSS quality operator picker.
     */
    @Composable
    fun GnssQualityOperatorPicker(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val operator = rememberFlowState(state.gnssQualityOperatorFlow)
        bulletList(
            entries = GnssOp.entries,
            value = operator.state.value,
            onSelect = { operator.update(it) },
            onCaption = { it.label },
            enabled = enabled,
            icon = { Text(operator.state.value.symbol) },
            placeholder = LabelSpec(R.string.operator),
        )
    }

    /**
     * GNSS quality indicator picker.
     */
    @Composable
    fun GnssQualityPicker(
        state: ValidatedStateFlow<GnssQualityIndicator>,
        enabled: Boolean,
    ) {
        // This picker binds to any validated GNSS flow rather than to the view model; picking an
        // entry writes it into that flow, and entries are captioned by their textId.
        val selectedValue = rememberFlowState(state)
        val error = state.error.collectAsState()
        bulletList(
            entries = GnssQualityIndicator.entries,
            value = selectedValue.state.value,
            onSelect = { selectedValue.update(it) },
            onCaption = { it.textId },
            enabled = enabled,
            icon = Actions.gnssQualityIcon,
            placeholder = LabelSpec(R.string.gnss_quality),
            error = error.value,
        )
    }

    /**
     * Integer comparison editor.
     */
    @Composable
    fun ColumnScope.IntegerComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.integerOperatorFlow.collectAsState()

        // Integers reuse the same comparison operator set and NumberOperatorPicker as doubles, but
        // through integerOperatorFlow, so the integer and double operator choices are kept apart.
        AnimatedVisibility(attribute.value?.type?.valueClass == Int::class) {
            NumberOperatorPicker(state.integerOperatorFlow, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class && selectedOperator.value == DoubleOp.LESS_THAN
        ) {
            IntegerValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class
                    && selectedOperator.value == DoubleOp.LESS_THAN_OR_EQUAL_TO
        ) {
            IntegerValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class && selectedOperator.value == DoubleOp.EQUAL_TO
        ) {
            IntegerValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class && selectedOperator.value == DoubleOp.NOT_EQUAL_TO
        ) {
            IntegerValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class
                    && selectedOperator.value == DoubleOp.GREATER_THAN_OR_EQUAL_TO
        ) {
            IntegerValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class && selectedOperator.value == DoubleOp.GREATER_THAN
        ) {
            IntegerValueInput(state, enabled)
        }
        // As with doubles, the between operator shows a lower-bound input followed by an
        // upper-bound input.
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class
                    && selectedOperator.value == DoubleOp.BETWEEN_INCLUDING_ENDPOINTS
        ) {
            IntegerRangeInput(state, enabled, upperBound = false)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == Int::class
                    && selectedOperator.value == DoubleOp.BETWEEN_INCLUDING_ENDPOINTS
        ) {
            IntegerRangeInput(state, enabled, upperBound = true)
        }
    }

    /**
     * Number operator picker (comparison operators).
     */
    @Composable
    fun NumberOperatorPicker(
        state: w0_2<DoubleOp>,
        enabled: Boolean,
    ) {
        // The flow passed in decides which section's operator a choice lands in; the current
        // operator's symbol is used as the icon.
        val attribute = rememberFlowState(state)
        bulletList(
            entries = DoubleOp.entries,
            value = attribute.state.value,
            onSelect = { attribute.update(it) },
            onCaption = { it.label },
            enabled = enabled,
            icon = { Text(attribute.state.value.symbol) },
            placeholder = LabelSpec(R.string.operator),
        )
    }

    /**
     * String comparison editor.
     */
    @Composable
    fun ColumnScope.StringComparisons(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        val attribute = state.attributeFlow.collectAsState()
        val selectedOperator = state.textOperatorFlow.collectAsState()

        // The string section has three operators, and each shows the same StringValueInput.
        AnimatedVisibility(attribute.value?.type?.valueClass == String::class) {
            StringOperatorPicker(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == String::class && selectedOperator.value == TextOp.CONTAINS
        ) {
            StringValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == String::class && selectedOperator.value == TextOp.EQUALS
        ) {
            StringValueInput(state, enabled)
        }
        AnimatedVisibility(
            attribute.value?.type?.valueClass == String::class && selectedOperator.value == TextOp.DOES_NOT_EQUAL
        ) {
            StringValueInput(state, enabled)
        }
    }

    /**
     * Text operator picker.
     */
    @Composable
    fun StringOperatorPicker(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // The picker lists every TextOp entry, and a choice is written into textOperatorFlow.
        val operator = rememberFlowState(state.textOperatorFlow)
        bulletList(
            entries = TextOp.entries,
            value = operator.state.value,
            onSelect = { operator.update(it) },
            onCaption = { it.label },
            enabled = enabled,
            icon = { Text(operator.state.value.symbol) },
            placeholder = LabelSpec(R.string.operator),
        )
    }

    /**
     * Operator picker for date conditions.
     */
    @Composable
    fun TimeOperatorPicker(
        state: ConditionFilterViewModel,
        enabled: Boolean,
    ) {
        // Unlike the other operator pickers, this one uses a fixed icon instead of the operator's
        // symbol.
        val operator = rememberFlowState(state.dateOperatorFlow)
        bulletList(
            entries = DateOp.entries,
            value = operator.state.value,
            onSelect = { operator.update(it) },
            onCaption = { it.label },
            enabled = enabled,
            icon = Actions.dateOperatorIcon,
            placeholder = LabelSpec(R.string.operator),
        )
    }

    /**
     * Main condition editor composable - orchestrates all sub-editors.
     */
    @Composable
    fun ColumnScope.ConditionEditor(
        node: Condition?,
        attributes: List<Attribute>,
        enabled: Boolean = true,
        onNode: StateFlow<*>,
        onDelete: (Condition?) -> Unit,
        changed: ConditionFilterViewModel = viewModel(
            factory = ConditionViewModelFactory(
                entryPointOf(
                    AppUtils.findActivity(LocalContext.current, false)!!,
                    ConditionEditorEntryPoint::class.java,
                ).filterLocalDataSource(),
                node,
                attributes,
            )
        ),
    ) {
        // If no view model is passed, viewModel creates one through a factory built from the entry
        // point's filterLocalDataSource, node and attributes; later compositions for the same
        // owner get the existing instance back, so node and attributes only count on first
        // creation. Every type section is always composed and hides itself when the type does not
        // match.
        AttributePicker(changed, enabled)
        StringComparisons(changed, enabled)
        IntegerComparisons(changed, enabled)
        DoubleComparisons(changed, enabled)
        DateComparisons(changed, enabled)
        BooleanEditor(changed, enabled)
        EnumerationComparisons(changed, enabled)
        GnssQualityComparisons(changed, enabled)

        // each emission of the flow hands the edited condition to the callback
        LaunchedEffect(Unit) {
            // The emitted value itself is ignored; each emission only triggers a rebuild of the
            // condition from the current flows. The collection starts once on entry and is
            // cancelled when the editor leaves composition.
            onNode.collect { onDelete(changed.buildCondition()) }
        }
    }
}
