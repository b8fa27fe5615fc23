package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import b7.PreferenceItem
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.parse.ValueParser
import app.dialog.SidePanelActivity
import java.util.HashMap
import java.util.StringTokenizer

open class PrefString(
	name: Int,
	summary: Int,
	key: String?,
	default: String?,
	themeExtras: HashMap<*, *>? = null,
	prefStore: y8_2 = y8_2.prim
) : BasePreference<String>(
		name, summary, key, default, themeExtras
), PreferenceItem {

	/* CACHED VALUES */

	var cachedInt: Int
	var cachedFloat: Float
	var cachedDouble: Double
	@JvmField
	var cachedLong: Long

	/**
	 * Constructor of preference, where all values are defaulted
	 * to empty state
	 */
	constructor(
		id: String?,
		default: String?
	) : this(
		R.string._empty, R.string._empty, id, default,
		prefStore = y8_2.prim
	)

	constructor(name: Int, summary: Int, key: String?, default: String?, prefStore: y8_2?, flags: Int) :
		this(name, summary, key, default, null, prefStore ?: y8_2.prim)

	/**
	 * Each cache starts at its type's MAX_VALUE, meaning not yet parsed; the properties have no
	 * initializer, so init must assign them.
	 */
	init {
		// initialize value
		initialize(prefStore)

		// update cached values
		cachedInt = Int.MAX_VALUE
		cachedFloat = Float.MAX_VALUE
		cachedDouble = Double.MAX_VALUE
		cachedLong = Long.MAX_VALUE
	}

	/**
	 * Clears every cache before a value changes, so the next getter parses the new string.
	 */
	final override fun beforeSet() {
		cachedInt = Int.MAX_VALUE
		cachedFloat = Float.MAX_VALUE
		cachedDouble = Double.MAX_VALUE
		cachedLong = Long.MAX_VALUE
	}

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		// prepare input values
		val keyTitle = getTitleText()
		val keySummary = getSummaryText()
		// The edit box starts from the default value, not the current one.
		val keyValue = defaultValue

		return SettingsEditTextPreference(activity).apply {
			title = keyTitle
			setDialogDefaults()
			summary = keySummary
			key = this@PrefString.key
			textValue = keyValue
			editText.apply {
				inputType = InputType.TYPE_CLASS_TEXT
				hint = keySummary
			}

			// store potential item reference
			item = this@PrefString
			category.addPreference(this)

			// set default configuration
			configurePreference(this)
		}
	}

	/**
	 * Hook called after the preference is built and added to its category; subclasses adjust it
	 * here.
	 */
	open fun configurePreference(preference: EditTextPreference) {
		// nothing to do here, leave to implementation classes
	}

	override fun onPrefsReady(prefStore: y8_2) {
		val value = prefStore.M0(defaultValue, key)
		setValueChecked(value, bGenerateChangeEvent = false, bRefreshUI = false)
	}

	override fun saveToPrefs(prefStore: y8_2) {
		prefStore.Y0(pendingValue, key)
	}

	override fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean {
		// build real value from raw value
		val newVal = newValue.toString()

		// save changes
		return setValueChecked(newVal, false, true)
	}

	/**
	 * Get value as double, cached until next change
	 */
	fun getDouble(): Double {
		// A value that really parses to Double.MAX_VALUE matches the sentinel and is parsed again
		// on every call.
		if (cachedDouble == Double.MAX_VALUE) {
			cachedDouble = with(ValueParser) { getValue().toDoubleOrZero() }
		}
		return cachedDouble
	}

	/**
	 * Get value as float, cached until next change. Blank or invalid value is 0
	 */
	fun getFloat(): Float {
		if (cachedFloat == Float.MAX_VALUE) {
			// Example: " 1,5 " trims to "1,5", becomes "1.5" and gives 1.5f; blank, null or
			// unparseable text gives 0f. Byte order marks are removed.
			cachedFloat = getValue()?.toString()
				?.takeIf { !it.isBlank() }
				?.trim()
				?.replace(",", ".")
				?.replace("\ufeff", "")
				?.toFloatOrNull() ?: 0.0f
		}
		return cachedFloat
	}

	/**
	 * Get value as integer, cached until next change
	 */
	fun getInt(): Int {
		if (cachedInt == Int.MAX_VALUE) {
			cachedInt = with(ValueParser) { getValue().toIntOrDefault(0) }
		}
		return cachedInt
	}

	/**
	 * Split value by given delimiters into list of trimmed tokens
	 */
	fun getIntValue(): Int = getInt()

	/** Same as [getIntValue], in the property form. */
	val intValue: Int
		@JvmName("intValueProperty") get() = getInt()

	/** Same as [getIntValue], in the call form that the compass reads. */
	fun intValue(): Int = getInt()

	/** The stored text, as [getValue] reads it. */
	fun get2(): String = getValue()

	/** Same as [getList]. */
	fun splitTrimmed(delimiter: String): ArrayList<String> = getList(delimiter)

	fun getList(delimiter: String): ArrayList<String> {
		// Every character of delimiter separates tokens and empty tokens are skipped: "a; b;;c"
		// with ";" gives [a, b, c].
		val tokenizer = StringTokenizer(getValue(), delimiter)
		val list = ArrayList<String>()
		while (tokenizer.hasMoreTokens()) {
			// Strips spaces and control characters at or below ' ' from both ends.
			list.add(tokenizer.nextToken().trim { it <= ' ' })
		}
		return list
	}
}
