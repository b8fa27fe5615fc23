package app.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.dashboard.ui.ConditionEditors
import app.ui7.LabelSpec
import app.ui7.SwitchItem
import com.dradenia.gis.t4gis.R

/**
 * Body of the filter sheet: the switch that turns the layer's filter on ([state] holds whether it
 * is on) and, under it, the editor of the filter's condition over the layer's visible attributes.
 * The editor hands its condition over each time the picker flag is raised (the first
 * [FilterViewModel.submit]); the condition is then kept and the filter sent.
 */
@Composable
fun FilterSettingsScreen(state: State<*>, viewModel: FilterViewModel) {
    val enabled = state.value as Boolean
    Column {
        SwitchItem(
            checked = enabled,
            onCheckedChange = { viewModel.filterFlag.value = it },
            title = LabelSpec(R.string.enabled),
        )
        // The condition stored in the layer's filter is the one edited; a layer without a scheme
        // gives the editor no attributes.
        val condition = viewModel.layer.filter.condition
        val attributes = viewModel.layer.scheme?.getVisibleAttributes(false) ?: emptyList()
        with(ConditionEditors) {
            ConditionEditor(condition, attributes, enabled, viewModel.pending, { chosen ->
                viewModel.selectedCondition.value = chosen
                if (chosen != null) {
                    viewModel.submit()
                }
                viewModel.pending.value = false
            })
        }
    }
}
