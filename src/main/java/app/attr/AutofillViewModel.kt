package app.attr

import androidx.lifecycle.ViewModel
import app.attr.filter.ListCondition
import kotlinx.coroutines.flow.MutableStateFlow
import operators.ComparisonOperator
import operators.DateOperator
import operators.TextOperator
import java.util.Date

/**
 * Editing state of one attribute filter: the chosen condition and the entered values for each
 * kind of attribute (text, integer, decimal, date, boolean and list). Number fields hold the text
 * as typed, so partial input can be kept; an empty string means no value. Resetting the filter
 * (MapTaskCoroutine kind 3) puts every field back to the defaults given here.
 */
class AutofillViewModel : ViewModel() {

    val textCondition = MutableStateFlow(TextOperator.CONTAINS)
    val textValue = MutableStateFlow("")
    val textValueFrom = MutableStateFlow("")
    val textValueTo = MutableStateFlow("")

    val integerCondition = MutableStateFlow(ComparisonOperator.EQUAL_TO)
    val integerValue = MutableStateFlow("")
    val integerFrom = MutableStateFlow("")
    val integerTo = MutableStateFlow("")
    val integerLowerBound = MutableStateFlow("")
    val integerUpperBound = MutableStateFlow("")
    val integerInput = MutableStateFlow("")
    val integerInputFrom = MutableStateFlow("")
    val integerInputTo = MutableStateFlow("")

    val decimalCondition = MutableStateFlow(ComparisonOperator.EQUAL_TO)
    val decimalValue = MutableStateFlow("")
    val decimalFrom = MutableStateFlow("")
    val decimalTo = MutableStateFlow("")
    val decimalLowerBound = MutableStateFlow("")
    val decimalUpperBound = MutableStateFlow("")
    val decimalInput = MutableStateFlow("")
    val decimalInputFrom = MutableStateFlow("")
    val decimalInputTo = MutableStateFlow("")

    val dateCondition = MutableStateFlow(DateOperator.BEFORE)
    val dateValue = MutableStateFlow(Date())
    val dateFrom = MutableStateFlow(Date())
    val dateTo = MutableStateFlow(Date())
    val dateInput = MutableStateFlow(Date())

    val booleanValue = MutableStateFlow(false)

    /** Options checked in a multiple-choice list. */
    val selectedOptions = MutableStateFlow<List<Any?>>(emptyList())

    /** Values checked in a multiple-choice list. */
    val selectedValues = MutableStateFlow<List<Any?>>(emptyList())

    val listCondition = MutableStateFlow(ListCondition.EQUAL_TO)

    /** Value picked from a single-choice list, null when none. */
    val pickedValue = MutableStateFlow<Any?>(null)

    /** Second value picked (the upper end of a range), null when none. */
    val pickedSecondValue = MutableStateFlow<Any?>(null)
}
