package app.geoid

import com.dradenia.locus.settings.AltitudeCorrectionModelPref
import com.dradenia.locus.settings.Prefs

/**
 * The geoid model chosen in the settings: the file name of the model, blank for the embedded one.
 * Prefs holds it only as a Lazy ([Prefs.appValueLazy], the altitude correction model); this is its typed read.
 */
val Prefs.geoidModel: AltitudeCorrectionModelPref
    get() = appValueLazy.value as AltitudeCorrectionModelPref
