package app.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Preferences of the user interface that activities react to.
 */
object UiPrefs {

    /**
     * Selected style of the app; a change recreates the activities.
     */
    @JvmStatic
    val styleList by lazy { PrefString("KEY_S_UI_STYLE", "") }

    /**
     * Keep the display on while an activity is shown.
     */
    @JvmStatic
    val displayFlag by lazy { PrefBoolean("KEY_B_KEEP_DISPLAY_ON", false) }
}
