package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R

/**
 * Pref to choose if and which maps are loaded automatically over the current map: none, maps of
 * the current map's load level, or maps of any level (see MapTaskCoroutine's auto-load).
 */
class PrefMapAutoLoad(key: String, titleId: Int, descriptionId: Int, defaultValue: String)
    : PrefList(key, titleId, descriptionId, defaultValue) {

    /**
     * The order must match getEntryValues: no, same level, any level.
     */
    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.no),
                ResourceStrings.getString(R.string.pref_map_auto_load_same_level),
                ResourceStrings.getString(R.string.all_maps))
    }

    /**
     * Stored values come from integer resources.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getInteger(R.integer.VALUE_MAP_AUTO_LOAD_NO).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_MAP_AUTO_LOAD_SAME_LEVEL).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_MAP_AUTO_LOAD_WHATEVER).toString())
    }
}
