/*
 * Keeps one boolean setting in a y8_2 store and shows it as a switch on a settings screen.
 * Construction loads the stored value through initialize and onPrefsReady without saving it or
 * notifying anyone. Flipping the switch reaches onPreferenceChange, which sets the value so that
 * it is saved and listeners are told.
 */
package com.dradenia.android.library.androidCore.settings.values

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import app.dialog.SidePanelActivity
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Class used for handling simple boolean preference
 */
open class PrefBoolean @JvmOverloads constructor(
	name: Int,
	summary: Int,
	key: String,
	defaultValue: Boolean,
	prefStore: y8_2 = y8_2.prim
) : BasePreference<Boolean>(name, summary, key, defaultValue, null) {

	/**
	 * Constructor of preference without title and summary.
	 */
	constructor(
		id: String,
		default: Boolean
	) : this(R.string._empty, R.string._empty, id, default)

	init {
		initialize(prefStore)
	}

	override fun onPrefsReady(prefStore: y8_2) {
		val value = prefStore.M0(defaultValue, key)
		// With both flags false, loading neither writes the value back to the store nor fires
		// listeners.
		setValueChecked(value, bGenerateChangeEvent = false, bRefreshUI = false)
	}

	/** The current (effective) value. */
	fun getCurrent(): Boolean = getValue()

	/** Same as [getCurrent] (the call form some callers use). */
	fun value(): Boolean = getValue()

	override fun saveToPrefs(prefStore: y8_2) {
		prefStore.Y0(pendingValue, key)
	}

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		return SwitchPreferenceCompat(activity).apply {
			title = getTitleText()
			summary = getSummaryText()
			key = this@PrefBoolean.key
			isChecked = getValue()
			setOnPreferenceChangeListener { preference, newValue ->
				onPreferenceChange(preference, newValue as Boolean)
			}
			category.addPreference(this)
		}
	}

	open fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
		// Passing false and true still saves, because setValueChecked saves when either flag is
		// set. Returning false here leaves the switch in its old state.
		return setValueChecked(newValue as Boolean, false, true)
	}
}
