package com.dradenia.android.library.androidCore.settings.values

/** Stores [value] in the preference; the short form of [BasePreference.setValue], next to [BasePreference.get]. */
fun <T> BasePreference<T>.set(value: T) {
    setValue(value)
}
