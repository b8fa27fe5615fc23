package app.settings

import app.lang.LazyPrefs
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Preferences of the user interface that activities react to: the settings' own objects, so a
 * change made in the settings is the one the activities see.
 */
object UiPrefs {

    /**
     * Dark theme of the app (KEY_DARK_THEME); a change recreates the activities.
     */
    @JvmStatic
    val styleList by lazy { (LazyPrefs.lazyPrefA as Lazy<*>).value as PrefString }

    /**
     * Show the activities over the lock screen (KEY_S_DISABLE_SCREEN_LOCK).
     */
    @JvmStatic
    val displayFlag by lazy { (LazyPrefs.lazyPrefC as Lazy<*>).value as PrefBoolean }
}
