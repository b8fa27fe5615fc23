package com.dradenia.android.library.androidCore.settings.values

/**
 * Typed face of [app.notify.BasePreference] for the settings values: the value, its default and
 * its validator under the value type T. Storing, checking and notifying stay in the base class.
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePreference<T>(
    name: Int,
    summary: Int,
    key: String?,
    defaultValue: T?,
    themeExtras: HashMap<*, *>?
) : app.notify.BasePreference(name, summary, key ?: "", defaultValue, themeExtras as HashMap<String, Any?>?) {

    /**
     * Default value, given at construction.
     */
    val defaultValue: T
        get() = charset as T

    /**
     * Value that is stored by saveToPrefs and used while loading: the effective value.
     */
    val pendingValue: T
        get() = value2 as T

    /**
     * Validator of a new value: it gets the value in a map under the preference key and throws
     * when the value is not acceptable, which refuses it.
     */
    var validator: ((MutableMap<String, Any?>) -> Unit)? = null
        set(value) {
            field = value
            labeler = if (value == null) null else { newValue: Any? ->
                try {
                    value(hashMapOf(key to newValue))
                    true
                } catch (e: RuntimeException) {
                    false
                }
            }
        }

    /**
     * Current (effective) value.
     */
    open fun getValue(): T {
        return value2 as T
    }

    fun get(): T {
        return getValue()
    }

    fun setValue(value: T) {
        setValueChecked(value)
    }

    fun getTitleText(): CharSequence {
        return title
    }

    fun getSummaryText(): CharSequence {
        return summary
    }

    /**
     * Sets a new value. The value is saved when a change event or a UI refresh is asked for, and
     * listeners are notified on a UI refresh; loading passes false for both, so it neither saves
     * nor notifies.
     */
    @JvmName("setValueTyped")
    fun setValueChecked(value: T, bGenerateChangeEvent: Boolean = true, bRefreshUI: Boolean = true): Boolean {
        return super.setValueChecked(value, bGenerateChangeEvent || bRefreshUI, bRefreshUI)
    }
}
