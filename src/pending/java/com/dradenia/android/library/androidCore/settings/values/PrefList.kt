package com.dradenia.android.library.androidCore.settings.values

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Preference with a value chosen from a list: the entries are shown, the entry value at the same
 * position is stored (as text).
 */
abstract class PrefList(
	name: Int,
	summary: Int,
	key: String,
	defaultValue: String,
	prefStore: y8_2?,
	val flags: Int = 0
) : PrefString(name, summary, key, defaultValue, null, prefStore ?: y8_2.prim) {

	/**
	 * Constructor of preference kept in the primary store.
	 */
	constructor(
		key: String,
		name: Int,
		summary: Int,
		defaultValue: String
	) : this(name, summary, key, defaultValue, y8_2.prim, 0)

	/**
	 * Labels of the items, in the order of getEntryValues.
	 */
	abstract fun getEntries(): Array<CharSequence>

	/**
	 * Stored values of the items, in the order of getEntries.
	 */
	abstract fun getEntryValues(): Array<CharSequence>

	/**
	 * Descriptions shown under the labels, in the order of getEntries; null for none.
	 */
	open fun getDescriptions(): Array<CharSequence>? {
		return null
	}

	/**
	 * Icons shown beside the labels, in the order of getEntries; null for none.
	 */
	open fun getIcons(): Array<android.graphics.drawable.Drawable>? {
		return null
	}

	/**
	 * The stored entry value as a number, which the callers take as the chosen item:
	 * PrefTrackRecordLastProfile passes it to findVisibleProfile as the profile id, TileCacheBase
	 * as the TileFormat ordinal (the tile format list stores 0, 2, 1, 3 in list order).
	 */
	val selectedIndex: Int
		get() = getInt()

	/**
	 * Position of the current value among the entry values, -1 if it is none of them.
	 */
	private val selectedPosition: Int
		get() = getEntryValues().indexOfFirst { it.toString() == getValue() }

	/** The stored entry value as a number. */
	fun selectedValue(): Int = getInt()

	/** The stored entry value as a number, as [selectedIndex] (the route overlay's label lists). */
	fun getSelected(): Int = selectedIndex

	/** The stored entry value as a number (the route label type of the route style settings). */
	fun getListIndexAsObject(): Int = getInt()

	/** The stored entry value. */
	fun current(): String = getValue()

	override fun createPreference(activity: SidePanelActivity, category: PreferenceCategory): Preference {
		return PreferenceEx(activity, false).apply {
			addTo(this, category)
			summary = getSelectedEntry()
			setOnPreferenceClickListener { preference ->
				showChoice(activity, preference)
				true
			}
		}
	}

	private fun getSelectedEntry(): CharSequence {
		val index = selectedPosition
		return if (index >= 0) getEntries()[index] else getSummaryText()
	}

	private fun showChoice(activity: SidePanelActivity, preference: Preference) {
		val entries = getEntries()
		val descriptions = getDescriptions()
		val items = Array<CharSequence>(entries.size) { i ->
			val desc = descriptions?.getOrNull(i)
			if (desc.isNullOrEmpty()) entries[i] else "${entries[i]}\n$desc"
		}
		AlertDialog.Builder(activity)
			.setTitle(getTitleText())
			.setSingleChoiceItems(items, selectedPosition) { dialog, which ->
				dialog.dismiss()
				if (onPreferenceChange(preference, getEntryValues()[which])) {
					preference.summary = getSelectedEntry()
				}
			}
			.setNegativeButton(android.R.string.cancel, null)
			.show()
	}
}
