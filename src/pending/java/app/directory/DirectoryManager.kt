package app.directory

import app.base.BaseApplication
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.strings.hasText
import app.file.FileUtils
import app.file.LocusFile
import app.location3.FileUtils as LocationFileUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.wire.ChipCheckTracker
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.values.PrefSetDirectory
import java.io.File
import java.util.regex.Pattern

object DirectoryManager {

    /** Cached last used file directory object. */
    var cachedDirectory: LocusFile? = null

    /** Path of last used cached directory. */
    var cachedDirectoryPath: String? = null

    /** Cached file generated from directory and path. */
    var cachedDirectoryFile: LocusFile? = null

    /**
     * Flags about validity of custom directory definitions.
     */
    @JvmField
    val existenceFlags = HashMap<String, Boolean>()

    /**
     * Cache of custom directories with absolute path.
     */
    val absolutePathCache = HashMap<String, String?>()

    /**
     * Cache of used directories.
     */
    val directoryCache = HashMap<String, LocusFile>()

    /**
     * Resolve file that is placed inside custom directory to the file object
     * relative to the default folder of this directory.
     * @param file file to resolve
     * @param directory type of directory the file may be placed in
     * @return file object or null if file is not inside custom directory
     */
    fun resolveFileInCustomDirectory(file: File, directory: PrefSetDirectory): LocusFile? {
        // With the example custom path "/sdcard/maps/" and the key for personal maps, the file
        // "/sdcard/maps/a/b.map" becomes the relative path "maps/a/b.map". The prefix test is
        // plain string matching, so it needs the trailing slash that getCustomDirectoryPath adds.
        val absolutePath = file.absolutePath
        val customPath = getCustomDirectoryPath(directory) ?: ""
        if (absolutePath.startsWith(customPath)) {
            // convert path to path relative to default folder
            val relativePath = getDefaultFolderName(directory.key) +
                    absolutePath.substring(customPath.length)
            val parentPath = LocationFileUtils.getParentPath(relativePath)!!
            val fileName = LocationFileUtils.getFileName(relativePath)
            // The parent directory is only looked up here, never created, because the flag is
            // false.
            return getDirectoryByPath(parentPath, false)!!.getFile2(fileName)
        }
        return null
    }

    /**
     * Opens file suitable for selected directory.
     * @param pathInDir selected directory object, can be a file or directory
     * @param fileName requested file name, can be a file or directory
     * @return file object or null if requested file cannot be created in
     * selected directory.
     */
    @JvmStatic
    fun openDirectoryFile(pathInDir: LocusFile, fileName: String): LocusFile? {
        // check validity of directory
        if (FileUtils.isDirectoryValid2(pathInDir)) {

            // preprocess file name
            val targetDirPath = LocationFileUtils.getParentPath(fileName)
            var targetFileName = LocationFileUtils.getFileName(fileName)
            // Both literals are the same, so this branch always keeps the name with its extension.
            // Only the other branch would strip it.
            targetFileName =  if ("application/octet-stream" == "application/octet-stream") {
                // do nothing
                targetFileName
            } else {
                // remove suffix
                LocationFileUtils.removeExtension(
                    LocationFileUtils.getFileName(fileName))
            }

            // resolve target directory, check cache first
            val targetDir: LocusFile? = if (
                (targetDirPath != null && !targetDirPath.isBlank())) {
                // The cache hit is decided by object identity of pathInDir, so a different object
                // for the same folder still misses. The target path is compared by value.
                if (cachedDirectory == null || cachedDirectory !== pathInDir
                    || cachedDirectoryPath == null || cachedDirectoryPath != targetDirPath) {
                    // The cache fields change only when a subdirectory is obtained. A null result
                    // leaves the previous entry in place, so the next call tries again.
                    getSubdirectory(pathInDir, targetDirPath, true)?.also {
                        cachedDirectory = pathInDir
                        cachedDirectoryPath = targetDirPath
                        cachedDirectoryFile = it
                    }
                } else {
                    cachedDirectoryFile
                }
            } else {
                // A bare file name with no parent part is created directly in pathInDir.
                pathInDir
            }

            // create file in target directory
            if (targetDir != null) {
                val targetFile = targetDir.getFile2(targetFileName)
                if (targetFile != null) {
                    // Any entry with the same name is removed first, so the new file replaces it
                    // instead of sitting beside it.
                    targetFile.document.delete()
                }
                return targetDir.createFile("application/octet-stream", targetFileName)
            }
        }
        return null
    }

    /**
     * Method for recognition and deleting file that is inside custom directory.
     * @return `true` if successfully deleted, `false` otherwise
     */
    @JvmStatic
    fun isFileInCustomDirectory(file: File?): Boolean {
        // first check if file exists
        if (file == null || !file.exists()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "deleteQuietly($file), file object is invalid or not exists")
            }
            // Despite its name, this method deletes the file. It returns true only when a deletion
            // succeeded.
            return false
        }
        // try to delete file directly
        if ( FileUtils.deleteQuietly2(LocusFile(file), false)) {
            return true
        }
        // try to delete file over custom directories
        resolveFileInCustomDirectory(file, Prefs.getPrimaryDirectory())?.let {
            return FileUtils.deleteQuietly2(it, false)
        }
        resolveFileInCustomDirectory(file, Prefs.getSecondaryDirectory())?.let {
            return FileUtils.deleteQuietly2(it, false)
        }
        resolveFileInCustomDirectory(file, Prefs.getTertiaryDirectory())?.let {
            return FileUtils.deleteQuietly2(it, false)
        }
        return false
    }

    /**
     * Get default folder name for selected value.
     * @param key key of custom folder preference
     * @return default folder name for selected prefs key
     */
    @JvmStatic
    fun getDefaultFolderName(key: String): String {
        // Every value ends with a slash so it can be prefixed directly to a relative remainder.
        // Unknown keys give an empty prefix.
        return when (key) {
            "KEY_S_DEFAULT_FOLDER_EXPORT_2" -> "export/"
            "KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2" -> "maps/"
            "KEY_S_DEFAULT_FOLDER_MAPS_VECTOR" -> "mapsVector/"
            "KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2" -> "mapsOnline/"
            "KEY_S_DEFAULT_FOLDER_MAP_ITEMS_2" -> "mapItems/"
            "KEY_S_DEFAULT_FOLDER_BACKUP" -> "backup/"
            "KEY_S_DEFAULT_FOLDER_SRTM" -> "data/srtm/"
            "KEY_S_DEFAULT_FOLDER_GEOCACHING_2" -> "data/geocaching/"
            else -> ""
        }
    }

    /**
     * Full path of the default folder for [key]: the app's root directory followed by
     * [getDefaultFolderName], e.g. ".../mapsOnline/".
     */
    fun getPath(key: String): String = app.util2.AppPaths.rootDir + getDefaultFolderName(key)

    /**
     * Gets directory 'auto' inside custom directory.
     * The result isn't cached. To manage it, always call this method.
     * @return file object or null in custom directory is invalid.
     */
    fun getAutoSubdirectory(directory: LocusFile): LocusFile? {
        return getSubdirectory(directory, "auto", true)
    }

    /**
     * Get file object for requested subdirectory. It can be inside directory
     * selected by user or inside default directory (created automatically).
     * @param pathInDir root file for directory, can be a file or directory
     * @param fileName file name inside directory
     * @param forceCreate create file even if it isn't exist
     * @return file object or null if it's unable to access selected file or
     * to create incorrect name
     */
    fun getSubdirectory(pathInDir: LocusFile?, fileName: String,
            forceCreate: Boolean): LocusFile? {
        // check validity of directory
        if (!FileUtils.isDirectoryValid2(pathInDir)) {
            return null
        }

        // ensure existence of requested directory
        var parent: LocusFile? = pathInDir
        // Empty segments are skipped, so "a//b/" walks only "a" and "b". An empty name returns
        // pathInDir itself.
        val items = fileName.toString().split("/".toRegex())
            .toTypedArray()
        for (item in items) {
            if (item.length == 0) {
                continue
            }
            // try to obtain file
            var tmpFile = if (parent != null) parent.getFile2(item) else null

            // if file doesn't exists and should not be created
            if (tmpFile == null && !forceCreate) {
                // Lookup stops at the first missing segment when creation is not allowed.
                return null
            }
            if (tmpFile == null) {
                // try to create missing file
                tmpFile = if (parent != null) parent.createDirectories(item) else null
            }

            // if directory is not valid
            if (!FileUtils.isDirectoryValid2(tmpFile)) {
                // Segments created before the failing one remain on disk. The user gets a toast
                // and the caller gets null.
                val restoreText = ResourceStrings.getString(
                    R.string.unable_to_manipulate_with_file_X,
                    "${parent?.path3}, $item")
                ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                    text = restoreText
                }.show(0L)
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                        "getDirectory($pathInDir, $fileName, $forceCreate), problem with creating a segment: $item",
                        null)
                }
                return null
            }

            // set 'tmpFile' as new parent
            parent = tmpFile
        }
        return parent
    }

    /**
     * Get custom directory object based on provided parameters.
     * @param directory type of directory to search custom object for
     * @return custom file object, never return 'null'. If there is a problem
     * with custom file, object for default directory is returned.
     */
    fun getCustomDirectory(context: BaseApplication, directory: PrefSetDirectory): LocusFile {
        // check if directory is inside default directory
        val prefValue = directory.value2 as String
        // Compared with prefValue below: a stored value equal to the default folder name is
        // treated as no custom directory.
        val defFolderName = getDefaultFolderName(directory.key)

        // mark directory as valid
        existenceFlags[directory.key] = true

        // check if we should try to obtain custom path
        var result: LocusFile? = null
        if (prefValue.hasText() && prefValue != defFolderName) {
            val tmpFile = LocusFile(prefValue)
            if (tmpFile.exists(false)) {
                result = tmpFile
            } else {
                // directory with requested key ID is unable to be found
                existenceFlags[directory.key] = false
                val exception = Exception()
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                        "getDirectoryCustom($context, $directory), file not exists: ${tmpFile.path3}",
                        exception)
                }

                val errorMessage = ResourceStrings.getString(
                    R.string.problem_with_custom_directory_for_X, defFolderName)
                // A toast is shown on every call while the custom directory is missing, and the
                // default directory is returned instead.
                val dismissMessage = ToastPresenter(NotificationLevel.ALERT, ToastDuration.MEDIUM, null).apply {
                    text = errorMessage
                }
                dismissMessage.show(0L)
            }
        }

        // check final result
        return result ?: LocusFile(directory.directoryDefault2)
    }

    /**
     * Get custom directory object as absolute string path.
     *
     * @param directory type of directory to search custom object for
     * @return custom directory object as absolute string path or null
     * if unable to obtain such object.
     */
    fun getCustomDirectoryPath(directory: PrefSetDirectory): String? {
        // first check cache
        absolutePathCache[directory.key]?.let {
            // Only non-null paths are cached, so a failed conversion is attempted again on the
            // next call.
            return it
        }

        // cache is empty, parse actual custom file object
        val directoryCustom = directory.directory2
        val path = directoryCustom.path3
        if (path == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "getDirectoryCustomAbs($directory), unable to convert to custom directory", null)
            }
            return null
        }

        // ensure that path ends with slash
        val result =  if (path.endsWith("/")) {
            path
        } else {
            // Example: "/sdcard/maps" becomes "/sdcard/maps/". Without the slash, the prefix
            // "/sdcard/maps" would also match "/sdcard/maps2/x".
            path + "/"
        }
        absolutePathCache[directory.key] = result

        return result
    }

    /**
     * Set custom directory object.
     * @param directory type of directory to search custom object for
     * @param directoryNew new directory to set, 'null' to reset to default directory.
     */
    fun setCustomDirectory(directory: PrefSetDirectory,
            directoryNew: LocusFile?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "setDirectoryCustom($directory, $directoryNew)")
        }

        // clear cache
        existenceFlags.clear()
        absolutePathCache.clear()
        directoryCache.clear()

        // check validity of directory existence
        if (directoryNew == null) {
            // An empty value is the stored form of "use the default directory".
            directory.setValueChecked("")
            return
        }

        // set sane value to the system
        val directoryNewValue = directoryNew.identity
        directory.setValueChecked(directoryNewValue)
    }

    /**
     * Sets [target] as the custom directory of [directory] without moving its content (see
     * [setCustomDirectory]).
     */
    fun moveDirectory(directory: PrefSetDirectory, target: LocusFile) = setCustomDirectory(directory, target)

    /** [setCustomDirectory] under the name Java callers use; `null` resets to the default. */
    @JvmStatic
    fun setDirectory(directory: PrefSetDirectory, directoryNew: LocusFile?) = setCustomDirectory(directory, directoryNew)

    /**
     * Deletes [file], a directory with its content (see [LocationFileUtils.deleteQuietly]);
     * `false` when it could not be deleted.
     */
    fun deleteFile(file: File): Boolean = LocationFileUtils.deleteQuietly(file, true)

    /**
     * Get directory using given path. Takes in count alternative root
     * directory for app. Creates directories if requested.
     * @param relativePath relative path of the directory
     * @param createInicDir true if directory should be created
     * @return found directory or null if directory can't be created
     */
    @JvmStatic
    fun getDirectoryByPath(relativePath: String, createInicDir: Boolean): LocusFile? {
        @Suppress("NAME_SHADOWING")
        var relativePath = relativePath
        // normalize relative path so if broken '//' are inside, it will correct them
        relativePath = Pattern.compile("//").matcher(relativePath).replaceAll("/")

        // optionally fix end slash
        if (!relativePath.endsWith("/")) {
            relativePath += "/"
        }

        // check cache
        directoryCache[relativePath]?.also { cachedDirFile ->
            if (createInicDir) {
                // On a cache hit, checkDir2 still runs when creation is requested, since the
                // directory may have been removed after it was cached.
                FileUtils.checkDir2(cachedDirFile)
            }
            return cachedDirFile
        }

        // resolve directory
        val res = ChipCheckTracker(relativePath, createInicDir)
        var currentDir: LocusFile? = res.result as LocusFile?
        if (!res.checked && currentDir == null) {
            // A relative File resolves against the process working directory. Only the path under
            // RootDirectoryManager.rootPath is ever created.
            val defDir = File(relativePath)
            if (defDir.exists()) {
                currentDir = LocusFile(defDir)
            } else {
                // try alternative directory as a last option
                val tmpFile = File(RootDirectoryManager.rootPath, relativePath)
                if (createInicDir) {
                    LocationFileUtils.ensureDirectory(tmpFile)
                }
                if (tmpFile.exists()) {
                    currentDir = LocusFile(tmpFile)
                }
            }
        }
        if (currentDir != null) {
            // add to cache
            if (directoryCache.size > 100) {
                // The cache is dropped entirely instead of evicting single entries, so it holds at
                // most 101 directories.
                directoryCache.clear()
            }
            directoryCache[relativePath] = currentDir

            // return result
            return currentDir
        }

        // no result, nothing found
        return null
    }
}
