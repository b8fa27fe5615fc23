package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import app.dispatch5.DispatchLambda
import app.parse.ValueParser
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Class used for handling simple integer preference
 */
open class PrefInteger @JvmOverloads constructor(
	name: Int,
	summary: Int,
	key: String,
	defaultValue: Int,
	val minValue: Int = Int.MIN_VALUE,
	val maxValue: Int = Int.MAX_VALUE,
	prefStore: y8_2 = y8_2.prim
) : BasePreference<Int>(name, summary, key, defaultValue, null), Preference.OnPreferenceChangeListener {

	/**
	 * Constructor of preference without title and summary.
	 */
	@JvmOverloads
	constructor(
		id: String,
		default: Int,
		prefStore: y8_2 = y8_2.prim
	) : this(R.string._empty, R.string._empty, id, default, prefStore = prefStore)

	/**
	 * Constructor of preference without title and summary; [defaults] bit 4 marks the store left
	 * at its default (the primary one), as a null store does.
	 */
	constructor(
		id: String,
		default: Int,
		prefStore: y8_2?,
		defaults: Int
	) : this(R.string._empty, R.string._empty, id, default,
		prefStore = if (defaults and 4 != 0 || prefStore == null) y8_2.prim else prefStore)

	init {
		// A value outside minValue..maxValue is refused (DispatchLambda 13 checks the range and
		// logs the refusal with this key); set before loading, so a stored value is checked too.
		@Suppress("UNCHECKED_CAST")
		labeler = DispatchLambda(13, this, key) as (Any?) -> Boolean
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
		val keySummary = getSummaryText()
		return SettingsEditTextPreference(activity).apply {
			setTitle(getTitleText())
			setDialogDefaults()
			summary = keySummary
			key = this@PrefInteger.key
			textValue = getValue().toString()
			editText.apply {
				inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
				hint = keySummary
			}
			category.addPreference(this)
			onPreferenceChangeListener = this@PrefInteger
		}
	}

	/**
	 * Text that cannot be read as a number is saved as 0, like in PrefLong.
	 */
	override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
		val value = with(ValueParser) { newValue.toIntOrDefault(0) }
		return setValueChecked(value, false, true)
	}

	/** Stores the current value plus one. */
	fun increase() {
		set(get() + 1)
	}
}
