package com.dradenia.android.library.androidCore.settings.values

import android.text.InputType
import app.parse.ValueParser
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import app.dispatch5.DispatchLambda

/**
 * Class used for handling simple float preference
 */
open class PrefFloat @JvmOverloads constructor(
	key: String,
	defaultValue: Float,
	prefStore: y8_2 = y8_2.prim,
	/** Lowest accepted value, inclusive; unbounded unless given. */
	val minValue: Float = -Float.MAX_VALUE,
	/** Highest accepted value, inclusive; unbounded unless given. */
	val maxValue: Float = Float.MAX_VALUE
) : BasePreference<Float>(R.string._empty, R.string._empty, key, defaultValue, null), Preference.OnPreferenceChangeListener {

	init {
		// A value outside minValue..maxValue is refused (DispatchLambda 12 checks the range and
		// logs the refusal with this key); set before loading, so a stored value is checked too.
		@Suppress("UNCHECKED_CAST")
		labeler = DispatchLambda(12, this, key) as (Any?) -> Boolean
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
			key = this@PrefFloat.key
			textValue = getValue().toString()
			editText.apply {
				inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or
						InputType.TYPE_NUMBER_FLAG_DECIMAL
				hint = keySummary
			}
			category.addPreference(this)
			onPreferenceChangeListener = this@PrefFloat
		}
	}

	/**
	 * Text that cannot be read as a number is saved as 0.
	 */
	override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
		val value = with(ValueParser) { newValue.toFloatOrZero() }
		return setValueChecked(value, false, true)
	}
}
