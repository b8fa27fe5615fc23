package app.filter

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The condition chosen in the filter screen, under the name the condition editor's callback uses.
 */
@Suppress("UNCHECKED_CAST")
val FilterViewModel.condition: MutableStateFlow<Condition?>
    get() = selectedCondition as MutableStateFlow<Condition?>
