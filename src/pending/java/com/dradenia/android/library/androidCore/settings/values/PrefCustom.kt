package com.dradenia.android.library.androidCore.settings.values

import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.common.AppContext
import app.dialog.SidePanelActivity
import app.notify.PreferenceDialog
import app.request.VoidValue
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.util.HashMap

/**
 * Abstract preference that serves as basis for all advanced preferences: it keeps its own values
 * (readValue/writeValue) and is edited in its own dialog.
 */
abstract class PrefCustom(
	name: Int,
	summaryRes: Int,
	key: String,
	defaultValue: Any? = VoidValue.INSTANCE,
	themeExtras: HashMap<*, *>? = null
) : BasePreference<Any?>(name, summaryRes, key, defaultValue, themeExtras) {

	override fun onPrefsReady(prefStore: y8_2) {
		readValue(prefStore)
	}

	override fun saveToPrefs(prefStore: y8_2) {
		writeValue(prefStore)
	}

	/**
	 * Initializes the preference with the given store: its values are loaded from it.
	 */
	fun initialize2(prefs: y8_2) {
		initialize(prefs)
	}

	/** Same as [initialize2]: loads the values of this preference from the store. */
	fun bindStore(prefs: y8_2) {
		initialize(prefs)
	}

	/**
	 * Loads the values of this preference from the store.
	 */
	protected abstract fun readValue(prefs: y8_2)

	/**
	 * Stores the values of this preference.
	 */
	protected abstract fun writeValue(prefs: y8_2)

	/**
	 * Dialog that edits this preference; null for none.
	 */
	protected abstract fun createDialogFragment(host: FragmentActivity): PreferenceDialog<*>?

	/**
	 * The row that shows this preference on a settings screen; a plain [PreferenceEx] unless a
	 * subclass shows another.
	 */
	open fun createPreferenceView(activity: SidePanelActivity): PreferenceEx = PreferenceEx(activity, false)

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		val preference = createPreferenceView(activity)
		addTo(preference, category)
		preference.setOnPreferenceClickListener {
			showDialog(activity, preference)
		}

		// reconnect the dialog that still exists for this preference
		(activity.supportFragmentManager.findFragmentByTag(key) as? PreferenceDialog<*>)?.preference = preference
		return preference
	}

	/**
	 * Shows the dialog of this preference, without a preference on a settings screen.
	 */
	fun show(activity: FragmentActivity) {
		showDialog(activity, null)
	}

	/**
	 * Returns false only when the restriction refuses the preference, true otherwise, even when
	 * there is no dialog.
	 */
	private fun showDialog(activity: FragmentActivity, preference: Preference?): Boolean {
		// check if preference may be used
		if (!logger.isEnabled) {
			logger.showDisabledDialog(AppContext.currentActivity, "Pref '$key'")
			return false
		}

		// show the dialog, named by the key
		val dialog = createDialogFragment(activity) ?: return true
		@Suppress("UNCHECKED_CAST")
		(dialog as PreferenceDialog<PrefCustom>).factory = this
		dialog.preference = preference
		dialog.show(activity.supportFragmentManager, key)
		return true
	}
}
