package app.dirs

import app.text.appendStyledText
import android.content.pm.PackageManager
import android.os.Environment
import android.text.SpannableStringBuilder

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import app.checksum.ChecksumUtils
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.config.BuildFlags
import android.os.Build
import app.dialog.SidePanelActivity
import app.filemanager.RootDirectoryMover
import app.filemanager2.biggestFile
import app.filemanager2.biggestFileSize
import app.filemanager2.requiredSpace
import app.filetest.StorageRoots
import app.location3.FileUtils
import app.ui.TextItem
import app.ui7.AnnotatedTextBuilder
import app.ui7.LabelSpec
import app.util4.AppUtils

import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger

import java.io.File

import theme.LocalColors

object AppRootDirs {

    /**
     * Preference containing last used directory
     */
    @JvmField
    val LAST_USED_DIR_PREF: PrefString = PrefString(
        "KEY_S_LAST_USED_LOCUS_DIRECTORY", "")

    // append info about directory size
    @JvmStatic
    fun appendSizeLine(spb: SpannableStringBuilder, strId: Int, value: Long) {
        // check if we have it
        if (value <= 0) {
            // Zero or negative sizes add nothing to the builder.
            return
        }

        // append info
        val strSize = AppFormatter.formatBytes(value)
        // Two newlines separate the size line from the preceding text.
        val strSizeTag = "\n\n${ResourceStrings.getString(strId)}: $strSize"
        spb.appendStyledText(strSizeTag, 0.75f)
    }

    @JvmStatic
    fun getPossibleRootDirs(allowPlacesOutsideAppDirectoryTree: Boolean): ArrayList<File> {
        val allowDeviceRoot = ResourceStrings.getBoolean(R.bool.ext_app_root_allow_device_root, true)
        // device root is usable also if app requests access to all files
        val allowExternalRoot = allowDeviceRoot
                || Build.VERSION.SDK_INT >= 30 && hasAllFilesPermission()
        // Device root is also offered when the manifest requests MANAGE_EXTERNAL_STORAGE on
        // Android 11, even if the user has not granted it yet.
        return StorageRoots.collectPossibleRootDirs(
            allowExternalRoot,
            ResourceStrings.getBoolean(R.bool.ext_app_root_allow_app_private, true),
            ResourceStrings.getBoolean(R.bool.ext_app_root_allow_app_private_media, true),
            allowPlacesOutsideAppDirectoryTree)
    }

    /**
     * Compute list of possible root directories for application.
     */
    @JvmStatic
    fun getPossibleRootDirsApp2(): ArrayList<RootDir> {
        // collect available external storages
        val dirs = getPossibleRootDirs(allowPlacesOutsideAppDirectoryTree = true)
        Logger.d("getPossibleRootDirsApp(), dirs: ${dirs.joinToString { it.absolutePath }}")

        // create final results
        return ArrayList<RootDir>(dirs.size).apply {
            dirs.forEach {
                // Each storage root is mapped through getAppRootDir, so the output order follows
                // the input roots.
                this += RootDir(dir = getAppRootDir(baseDir = it))
            }
        }
    }

    @JvmStatic
    @Suppress("unused")
    fun getDefaultRootDir(): RootDir {
        // The !! throws NullPointerException when the app has no root dir.
        return RootDir(dir = AppContext.getApp().getRootDir()!!)
    }

    /**
     * Get final application root directory
     * @param baseDir base directory
     */
    @JvmStatic
    fun getAppRootDir(baseDir: File): File {
        // if directory is located in android system, return directly, without id
        if (baseDir.absolutePath.contains("/android/media/")
            || baseDir.absolutePath.contains("/android/data/")
            && !ResourceStrings.getBoolean(R.bool.ext_app_root_name_in_data_private, true)) {
            // Because && binds tighter than ||, any path containing "/android/media/" is always
            // returned unchanged, while a "/android/data/" path is returned unchanged only when
            // the resource flag is false.
            return baseDir
        }

        // create child directory in base location
        return File(baseDir, ResourceStrings.getString(R.string.ext_app_root_name))
    }

    /**
     * Get only valid directories from input list
     * Some folders may point to same physical place. This method removes them, by using MD5 sum of info file.
     * @param folders input items
     * @return items that remains
     */
    @JvmStatic
    fun getValidatedAppDirs2(folders: ArrayList<File>): ArrayList<File> {
        // temp variables
        val validatedDirs = ArrayList<File>()

        // check all dirs
        folders.forEach { baseDir ->
            // convert to app based dir
            val appDir = getAppRootDir(baseDir = baseDir)

            // ignore not existing
            if (!appDir.exists()) {
                // Missing dirs are dropped before any checksum work.
                return@forEach
            }

            // ignore empty directories
            if (FileUtils.listFilesFiltered(appDir, null).isEmpty()) {
                // A dir with no listed entries is treated as unused and dropped.
                Logger.d("getValidatedAppDirs($folders), dir '$appDir' is empty")

                return@forEach
            }

            // check if we have info
            val info = File(appDir, "info")
            if (!info.exists()) {
                // A dir without an info file is accepted without any duplicate check, and later
                // dirs never match it either.
                validatedDirs += appDir
                return@forEach
            }

            // get base MD5
            val md5Base = ChecksumUtils.computeMd5(fileInput = info)

            // try to validate
            var valid = true

            // skip dir if the same info file is already among validated dirs
            for (validated in validatedDirs) {
                // Only dirs accepted earlier are compared, so the first of any duplicate set in
                // input order wins.
                val infoValidate = File(validated, "info")
                if (infoValidate.exists()) {
                    // compute md5 of validation target
                    val md5Validate = ChecksumUtils.computeMd5(fileInput = infoValidate)

                    // test content
                    if (md5Base != null && md5Base == md5Validate
                        && info.lastModified() == infoValidate.lastModified()) {
                            // Two dirs count as the same place only when their info files match in
                            // both MD5 and modification time. A null MD5 never matches, so a dir
                            // whose info checksum fails is kept.
                            valid = false
                            break
                        }
                }
            }

            // final check, if info is valid
            if (valid) {
                validatedDirs += appDir
            }
        }

        // return final list
        return validatedDirs
    }

    /**
     * Check if application already has access to all files
     * @return true if app has permission
     */
    @JvmStatic
    fun hasAllFilesPermission(): Boolean {
        val context = AppContext.getApp()
        val packageName = context.packageName
        var permissions: Array<String>? = null
        try {
            permissions = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_PERMISSIONS)?.requestedPermissions
        } catch (ignored: PackageManager.NameNotFoundException) { }

        // This reflects only what the manifest requests, not what is granted. An unknown package
        // leaves permissions null and yields false.
        return permissions?.contains("android.permission.MANAGE_EXTERNAL_STORAGE") ?: false
    }

    /**
     * Check if application needs manual all files access from user
     * @return true if app needs all files access
     */
    @JvmStatic
    fun needsAllFilesAccess(): Boolean =
        Build.VERSION.SDK_INT >= 30 && !isAllFilesAccessGranted()

    /**
     * Check if to app was already granted access to all files
     * @return true if app has all files access
     */
    @JvmStatic
    fun isAllFilesAccessGranted(): Boolean =
        hasAllFilesPermission() && Environment.isExternalStorageManager()

    /**
     * View for setup of file manager root directory.
     */
    @Composable
    fun dirSelectionView(activity: SidePanelActivity,
                         dir: RootDir,
                         sourceDir: RootDir?,
                         onSelect: (RootDir) -> Unit) {
        Logger.d("DirSelectionView($activity, $dir, $sourceDir)")

        // check if we have target dir
        val targetPath = dir.dir.absolutePath
        // An empty path renders no row at all.
        if (targetPath.isEmpty()) {
            Logger.w("DirSelectionView($activity, $targetPath, $sourceDir), " +
                    "problem with creating a button")
            return
        }

        // helper builder
        val trb = AnnotatedTextBuilder()

        // directory is the current root
        if (dir.isCurrent) {
            trb.append(R.string.filesystem_move_root_current_dir,
                textColor = LocalColors.current.primary)
        }

        // check for a legal target directory
        val targetDir = File(targetPath)
        // Branches are tested in order and only the first failing reason is shown. Private folders
        // skip the all-files check.
        val isValid = when {
            // check if target is valid
            targetDir.exists() && !targetDir.isDirectory -> {
                trb.append(R.string.invalid_value,
                    textColor = LocalColors.current.state.error)
                false
            }

            // check if app has granted "all files permission"
            needsAllFilesAccess() && !dir.isInPrivateFolder() -> {
                // The current root keeps only temporary access without all-files access, so it is
                // still marked invalid.
                if (dir.isCurrent) {
                    trb.append(R.string.file_manager_storage_root_temporary_access,
                        textColor = LocalColors.current.primary)
                } else {
                    trb.append(R.string.file_manager_storage_root_no_longer_support,
                        textColor = LocalColors.current.state.error)
                }
                false
            }

            // check if directory's parent is writable
            !FileUtils.isDirectoryWritable(
                dir = targetDir.parentFile) -> {
                // The parent is tested because the target itself may not exist yet.
                trb.append(R.string.read_only,
                    textColor = LocalColors.current.state.error)
                false
            }

            // it looks that we can finally check required disk space
            else -> {
                // show tip to use internal directory
                if (dir.isInInternal() && dir.isInPrivateFolder()) {
                    // The recommendation is shown only for an internal private dir that is not
                    // already the root.
                    if (!dir.isCurrent) {
                        // recommended dir
                        trb.append(R.string.store_content_recommended,
                            textColor = LocalColors.current.primary)
                    }
                }

                true
            }
        }
        // This starts from validity and can only be cleared by the space checks below, never set
        // back.
        var isEnabled = isValid

        // space values computed for the transfer
        var minFreeSpace = 0L
        var requiredSpace = 0L

        // show transfer info if we have them
        var transferInfo: AnnotatedTextBuilder? = null
        if (isValid) {
            transferInfo = AnnotatedTextBuilder()

            // check if we have source dir
            if (sourceDir != null) {
                // A current target skips the space checks and shows only the free space line.
                when {
                    // target dir is current dir
                    dir.isCurrent -> {
                        // do nothing here
                    }

                    // too big file, probably can not be handled by filesystem
                    dir.isInSdCard() && sourceDir.biggestFileSize > 3.9 * 1024 * 1024 * 1024 -> {
                        // The limit is 3.9 * 1024^3 = 4,187,593,113.6 bytes, just under 4 GiB. It
                        // is compared against the source's biggest file, and the check applies only
                        // when the target is on the SD card.
                        transferInfo.append(R.string.file_too_big_to_transfer_X,
                            LabelSpec(sourceDir.biggestFile?.name ?: ""),
                            textColor = LocalColors.current.primary)
                        isEnabled = false
                    }

                    // transfer between the same memories
                    dir.isInInternal() && sourceDir.isInInternal()
                            || dir.isInSdCard() && sourceDir.isInSdCard() -> {
                        // This needs a 100 MiB margin plus the biggest file. For example, a 2 GiB
                        // file needs 104,857,600 + 2,147,483,648 = 2,252,341,248 bytes free.
                        minFreeSpace = 100L * 1024 * 1024 + sourceDir.biggestFileSize

                        Logger.d("set root dir ${
                            dir.dir}, externalStorage: ${
                            dir.isInSdCard()}, free space: ${
                            dir.getFreeSpace()}, minFreeSpace: ${
                            minFreeSpace}, biggestFile: ${
                            sourceDir.modifiedLazy.value}, ${sourceDir.biggestFileSize}")

                        // compute free space quota
                        if (dir.getFreeSpace() < minFreeSpace) {
                            transferInfo.append(R.string.not_enough_disk_space,
                                textColor = LocalColors.current.primary)
                            isEnabled = false
                        }
                    }

                    // transfer between different memories
                    else -> {
                        // get usable source space
                        requiredSpace = sourceDir.requiredSpace

                        // check free space of target dir
                        val hasEnoughSpace = dir.getFreeSpace() > sourceDir.requiredSpace

                        // update transfer info
                        transferInfo.append("${ResourceStrings.getString(R.string.required_space)}: ${
                            AppFormatter.formatBytes(requiredSpace)}")

                        // not enough space in target directory
                        if (!hasEnoughSpace) {
                            transferInfo.append("\n")
                            transferInfo.append(R.string.not_enough_disk_space,
                                textColor = LocalColors.current.primary)
                            isEnabled = false
                        }
                    }
                }
            }

            // update transfer info
            val freeSpace = AppFormatter.formatBytes(dir.getFreeSpace())
            // Free space is shown for every valid target, including the current one.
            transferInfo.append("${ResourceStrings.getString(R.string.free_disk_space)}: $freeSpace")
        }

        // add transfer info to the state text
        if (transferInfo != null) {
            // Transfer lines follow the state text, joined by newlines.
            trb.appendAll(transferInfo.items, "\n")
        }

        // composing view
        Row {
            RadioButton(
                selected = dir === sourceDir,
                onClick = {
                    onSelect(dir)
                },
                enabled = isEnabled)
            TextItem(
                labelContent = {
                    Text(text = dir.dir.absolutePath)
                },
                subtext = {
                    Text(text = trb.build())
                },
                endContent = {
                    SidePanelElementEndButton(
                        text = R.string.dialog_advanced_view.styledText(),
                        onClick = {
                            // show detail dialog
                            app.ui4.ViewUtils.runOnBgThread2(activity, DirSelectionAction(dir, activity))
                        })
                },
                spacing = 4.dp)
        }
    }

    /** Same as [LAST_USED_DIR_PREF]. */
    @JvmField
    val lastUsedDir: PrefString = LAST_USED_DIR_PREF

    /** Same as [getPossibleRootDirs]. */
    @JvmStatic
    fun getPossibleRootDirs2(allowPlacesOutsideAppDirectoryTree: Boolean): ArrayList<File> =
        getPossibleRootDirs(allowPlacesOutsideAppDirectoryTree)

    /** Same as [needsAllFilesAccess]. */
    @JvmStatic
    fun getNeedsAllFilesAccess(): Boolean = needsAllFilesAccess()

    /** The app may use the shared storage outside its private folders: all files access is granted. */
    @JvmStatic
    fun hasStorageAccess(): Boolean = isAllFilesAccessGranted()

    /**
     * A move of the root directory to another place was started and has not finished yet (the
     * stored move state of [RootDirectoryMover]).
     */
    @JvmStatic
    fun isMigrationRunning(): Boolean = RootDirectoryMover.rootMoveInProgress.getValue()

    /** The root directory is locked while its content is moved: stored paths are not read then. */
    @JvmStatic
    fun isLocked(): Boolean = isMigrationRunning()
}
