package com.dradenia.android.library.androidCore.settings.values

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.dialog.SidePanelActivity
import java.util.HashMap

/**
 * Action-only item: it loads and stores nothing, and clicks are handled by onItemClick.
 */
abstract class PrefOnClick : BasePreference<Any?> {

	/**
	 * Unit stands in as the default value because nothing is ever stored.
	 */
	constructor(
		name: Int,
		summary: Int,
		key: String?
	) : super(name, summary, key, Unit, null)

	constructor(
		name: Int,
		summary: Int,
		key: String?,
		defaultValue: Any?,
		themeExtras: HashMap<*, *>?
	) : super(name, summary, key, defaultValue, themeExtras)

	/* CREATE PREFERENCE */

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		return PreferenceEx(activity, false).apply {
			addTo(this, category)

			// The listener returns whatever onItemClick returns.
			onPreferenceClickListener = Preference.OnPreferenceClickListener {
						onItemClick(activity, this)
			}
		}
	}

	/* EMPTY METHODS */

	final override fun onPrefsReady(prefStore: y8_2) {
		// do nothing as nothing to load
	}

	/**
	 * Both persistence hooks are final and empty, so subclasses cannot persist state.
	 */
	final override fun saveToPrefs(prefStore: y8_2) {
		// nothing to store
	}

	/* INTERFACE METHODS */

	/**
	 * Called when are user click on item
	 * @param activity parent activity
	 */
	abstract fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean
}
