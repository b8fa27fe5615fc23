package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.dradenia.android.library.androidCore.settings.values.BasePreference

/**
 * The value of this preference as compose state: it starts at the current value and follows
 * every later change of the preference.
 */
@Composable
fun <T> BasePreference<T>.rememberState(): State<T> {
    val flow = remember(this) { asFlow() }
    return flow.collectAsState(getValue())
}
