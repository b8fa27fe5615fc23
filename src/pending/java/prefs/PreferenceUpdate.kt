package prefs

import com.dradenia.android.library.androidCore.settings.values.BasePreference
import com.dradenia.android.library.androidCore.settings.values.update as updateValue

/**
 * Sets a new value of the preference, saved and with its listeners notified (hands on to the
 * settings library's update).
 */
fun <T> BasePreference<T>.update(value: T) {
    updateValue(value)
}
