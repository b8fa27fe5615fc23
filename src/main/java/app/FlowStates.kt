package app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableStateFlow
import locus.ui.helpers.rememberEditableState

/**
 * This flow as a [MutableState], handing on to [rememberEditableState]: reads follow the flow's
 * value, and a value written to the state is set to the flow.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> MutableStateFlow<T>.collectAsMutableState(): MutableState<T> =
    rememberEditableState(this).state as MutableState<T>
