package app.dashboard.ui

import androidx.compose.runtime.Composable
import app.ui.helpers.UiHelpers
import app.ui7.LabelSpec
import com.dradenia.locus.gis.data.Attribute
import flows.rememberFlowState
import forms.ValidatedStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import states.MutableFlowState

// The condition editor reads its view model and helpers under these names.

/** The error the field shows now; null while its value is valid. */
@Suppress("UNCHECKED_CAST")
val ValidatedStateFlow<*>.error: StateFlow<LabelSpec?>
    get() = readOnlyState as StateFlow<LabelSpec?>

/** [flow] as Compose state, with a way to set a new value to it. */
@Composable
fun <T> UiHelpers.rememberStateValue(flow: MutableStateFlow<T>): MutableFlowState<T> = rememberFlowState(flow)

/** The value a boolean attribute is compared with. */
val ConditionFilterViewModel.booleanValueFlow: MutableStateFlow<Boolean>
    get() = booleanEqualFlow

/** Makes [attribute] the one the condition tests. */
fun ConditionFilterViewModel.selectAttribute(attribute: Attribute?) {
    attributeFlow.value = attribute
}
