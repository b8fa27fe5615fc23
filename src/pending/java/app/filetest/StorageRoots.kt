/*
 * Gathers candidate storage root directories on an Android device and returns them sorted.
 * collectPossibleRootDirs drives the search: it feeds primary storage, the roots above the app's
 * external files dirs, optional media dirs, fixed prefix-and-name guesses and /storage volume
 * folders through addRootPath. addRootPath keeps only existing paths and one entry per canonical
 * location. The merged list is ordered writable-first, made unique, stored in CACHED_ROOTS for
 * later calls and finally sorted. The find and is helpers pick a single app data or media dir, or
 * classify a path by prefix or volume pattern.
 */
package app.filetest

import android.os.Environment
import app.common.AppContext
import app.location3.FileUtils
import app.mapmanager.SortComparator2
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import java.util.regex.Pattern

internal object StorageRoots {

    /**
     * Each prefix is joined with each name below, giving 5 × 19 = 95 guessed paths, e.g. "/mnt/" +
     * "extSdCard/" → "/mnt/extSdCard/".
     */
    private val APP_DATA_PREFIXES = arrayOf("/", "/card/", "/mnt/", "/removable/", "/storage/")
    private val SDCARD_DIR_NAMES = arrayOf(
        "emmc/",
        "emms/",
        "_externalsd/",
        "ext_sd/",
        "ext_sdcard",
        "external1/",
        "external2/",
        "external3/",
        "external_sd/",
        "external-sd/",
        "externalSDcard/",
        "extSdCard/",
        "microsd/",
        "sd/",
        "sdcard/",
        "sdcard0/",
        "sdcard1/",
        "sdcard2/",
        "sdcard3/"
    )

    /**
     * Filled only by a fresh external search in collectPossibleRootDirs and reused until
     * forceNewSearch is passed; it is read and written only inside the synchronized methods.
     */
    private val CACHED_ROOTS = ArrayList<File>()

    /**
     * If both lookups return the same directory, addRootPath's canonical check keeps a single
     * entry.
     */
    private fun addMediaDirs(roots: ArrayList<FileToTest>) {
        // both media directory lookups are used, missing ones are skipped
        for (extAppDir in listOfNotNull(findMediaDirLogged(), findMediaDir())) {
            addRootPath(extAppDir.absolutePath, roots)
        }
    }

    /**
     * Keeps the part of each external files dir before "/Android/data/" (case-sensitive), e.g.
     * "/storage/1A2B-3C4D/Android/data/pkg/files" → "/storage/1A2B-3C4D".
     */
    private fun addAppDataDirs(roots: ArrayList<FileToTest>) {
        val paths = AppContext.app.getExternalFilesDirs(null)
        for (file in paths.filterNotNull()) {
            val absPath = file.absolutePath
            val index = absPath.indexOf("/Android/data/")
            if (index >= 0) {
                val path = absPath.substring(0, index)
                addRootPath(path, roots)
            }
        }
    }

    /**
     * Adds only when storage is mounted read-write; the read-only state adds nothing.
     */
    private fun addPrimaryStorage(roots: ArrayList<FileToTest>) {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            // add storage
            val path = Environment.getExternalStorageDirectory().absolutePath
            addRootPath(if (!path.endsWith("/")) "$path/" else path, roots)
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
        }
    }

    /**
     * Skips paths that don't exist. When an entry with the same canonical file is already listed,
     * the existing one wins unless only the new one is a symlink. In that case the old entry is
     * replaced and the new one is appended at the end.
     */
    private fun addRootPath(path: String, roots: ArrayList<FileToTest>) {
        val fileToTest = FileToTest(File(path))
        if (!fileToTest.exists) {
            return
        }

        for (alreadyInList in roots) {
            val isSameCanonical = alreadyInList.fileCanonical == fileToTest.fileCanonical
            if (isSameCanonical) {
                if (alreadyInList.isSymlink || !fileToTest.isSymlink) {
                    return
                }
                // Removing while iterating is safe here only because the loop breaks right after.
                roots.remove(alreadyInList)
                break
            }
        }
        roots.add(fileToTest)
    }

    /**
     * Both paths map the emulated prefix to "/sdcard/" and are then compared as pathnames, without
     * touching the disk. For example, "/storage/emulated/0/Maps" and "/sdcard/Maps" are equal.
     */
    @JvmStatic
    fun isSameLocation(path1: String, path2: String): Boolean {
        val normalized1 = path1.replace("/storage/emulated/0/", "/sdcard/")
        val normalized2 = path2.replace("/storage/emulated/0/", "/sdcard/")
        return File(normalized1) == File(normalized2)
    }

    /**
     * Returns the first files dir on a named volume whose path contains lowercase
     * "/android/data/", or null when none matches.
     */
    fun findAppDataDir(): File? {
        val application = AppContext.app
        var result: File? = null
        for (file in application.getExternalFilesDirs(null).filterNotNull()) {
            val path = file.absolutePath
            val test = if (path != null) path else ""
            if (isVolumeStoragePath(test) && test.contains("/android/data/")) {
                result = file
                break
            }
        }
        return result
    }

    /**
     * Null when the platform returns no media dir array or no entry is on a named volume under
     * lowercase "/android/media/".
     */
    fun findMediaDir(): File? {
        val dirs = AppContext.app.getExternalMediaDirs() ?: return null
        var result: File? = null
        for (file in dirs.filterNotNull()) {
            val test = file.absolutePath
            if (isVolumeStoragePath(test) && test.contains("/android/media/")) {
                result = file
                break
            }
        }
        return result
    }

    /**
     * Tests with isSdcardPath and logs every candidate. When no dir matches, the final !! throws
     * NullPointerException, so callers get no null.
     */
    fun findAppDataDirLogged(): File {
        val paths = AppContext.app.getExternalFilesDirs(null)
        var extAppDir: File? = null
        for (file in paths.filterNotNull()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getDirIntAndroidData(), test: " + file.absolutePath)
            }
            val test = file.absolutePath ?: ""
            if (isSdcardPath(test) && test.contains("/android/data/")) {
                extAppDir = file
                break
            }
        }
        return extAppDir!!
    }

    /**
     * Logs the raw array, the filtered list and each candidate. Returns the first media dir under
     * an sdcard-style prefix containing "/android/media/", else null.
     */
    fun findMediaDirLogged(): File? {
        var extAppDir: File? = null
        val paths = AppContext.app.getExternalMediaDirs()
        if (paths != null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "step1: $paths")
            }
            val pathList = paths.filterNotNull()
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "step2: $pathList")
            }
            for (file in pathList) {
                val test = file.absolutePath
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "test3: $test")
                }
                if (isSdcardPath(test!!) && test.contains("/android/media/")) {
                    extAppDir = file
                    break
                }
            }
        }
        return extAppDir
    }

    /**
     * Uses find(), so the match may sit anywhere in the path and is not anchored at its end.
     * "/storage/1A2B-3C4D/x" is true; "/storage/emulated/0" is false.
     */
    @JvmStatic fun isVolumeStoragePath(path: String): Boolean {
        val storageDirPattern =
            Pattern.compile("""/storage/([a-zA-Z0-9]{4}-[a-zA-Z0-9]{4})""")
        val matcher = storageDirPattern.matcher(path)
        return matcher.find()
    }

    /**
     * This is a plain prefix test: "/storage/emulated/0/a" is true and "/storage/1A2B-3C4D" is
     * false.
     */
    @JvmStatic
    fun isSdcardPath(path: String): Boolean {
        return (path.startsWith("/sdcard") || path.startsWith("/storage/emulated/")
                || path.startsWith("/storage/sdcard"))
    }

    /**
     * This call returns only the external roots, without app data or media dirs; the result is
     * never actually null.
     */
    @Synchronized
    fun getPossibleRootDirs2(forceNewSearch: Boolean): ArrayList<File>? {
        return collectPossibleRootDirs(true, false, false, forceNewSearch)
    }

    /**
     * With includeExternal false, only the app files dirs are returned when includeAndroidData is
     * set. A cached list is reused whatever includeAndroidMedia is, so it holds the set chosen by
     * the call that filled it.
     */
    @Synchronized
    fun collectPossibleRootDirs(
        includeExternal: Boolean,
        includeAndroidData: Boolean,
        includeAndroidMedia: Boolean,
        forceNewSearch: Boolean
    ): ArrayList<File> {
        // Any exception is logged below and whatever roots were gathered so far are still sorted
        // and returned.
        var err: Exception? = null
        var roots = ArrayList<File>()
        try {
            val results = ArrayList<FileToTest>()
            if (includeExternal) {
                if (CACHED_ROOTS.isEmpty() || forceNewSearch) {

                    // add primary directory
                    addPrimaryStorage(results)

                    // add application data paths
                    addAppDataDirs(results)

                    // add media data path
                    if (includeAndroidMedia) {
                        addMediaDirs(results)
                    }

                    // add actively tested paths
                    for (previx in APP_DATA_PREFIXES) {
                        for (sdcardName in SDCARD_DIR_NAMES) {
                            val path = previx + sdcardName
                            addRootPath(path, results)
                        }
                    }

                    // add volumes in storage
                    val dirsToTest = FileUtils.listSubDirectories(File("/storage/"))
                    // A null listing is treated as having no volumes.
                    if (dirsToTest != null && !dirsToTest.isEmpty()) {
                        for (file in dirsToTest) {
                            val name = file.name
                            // On a nine-character name, a match covers the whole name, e.g.
                            // "1A2B-3C4D" passes and "emulated" is skipped.
                            if (name.length == 9) {
                                val storageDirPattern =
                                    Pattern.compile("""([a-zA-Z0-9]{4}-[a-zA-Z0-9]{4})""")
                                val m = storageDirPattern.matcher(name)
                                if (m.find()) {
                                    addRootPath(file.absolutePath, results)
                                }
                            }
                        }
                    }

                    // add all merged dirs, writable ones first
                    var indexForWritable = 0
                    for (data in results) {
                        val isWritable = data.isWritable
                        val file = data.fileOrig
                        if (isWritable) {
                            roots.add(indexForWritable, file)
                            indexForWritable++
                        } else {
                            roots.add(file)
                        }
                    }

                    roots = FileUtils.makeDirectoriesUnique(roots)

                    // cache roots
                    CACHED_ROOTS.clear()
                    CACHED_ROOTS.addAll(roots)
                } else {
                    // we have cached roots
                    roots.addAll(CACHED_ROOTS)
                }
            }
            // These dirs are appended as found; they are never cached and are not checked against
            // the roots already listed.
            if (includeAndroidData) {
                for (file in AppContext.app.getExternalFilesDirs(null).filterNotNull()) {
                    roots.add(file)
                }
            }
        } catch (ex: Exception) {
            err = ex
        }
        if (err != null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.buildTag(category, null),
                    "getPossibleRootDirs($includeExternal, $includeAndroidData, $forceNewSearch)",
                    err
                )
            }
        }
        // The final order comes from SortComparator2 over the whole list, including the app data
        // dirs added after the cache.
        roots.sortWith(SortComparator2())
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "getPossibleRootDirs($includeExternal, $includeAndroidData, $forceNewSearch), roots: $roots")
        }
        return roots
    }
}
