package com.dradenia.locus.settings.values

import android.text.SpannableStringBuilder
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.ResourceStrings
import app.common.TextFormat
import app.dialog.SidePanelActivity
import app.dirs.AppRootDirs
import app.directory.DirectoryManager
import app.file.LocusFile
import app.file.FileUtils
import app.lang.PreferenceHelper
import app.logging4.LogCategories
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import storage.StorageAccessMode
import java.io.File
import java.util.HashMap

/**
 * Single interface for setting default root directory.
 * @param   key             key of SharedPreferences with current working path
 * @param   mode            mode of the directory
 */
class PrefSetDirectory(
        key: String,
        val mode: Int,
        val location: StorageAccessMode = StorageAccessMode.PRIVATE_DATA_ONLY,
        val createNoMediaFile: Boolean = false) :
        PrefString(
                name = R.string._empty,
                summary = R.string._empty,
                key = key,
                default = "") {

    /** [defaults] marks the values left at their default: bit 4 location, bit 8 createNoMediaFile. */
    constructor(key: String, mode: Int, location: StorageAccessMode?, defaults: Int) : this(key, mode,
            if (defaults and 4 != 0 || location == null) StorageAccessMode.PRIVATE_DATA_ONLY else location, false)

    /** If should use cached directory or not **/
    // DirectoryPickerCallback reads it to offer the media directories.
    val useCache = true

    /** For thread safety of getting directory **/
    private val lock = Any()

    /** Cached values for getDirectory() method. **/
    private val directoryCache = HashMap<String, LocusFile>()

    /** Quick access to internal root getter **/
    fun isLocationAvailable() = when (location) {
        // PRIVATE_DATA_ONLY is never available and UNLIMITED always is. REQUIRE_STORAGE_MANAGER is available
        // only when needsAllFilesAccess() returns false.
        StorageAccessMode.PRIVATE_DATA_ONLY -> false
        StorageAccessMode.REQUIRE_STORAGE_MANAGER -> {
            if (AppRootDirs.needsAllFilesAccess()) {
                false
            } else {
                true
            }
        }
        StorageAccessMode.UNLIMITED -> true
    }

    /**
     * @return 'true' in case value is blank
     */
    val isBlank: Boolean
        get() = value.isBlank()

    /**
     * Information if this directory is valid or not
     */
    val isDirectoryValid: Boolean
        get() {
            // resolve directory first
            directory2
            // Read only after directory2 has resolved the directory. A key with no entry in
            // urlExistence counts as invalid.
            return DirectoryManager.existenceFlags[key] ?: false
        }

    /**
     * Get name used as sub-folder inside of working directory (or whole
     * name in case of full path option).
     * @return name of sub-folder
     */
    val directoryName: String
        get() = DirectoryManager.getDefaultFolderName(key)

    /** Same as [directoryName]. */
    val folderName: String
        get() = directoryName

    /**
     * Get directory assigned to this preference.
     * This method is thread safe.
     * @return generated folder
     */
    val directory2: LocusFile
        get() = synchronized(lock) {
            // check previous value
            directoryCache[key]?.let { dir ->
                val category = LogCategories.STORAGE
                // A cache hit returns straight out of the synchronized block, so no directory is
                // generated and no .nomedia file is created.
                if (category.minLevel.priority <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getDirectory(), using cached: $dir")
                }
                return dir
            }

            // generate new file
            val dir = DirectoryManager.getCustomDirectory(AppContext.app, this)
            val category = LogCategories.STORAGE
            if (category.minLevel.priority <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getDirectory(), new generated: $dir")
            }
            // The .nomedia file is created only when the directory is freshly generated, not on
            // cache hits.
            if (createNoMediaFile) {
                FileUtils.createNoMediaFile2(dir)
            }

            // save dir to cache
            directoryCache[key] = dir

            // The last expression of the synchronized block is its result.
            dir
        }

    /** Same as [directory2]. */
    val file: LocusFile
        get() = directory2

    /**
     * Get default directory for this preference.
     * @return default folder
     */
    val directoryDefault2: File
        get() {
            val category = LogCategories.STORAGE
            if (category.minLevel.priority <= 5) {
                // Root is looked up here only to build the warning text, so the lookup is skipped
                // when warnings are off.
                val root = (AppContext.app as LocusWorkerBase).dataDirectory
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "getDirectoryDefault(), pref: $this, root: $root", null)
            }
            // Assumes the app object is a LocusWorkerBase, otherwise ClassCastException. With
            // directoryName "maps", the result is the "maps" child of dataDirectory.
            val root = (AppContext.app as LocusWorkerBase).dataDirectory
            return File(root, directoryName)
        }

    /** The same as [directoryDefault2], under the name RootDirectoryMover uses. */
    val directoryDefault: File
        get() = directoryDefault2

    override fun createPreference(
            activity: SidePanelActivity,
            category: PreferenceCategory
    ): Preference {
        // This preference is never added to a settings screen; every call throws.
        throw UnsupportedOperationException("addToLayoutPrivate() no longer supported for $title")
    }

    override val title: CharSequence
        get() = ResourceStrings.getString(R.string.pref_misc_set_dir_X, directoryName)

    override val summary: CharSequence
        get() {
            val directory = directory2
            // There are three outcomes. A directory that cannot be written shows a problem message
            // with its path. A writable but invalid directory shows the stored value marked
            // invalid. Otherwise the path is shown.
            if (directory.canWrite()) {
                if (isDirectoryValid) {
                    // directory is available
                    return PreferenceHelper.buildSummary(
                            directory.path ?: "",
                            "",
                            isRemembering())
                }
                // value is invalid
                return SpannableStringBuilder()
                        .append(ResourceStrings.getString(R.string.invalid_value)).append(": ")
                        .append(TextFormat.buildSpannable(value, false))
            } else {
                // directory is not available
                val sb = SpannableStringBuilder()
                val resId = R.string.problem_with_working_directory
                sb.append(ResourceStrings.getString(resId)).append(": ")
                sb.append(TextFormat.buildSpannable(directory.path.toString(), false))
                return sb
            }
        }

    /** Same as [summary]. */
    val subtitle: CharSequence
        get() = summary

    override fun onChanged() {
        // Any change drops the cached directory, so the next directory2 read resolves it again. It
        // holds lock so it cannot interleave with the getter.
        synchronized(lock) { directoryCache.clear() }
    }

    // UTILITY METHODS

    override fun toString(): String {
        return "PrefSetDirectory " +
                "[" +
                "key: $key" +
                ", value: $value" +
                ", " +
                "isDefault: $isBlank" +
                "]"
    }
}
