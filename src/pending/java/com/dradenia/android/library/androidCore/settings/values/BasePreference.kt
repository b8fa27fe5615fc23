package com.dradenia.android.library.androidCore.settings.values

import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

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
     * Default value, given at construction (same as [defaultValue]).
     */
    val defValue: T
        get() = defaultValue

    /**
     * The preference can be used on this device; while it can't, it reports its default value.
     */
    var isAvailable: Boolean
        get() = authResult
        set(value) {
            authResult = value
        }

    /**
     * Resource id of the summary text, given at construction.
     */
    val summaryRes: Int
        get() = accessType

    /** Same as [summaryRes]. */
    val summaryId: Int
        get() = accessType

    /**
     * Resource id of the title text, given at construction ([name]).
     */
    val labelRes: Int
        get() = name

    /**
     * Extra text given to the preference under "peso" in its theme extras, or "".
     */
    val extraPeso: String
        get() = peso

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
     * Effective value (see the base class) under the value type T.
     */
    override val value2: T
        get() = super.value2 as T

    /**
     * Current (effective) value.
     */
    open fun getValue(): T {
        return value2 as T
    }

    /**
     * Current (effective) value as a property; setting it goes through [setValue].
     */
    var value: T
        @JvmName("getValueProperty") get() = getValue()
        @JvmName("setValueProperty") set(newValue) {
            setValue(newValue)
        }

    /**
     * Keeps the values of this preference in [prefs]: they are loaded from it now.
     */
    fun setStorage(prefs: y8_2) {
        initialize(prefs)
    }

    fun get(): T {
        return getValue()
    }

    /** Same as [getValue] (the call form some callers use). */
    fun i(): T = getValue()

    /** Same as [getValue], under the name GuideNavigator reads. */
    fun getWrappedValue(): T = getValue()

    /** Same as [getValue], under the name LabelItem reads the label colours by. */
    fun getStoredValue(): T = getValue()

    /** The current value, then every new one. */
    fun asFlow(): Flow<T> = createValueFlow().onStart { emit(value2) } as Flow<T>

    fun setValue(value: T) {
        setValueChecked(value)
    }

    /** Same as [setValue]. */
    fun set(value: T) {
        setValue(value)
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
