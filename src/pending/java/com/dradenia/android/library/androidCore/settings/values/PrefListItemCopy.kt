/*
 * Concrete PrefListItem over Any whose parseItem and getTitle both throw NullPointerException when
 * called.
 */
package com.dradenia.android.library.androidCore.settings.values

class PrefListItemCopy : PrefListItem<Any>() {

	override fun parseItem(value: String): Any? {
		throw NullPointerException()
	}

	override fun getTitle(): String {
		throw NullPointerException()
	}
}
