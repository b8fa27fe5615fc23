package app.layers2

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the rule is enabled. */
@Suppress("UNCHECKED_CAST")
val RuleEditorViewModel.ruleEnabled: MutableStateFlow<Boolean>
    get() = enabledState as MutableStateFlow<Boolean>

/** The page (wizard step) shown: 0 condition, 1 symbolizers, 2 name. */
@Suppress("UNCHECKED_CAST")
val RuleEditorViewModel.selectedPage: StateFlow<Int>
    get() = stepState as StateFlow<Int>

/** Shows page [index]. */
@Suppress("UNCHECKED_CAST")
fun RuleEditorViewModel.selectPage(index: Int) {
    (stepState as MutableStateFlow<Int>).value = index
}

/** Takes the condition the user built. */
@Suppress("UNCHECKED_CAST")
fun RuleEditorViewModel.onConditionChanged(condition: Condition?) {
    (conditionState as MutableStateFlow<Condition?>).value = condition
}
