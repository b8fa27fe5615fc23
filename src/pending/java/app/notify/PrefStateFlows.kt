package app.notify

import com.dradenia.android.library.androidCore.settings.values.BasePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The value of this preference as a state flow in [scope], seeded with the value at call time.
 */
fun <T> BasePreference<T>.simpleStateIn(
    scope: CoroutineScope
): StateFlow<T> = asFlow().stateIn(scope, SharingStarted.Eagerly, getValue())
