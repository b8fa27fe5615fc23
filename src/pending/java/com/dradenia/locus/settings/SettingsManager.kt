package com.dradenia.locus.settings

import android.view.Window
import android.view.WindowManager
import app.settings.UiPrefs
import java.io.File

/**
 * Access to the settings that windows of the app follow.
 */
object SettingsManager {

    /** The settings in force now. */
    @JvmStatic
    fun getCurrent(): SettingsManager = this

    /**
     * Directory of the HGT elevation files: the folder of the SRTM directory preference
     * (KEY_S_DEFAULT_FOLDER_SRTM).
     */
    fun getHgtDirectory(): File = File(Prefs.exportDirectory.getDirectory().path.orEmpty())

    /**
     * Settings of a window: the screen is kept on while the window is shown when the user asks for
     * it (KEY_B_KEEP_DISPLAY_ON).
     */
    @JvmStatic
    val windowPref: WindowPref = WindowPref()

    class WindowPref {

        /**
         * Apply the current settings to [window]; a null window is left alone.
         */
        fun applyTo(window: Window?) {
            if (window == null) {
                return
            }
            if (UiPrefs.displayFlag.getValue()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
