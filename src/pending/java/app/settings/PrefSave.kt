@file:JvmName("PrefSave")

package app.settings

import com.dradenia.android.library.androidCore.settings.values.BasePreference

/** Sets [value] and saves it; the listeners of the preference are told of the change. */
fun <T> BasePreference<T>.save(value: T) {
    setValue(value)
}
