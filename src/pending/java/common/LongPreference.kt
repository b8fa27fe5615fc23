package common

import app.parse.ValueParser
import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * A whole number kept as text in the preferences under [key], with the text [defaultValue] until
 * something is stored.
 */
class LongPreference(key: String, defaultValue: String) {

    private val pref = PrefString(key, defaultValue)

    /** The stored text as a number; text that is not a number gives 0. */
    fun value(): Long = ValueParser.toLongOrDefault(pref.get(), 0L)
}
