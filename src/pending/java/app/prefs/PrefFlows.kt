package app.prefs

import com.dradenia.android.library.androidCore.settings.values.BasePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The value of the preference as a state flow in [scope]: it starts with the current value and
 * follows every change while collected.
 */
@Suppress("UNCHECKED_CAST")
fun <T> BasePreference<T>.collectFlow(scope: CoroutineScope): StateFlow<T> =
    app.notify.BasePreference.collectFlow(this, scope) as StateFlow<T>
