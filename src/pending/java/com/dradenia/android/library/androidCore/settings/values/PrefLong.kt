/*
 * Holds a Long preference under a given key, bound to the given store through initialize during
 * construction. Loading reads the store with the default value as fallback, and saving writes the
 * pending value. The settings screen edits it in a signed number text field, and entered text is
 * parsed with 0 as fallback before setValueChecked applies it and refreshes the UI.
 */
package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import b7.PreferenceItem
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.parse.ValueParser
import app.dialog.SidePanelActivity

/**
 * Class used for handling simple long preference
 */
class PrefLong(
	key: String,
	defaultValue: Long,
	prefStore: y8_2 = y8_2.prim)
	: BasePreference<Long>(
		R.string._empty,
		R.string._empty,
		key,
		defaultValue,
		null
), PreferenceItem {

	val minValue: Long = Long.MIN_VALUE
	val maxValue: Long = Long.MAX_VALUE

	/**
	 * The validator replaces the entry under key with its trimmed text parsed as Long, so " 42 "
	 * becomes 42L, while text that is not a number makes toLong throw NumberFormatException.
	 */
	init {
		// value validator
		validator = { values ->
			values[key] = values[key].toString().trim().toLong()
		}
		initialize(prefStore)
	}

	override fun onPrefsReady(prefStore: y8_2) {
		val value = prefStore.M0(defaultValue, key)
		setValueChecked(value, bGenerateChangeEvent = false, bRefreshUI = false)
	}

	override fun saveToPrefs(prefStore: y8_2) {
		prefStore.Y0(pendingValue, key)
	}

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		// prepare values
		val keyTitle = getTitleText()
		val keySummary = getSummaryText()
		// The field starts from the default value, not the current one.
		val keyValue = defaultValue.toString()

		return SettingsEditTextPreference(activity).apply {
			setTitle(keyTitle)
			setDialogDefaults()
			summary = keySummary
			key = this@PrefLong.key
			textValue = keyValue
			editText.apply {
				// Accepts digits with an optional leading minus sign, so negative values within
				// the Long range can be typed.
				inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
				hint = keySummary
			}

			// store potential item reference
			item = this@PrefLong
			category.addPreference(this)
		}
	}

	/**
	 * The parsed value is checked and applied with a change event suppressed but the UI refreshed,
	 * mirroring the other preference types.
	 */
	override fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean {
		// try to parse value from given entry
		val value = with(ValueParser) { newValue.toLongOrDefault(0L) }

		// save changes
		return setValueChecked(value, false, true)
	}
}
