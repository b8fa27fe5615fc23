package locus.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The edited text of a preference: [text] follows the value held by the flow (and recomposes when
 * it changes), [update] sets a newly typed text to the flow.
 */
class PreferenceValue(private val flow: MutableStateFlow<String>, val text: State<String>) {

    /** Sets [value] as the new text of the preference. */
    fun update(value: String) {
        flow.value = value
    }
}

/** [flow] (the edited value of a preference) as a [PreferenceValue], kept across recompositions. */
@Composable
fun rememberPreferenceValue(flow: MutableStateFlow<String>): PreferenceValue {
    val text = flow.collectAsState()
    return remember(flow, text) { PreferenceValue(flow, text) }
}
