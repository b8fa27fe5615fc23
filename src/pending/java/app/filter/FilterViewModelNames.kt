package app.filter

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The condition chosen in the filter screen, under the name the condition editor's callback uses.
 */
@Suppress("UNCHECKED_CAST")
val FilterViewModel.condition: MutableStateFlow<Condition?>
    get() = selectedCondition as MutableStateFlow<Condition?>

/**
 * Whether the condition picker is open: submit() raises it on its first call, and the picker's
 * callback lowers it once a condition was chosen.
 */
@Suppress("UNCHECKED_CAST")
val FilterViewModel.showConditionPicker: MutableStateFlow<Boolean>
    get() = pending as MutableStateFlow<Boolean>

/** Sends the filter with the chosen condition; the picker is open by then, so submit() sends it. */
fun FilterViewModel.updateFilter() = submit()
