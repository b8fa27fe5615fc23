package app.notify

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The value of this preference as a state flow in [scope], seeded with the value at call time.
 */
@Suppress("UNCHECKED_CAST")
fun <T> com.dradenia.android.library.androidCore.settings.values.BasePreference<T>.simpleStateIn(
    scope: CoroutineScope
): StateFlow<T> = BasePreference.collectFlow(this, scope) as StateFlow<T>
