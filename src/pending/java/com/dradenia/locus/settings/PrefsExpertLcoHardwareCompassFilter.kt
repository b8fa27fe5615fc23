package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.editpreference.InputType

/** FILTER AMOUNT **/


/**
 * Size of window used by hardware E-compass filtering
 * algorithm.<br><br>
 * <i>This parameter defines how many samples is used
 * for the measurement. The more samples, the more smooth
 * data is. But filtered is slower.</i>
 * <br><br>
 * The more data samples, the more smooth output is.
 * 
 */
class PrefsExpertLcoHardwareCompassFilter(titleId: Int, summaryId: Int, key: String,
                                          defaultValue: String,
                                          store: y8_2,
                                          flags: Int) : PrefString(titleId, summaryId, key, defaultValue, store, flags) {

    /**
     * Window size is a whole number of samples from 1 to 50. Larger windows smooth more but react
     * more slowly.
     */
    override fun configurePreference(pref: EditTextPreference) {
        pref.setSpecialInput(InputType.INTEGER)
        pref.setMinimum(1.0)
        pref.setMaximum(50.0)
    }
}
