package com.dradenia.android.library.androidCore.settings.values

/**
 * Sets a new value of the preference: it is saved and its listeners are notified (see
 * [BasePreference.setValueChecked]).
 */
fun <T> BasePreference<T>.update(value: T) {
    setValue(value)
}
