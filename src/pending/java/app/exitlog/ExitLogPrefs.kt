package app.exitlog

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Values of the exit log.
 */
object ExitLogPrefs {

    /**
     * Set when the app ended with an uncaught exception; the next start then offers the crash
     * report, which clears it.
     */
    @JvmField
    val pref: Lazy<PrefBoolean> = lazy { PrefBoolean("KEY_B_EXIT_LOG_CRASHED", false) }
}
