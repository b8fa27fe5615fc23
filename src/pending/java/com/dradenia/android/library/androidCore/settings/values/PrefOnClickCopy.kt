/*
 * Concrete PrefOnClick with no key and zero name and summary resources; its click handler throws
 * NullPointerException.
 */
package com.dradenia.android.library.androidCore.settings.values

import androidx.preference.Preference
import app.dialog.SidePanelActivity

class PrefOnClickCopy protected constructor() : PrefOnClick(0, 0, null) {

	override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
		throw NullPointerException()
	}
}
