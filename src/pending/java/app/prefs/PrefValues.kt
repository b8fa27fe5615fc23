package app.prefs

import com.dradenia.android.library.androidCore.settings.values.BasePreference

/** Set [value] as the new value of [pref]: it is saved and the preference's listeners are told. */
fun <T> setValue(pref: BasePreference<T>, value: T) {
    pref.setValue(value)
}
