/*
 * PrefString with null key and default; its configurePreference throws NullPointerException, so
 * createPreference fails.
 */
package com.dradenia.android.library.androidCore.settings.values

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference

class PrefStringCopy protected constructor() : PrefString(null, null) {

	override fun configurePreference(preference: EditTextPreference) {
		throw NullPointerException()
	}
}
