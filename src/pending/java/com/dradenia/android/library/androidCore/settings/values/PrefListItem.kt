package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import b7.PreferenceItem
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.dialog.SidePanelActivity

/**
 * Preference for list of items
 */
abstract class PrefListItem<T> protected constructor()
	: BasePreference<List<T>>(
		0,
		0,
		null,
		null,
		null
), PreferenceItem {

	/**
	 * Stored entries for which parseItem returns null are dropped; with nothing stored the pending
	 * list is kept. No change event or UI refresh fires during load.
	 */
	final override fun onPrefsReady(prefStore: y8_2) {
		// load value
		val loadedValue = if (prefStore.Q0(key)) {
			val loadedList = prefStore.O0(key)
			// Entries rejected by parseItem are skipped, so ["1", "x"] can load as a single item.
			loadedList.mapNotNull { parseItem(it) }
		} else {
			pendingValue
		}

		// set loaded value
		setValueChecked(loadedValue, bGenerateChangeEvent = false, bRefreshUI = false)
	}

	final override fun saveToPrefs(prefStore: y8_2) {
		// update value based on selected list of items
		val list = pendingValue.map {
			getTitle()
		}

		// update settings
		prefStore.a1(key, list)
	}

	final override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		// prepare values
		val keyTitle = getTitleText()
		val keySummary = getSummaryText()
		// joinToString separates with ", ", so a default of [a, b] shows as "a, b".
		val keyValue = defaultValue.joinToString()

		return SettingsEditTextPreference(activity).apply {
			setTitle(keyTitle)
			setDialogDefaults()
			setSummary(keySummary)
			key = this@PrefListItem.key
			textValue = keyValue
			editText.apply {
				inputType = InputType.TYPE_CLASS_TEXT
				hint = keySummary
			}

			// store potential item reference
			item = this@PrefListItem
			category.addPreference(this)
		}
	}

	final override fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean {
		// Input is split on ";" and each piece goes through parseItem; null results are dropped,
		// so only pieces that parse are kept.
		val list = newValue.toString().split(";")
			.mapNotNull {
				parseItem(it)
			}

		// save changes
		return setValueChecked(list, false, true)
	}

	/* ABSTRACT FUNCTIONALITY */


	/**
	 * Get actual item representation
	 */
	abstract fun getTitle(): String

	/**
	 * Parse single item string
	 * @param value string value to be parsed
	 * @return parsed item or null
	 */
	abstract fun parseItem(value: String): T?
}
