package app.update2

import com.dradenia.android.library.androidCore.settings.values.PrefInteger

/**
 * Preferences of the update offer.
 */
object SkippedVersionPrefs {

    /** Version code the user chose to skip; the update check does not offer that version again (0: none). */
    @JvmField
    val skippedVersionCodePref = PrefInteger("KEY_I_UPDATE_SKIPPED_VERSION_CODE", 0)
}
