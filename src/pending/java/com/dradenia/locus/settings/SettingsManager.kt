package com.dradenia.locus.settings

import android.view.Window
import app.display.DisplayUtils
import app.settings.UiPrefs
import com.dradenia.locus.settings.values.PrefSetDirectory
import storage.StorageAccessMode
import java.io.File

/**
 * Access to the settings that windows of the app follow.
 */
object SettingsManager {

    /** The settings in force now. */
    @JvmStatic
    fun getCurrent(): SettingsManager = this

    /** Same as [getCurrent]. */
    @JvmStatic
    fun get(): SettingsManager = this

    /** The backup folder preference (KEY_S_DEFAULT_FOLDER_BACKUP); its value is the folder set. */
    fun getBackupDirectory(): PrefSetDirectory = Prefs.baseDirectory

    /** The backup folder used when none is set: "backup" in the app's data directory. */
    fun getDefaultBackupDirectory(): File = Prefs.baseDirectory.directoryDefault2

    /**
     * Directory of the HGT elevation files: the folder of the SRTM directory preference
     * (KEY_S_DEFAULT_FOLDER_SRTM).
     */
    fun getHgtDirectory(): File = File(Prefs.exportDirectory.directory2.path.orEmpty())

    /**
     * Settings of a window: the window is shown over the lock screen when the user asks for it
     * (KEY_S_DISABLE_SCREEN_LOCK).
     */
    @JvmStatic
    val windowPref: WindowPref = WindowPref()

    /** Folder of the online maps as set in the settings (KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2). */
    @JvmStatic
    fun onlineMapsFolder(): FolderSetting =
        FolderSetting(PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2", 12155, null, 28))

    /** Folder of the personal maps as set in the settings (KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2). */
    @JvmStatic
    fun personalMapsFolder(): FolderSetting =
        FolderSetting(PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2", 12156, null, 28))

    /** Folder of the vector maps as set in the settings (KEY_S_DEFAULT_FOLDER_MAPS_VECTOR). */
    @JvmStatic
    fun vectorMapsFolder(): FolderSetting = FolderSetting(
        PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR", 12157, StorageAccessMode.REQUIRE_STORAGE_MANAGER, 24))

    /** A folder preference; [value] is the folder it points to now. */
    class FolderSetting(private val pref: PrefSetDirectory) {
        fun value(): Folder = Folder(pref.directory2.path.orEmpty())
    }

    /** A folder by its path. */
    class Folder(private val location: String) {
        fun path(): String = location
    }

    class WindowPref {

        /**
         * Apply the current settings to [window]; a null window is left alone.
         */
        fun applyTo(window: Window?) {
            if (window == null) {
                return
            }
            DisplayUtils.applyFlag(window, UiPrefs.displayFlag.getValue())
        }
    }
}
