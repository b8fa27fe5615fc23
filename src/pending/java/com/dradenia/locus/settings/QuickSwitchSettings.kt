package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Settings of the quick map switch list.
 */
object QuickSwitchSettings {

    /** Most online maps the list shows (KEY_I_QUICK_MAP_SWITCH_NUM_OF_ONLINE_MAPS). */
    val onlineMapsCount: PrefString
        get() = PrefsExpert.miscPref17.value as PrefString

    /** Most offline maps the list shows (KEY_I_QUICK_MAP_SWITCH_NUM_OF_OFFLINE_MAPS). */
    val offlineMapsCount: PrefString
        get() = PrefsExpert.miscPref18.value as PrefString
}
