/*
 * Lists two tap actions for map points, popup and screen, with labels from string resources.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Action after a tap on a point: popup stores "0", screen stores "1".
 */
class PrefMapPointTapAction(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2?,
        dialogId: Int = 0
) : PrefList(strId, strIdSummary, key, defValue, sharedPrefs, dialogId) {

    /**
     * Popup comes first so it pairs with "0" in getEntryValues; reordering either array would swap
     * what a stored value means.
     */
    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.pref_map_item_tap_action_popup),
                ResourceStrings.getString(R.string.pref_map_item_tap_action_screen))
    }

    /**
     * Values are positions in the label array, kept as text.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1")
    }
}
