/*
 * Keeps a list of strings as a preference, taking the stored list when the store has the key and
 * otherwise keeping the pending value. The pending list is written back unchanged. On the settings
 * screen it appears as a plain text field filled from the default list, and edits are split on
 * semicolons before setValueChecked applies them.
 */
package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import b7.PreferenceItem
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.dialog.SidePanelActivity

class PrefListString protected constructor()
	: BasePreference<List<String>>(0, 0, null, null, null), PreferenceItem {

	override fun onPrefsReady(prefStore: y8_2) {
		// load value
		val loadedValue = if (prefStore.Q0(key)) {
			// The stored list is used as is, with no per-item parsing, unlike PrefListItem.
			prefStore.O0(key)
		} else {
			pendingValue
		}

		// set loaded value
		setValueChecked(loadedValue, bGenerateChangeEvent = false, bRefreshUI = false)
	}

	override fun saveToPrefs(prefStore: y8_2) {
		prefStore.a1(key, pendingValue)
	}

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		// prepare values
		val keyTitle = getTitleText()
		val keySummary = getSummaryText()
		val keyValue = defaultValue.joinToString()

		return SettingsEditTextPreference(activity).apply {
			setTitle(keyTitle)
			setDialogDefaults()
			setSummary(keySummary)
			key = this@PrefListString.key
			textValue = keyValue
			editText.apply {
				inputType = InputType.TYPE_CLASS_TEXT
				hint = keySummary
			}

			// store potential item reference
			item = this@PrefListString
			category.addPreference(this)
		}
	}

	override fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean {
		// Splitting keeps empty pieces: "a;;b" gives ["a", "", "b"], and an empty entry gives a
		// list holding one empty string.
		return setValueChecked(newValue.toString().split(";"), false, true)
	}
}
