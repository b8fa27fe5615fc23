package updates

import app.update.InAppUpdateNotifier
import com.dradenia.android.library.androidCore.settings.values.PrefLong

/**
 * State of the in-app update check.
 */
object UpdateCheck {

    /** Time of the last in-app update check, the preference the check writes ([InAppUpdateNotifier.lastCheckPref]). */
    @JvmStatic
    val lastCheckTime: PrefLong
        get() = InAppUpdateNotifier.lastCheckPref
}
