package app.geoid

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.AltitudeCorrectionModelPref
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * The geoid model chosen in the settings: the file name of the model, blank for the embedded one.
 */
val Prefs.geoidModel: AltitudeCorrectionModelPref
    get() = geoidModelPref

private val geoidModelPref: AltitudeCorrectionModelPref by lazy {
    AltitudeCorrectionModelPref(
        R.string.pref_geoid_model, R.string.pref_geoid_model_desc,
        "KEY_S_GEOID_MODEL", "", y8_2.prim, 0
    )
}
