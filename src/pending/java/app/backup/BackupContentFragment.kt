/*
 * Shows a dialog that lets the user choose a destination folder and then imports a set of backup
 * files into it. The arguments carry the file list as one semicolon-separated string plus a
 * sub-directory name. createDialog2 validates them, derives the default destination, sets up a
 * FileBrowserContentBinding for folder choice and, when the positive button is pressed, hands a
 * single ImportTask to ImportHelper. pickFolder is assigned only in createDialog2, so
 * onActivityResult depends on that having run first. Picker results go to pickFolder before they
 * reach the superclass.
 */
package app.backup

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.chooser.FileBrowserLauncher
import app.classmap.CommonUtils
import app.common.ResourceStrings
import app.file.LocusFile
import app.filebrowser.FileBrowserContentBinding
import app.listitem.ImportStrings
import app.ui4.AnalyticsParams
import app.util5.AppHelper as AppHelpers
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class BackupContentFragment : BaseDialogFragment() {

    companion object {

        /** Bundle key for list of files, separated by semicolon. */
        private const val PARAM_FILES = "files"
        /** Bundle key for name of the sub-directory. */
        private const val PARAM_SUB_DIR = "subDirectory"
    }

    /**
     * Component for folder picking.
     */
    lateinit var pickFolder: FileBrowserContentBinding

    /**
     * Returns null after dismissing when the arguments are unusable; otherwise returns the built
     * dialog.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog? {
        // extract and parse parameters
        val filesStr = arguments?.getString(PARAM_FILES) ?: ""
        // A missing argument becomes an empty string, so the check below treats absent and empty
        // the same way.
        val subDirectory = arguments?.getString(PARAM_SUB_DIR) ?: ""

        // convert files to array
        val fileArray = ArrayList<LocusFile>()
        // Each segment becomes one LocusFile in order, e.g. "a;b" yields two entries.
        filesStr.split(";").forEach {
            fileArray.add(LocusFile(it))
        }

        // check if we received valid set of files
        if (fileArray.isEmpty() || subDirectory.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "createDialog(), invalid parameters: $filesStr, $subDirectory")
            }
            // Dismisses before returning null, so no dialog is left behind for invalid input.
            dismiss()
            return null
        }

        // check if backup represents file
        val backup = fileArray[0]
        // Only the first file decides the destination: for a file, its name is appended, so
        // "backups" or "backups/" with "x.zip" both give "backups/x.zip"; for a directory, the
        // sub-directory is used as is.
        val folderDst =
            if (backup.file.isFile()) {
                val fileSlash = if(subDirectory.endsWith("/")) "" else "/"
                "$subDirectory$fileSlash${backup.name}"
            } else {
                subDirectory
            }

        // prepare content root
        val root = View.inflate(requireContext(), R.layout.dialog_backup_content, null)

        // add hint to display texts
        val hintView = root.findViewById<ColoredHintView>(R.id.colored_hint_view_backup)

        // get name of application
        val appName = try {
            // If the name lookup throws, the error is logged and "App" is used, so the hint can
            // still be built.
            ResourceStrings.getString(R.string._app_name)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "appName", e)
            }
            "App"
        }
        val hint = ResourceStrings.getString(R.string.backup_content_hint_X, appName)
        hintView.setTextSec(hint)

        // prepare component for folder picking
        pickFolder = FileBrowserContentBinding(this, root).apply {
            // Replaces the browser's sources only when the restricted list has entries; an empty
            // list keeps the defaults.
            FileBrowserLauncher.restrictedSources.takeIf { it.isNotEmpty() }
                ?.let { sources = it }
        }

        // prepare default path
        val pathBackup = FeatureManager.pathBackup.value
        // An invalid stored backup path gives a null default folder rather than a bad path.
        pickFolder.setDefaultFolder(
            if (AppHelpers.isValid(pathBackup)) {
                CommonUtils.fileFromPath(pathBackup)
            } else null
        )

        // build dialog
        return DialogBuilder(requireActivity(), true).run {
            setTitle(R.string.backup_content_title, null)
            customView = root
            expandContent = true
            // Resolves the chosen folder against folderDst and converts the files to URIs. It then
            // resets the import counter for this task's target before starting the import.
            setPositive(R.string.backup) { _, _ ->
                // prepare data
                val newFolder = pickFolder.getFolderDest(folderDst)
                val uri = ProtectedContentUtils.getUris(requireContext(), fileArray)
                val task = ImportTask(newFolder, uri, ImportTask.IMPORT_BACKUP)

                // reset counter
                AppEvents.resetCounter(
                    AppEvents.acImportTask,
                    AppEvents.paSource,
                    ImportStrings.getImportTitle(task.target)
                )

                // import regular file
                ImportHelper.importFiles(listOf(task), requireActivity()); true
            }
            setCancel()
            // Builds the dialog at the maximum width size.
            build(DialogSize.MAX_W)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Defers to the superclass only when the folder picker did not consume the result.
        if (!pickFolder.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fixed analytics identity for this dialog; the two trailing values are left null.
     */
    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(
            12,
            "Backup content",
            "BackupContentFragment",
            null,
            null
        )
    }
}
