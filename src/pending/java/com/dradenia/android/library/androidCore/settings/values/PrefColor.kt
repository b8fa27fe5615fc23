package com.dradenia.android.library.androidCore.settings.values

import android.graphics.Color
import android.text.InputType
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import com.dradenia.android.library.androidCore.settings.SettingsEditTextPreference
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Class used for handling a color preference: an ARGB color stored as an integer. The night and
 * alternative defaults are kept with it and are the day default when not given.
 */
open class PrefColor @JvmOverloads constructor(
	name: Int,
	summary: Int,
	key: String,
	defaultColor: Int,
	val defaultColorNight: Int = defaultColor,
	val defaultColorAlt: Int = defaultColor,
	prefStore: y8_2 = y8_2.prim
) : BasePreference<Int>(name, summary, key, defaultColor, null), Preference.OnPreferenceChangeListener {

	init {
		initialize(prefStore)
	}

	/** The current color, same as [getValue] (the route overlay reads its colours by this name). */
	fun getColor(): Int = getValue()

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
			key = this@PrefColor.key
			textValue = String.format("#%08X", getValue())
			editText.apply {
				inputType = InputType.TYPE_CLASS_TEXT
				hint = keySummary
			}
			category.addPreference(this)
			onPreferenceChangeListener = this@PrefColor
		}
	}

	/**
	 * The color is entered as #RRGGBB or #AARRGGBB; other text is refused and the color stays.
	 */
	override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
		val value = try {
			Color.parseColor(newValue.toString().trim())
		} catch (e: IllegalArgumentException) {
			return false
		}
		return setValueChecked(value, false, true)
	}
}
