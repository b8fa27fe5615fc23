/*
 * Lets the user choose what a tap on a map track item does: open a popup or a separate screen. The
 * choice is stored as "0" or "1".
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefMapTrackTapAction(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2? = null,
        dialogId: Int = 0
) : PrefList(
        strId,
        strIdSummary,
        key,
        defValue,
        sharedPrefs,
        dialogId
) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.pref_map_item_tap_action_popup),
                ResourceStrings.getString(R.string.pref_map_item_tap_action_screen)
        )
    }

    override fun getEntryValues(): Array<CharSequence> {
        // These are matched by index to getEntries, so "0" stores the popup choice and "1" the
        // screen choice.
        return arrayOf("0", "1")
    }
}
