/*
 * A fragment that shows the new-layer screen and reacts to file-pick results delivered as
 * TaskResult events through an event bus subscriber. Its ProjectViewModel comes from a
 * ViewModelLazy whose store and extras are produced by ViewModelSupplier with this fragment as
 * owner. Each known request code decodes the picked entries with extractEntries. It then opens an
 * import screen, a template-based layer editor, a layer chooser dialog or an add-files task, and
 * calls removeFromHost. findFilesWithSuffix turns picked entries into sorted raw paths, extracting
 * matching files from zip archives into a temporary cache directory first.
 */
package app.actions4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.FunctionSwitch
import app.archive2.ArchiveEntryAction
import app.archive2.ArchiveUtils
import app.attr.editor.LayerDbOpenMode
import app.common.ResourceStrings
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.ui10.BaseActivity
import app.dialog.BaseComposeFragment
import app.dialog.SidePanelDialog as CustomDialog
import app.dialog.DialogBuilder as CustomDialogBuilder
import app.dispatch.StateHolder
import app.event.TaskResult
import app.file.ExportFormat
import app.file.LocusFile
import app.fragment.FragmentUtils
import app.intent.AppUtils as DocumentUtils
import app.helper.FragmentHelper
import app.ui.actions.LocusAppActions
import app.layerpicker.TemplateLayerCallback
import app.listitem.RecyclerViewBuilder
import app.model.FileEntry
import app.notices.NoticeHelper
import app.project2.AddLayerFilesTask
import app.common2.SortComparator
import app.task4.TaskProgressDialog
import app.templates.TemplateLoader
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui7.ContentSection
import app.util.ListAppender
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.kmp.logger.Logger as KmpLogger
import com.dradenia.locus.gis.features.import_.ImportActivity
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.Objects

@Suppress("unused")
class NewLayerFragment : BaseComposeFragment<ProjectViewModel>() {

    /**
     * Resolved on first read in createViewModel and cached by ViewModelLazy, so every later call
     * returns the same instance scoped to this fragment's own ViewModelStore.
     */
    val viewModelDelegate: ViewModelLazy<ProjectViewModel>

    init {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // The owner is wrapped in a lazy so the fragment reference is only dereferenced when the
        // delegate is first read, not during construction.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // Kind 0 is even, so that supplier returns the owner's ViewModelStore, and kind 1 is odd,
        // so it returns the default CreationExtras.
        viewModelDelegate = ViewModelLazy(
            ProjectViewModel::class,
            ViewModelSupplier<ViewModelStore>(owner, 0),
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            ViewModelSupplier<CreationExtras>(owner, 1)
        )
    }

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // Header, options and footer all receive this fragment, so they reach the same cached view
        // model through it.
        ContentSection(
            header = { NewLayerHeader(this@NewLayerFragment) },
            footer = { NewLayerFooter(this@NewLayerFragment) },
            listState = rememberLazyListState(),
        ) {
            NewLayerOptions(this@NewLayerFragment)
        }
    }

    override fun createViewModel(): ProjectViewModel {
        return viewModelDelegate.value
    }

    /**
     * Open import screen with provided file paths.
     */
    fun openImportScreen(filePaths: ArrayList<String>) {
        // call single layer import
        if (filePaths.size == 1) {
            // Exactly one path opens the layer details screen in NEW_IMPORT mode for that file,
            // passing the project id under the key proj_id.
            val activity = requireActivity()
            val project = createViewModel().project
            val filePath = filePaths[0]
            val intent = Intent(activity, LayerDbDetailsActivity::class.java)
            intent.putExtra("mode", LayerDbOpenMode.NEW_IMPORT)
            intent.putExtra("proj_id", project.projectId)
            intent.putExtra("filepath", filePath)
            activity.startActivity(intent)
        }
        // call multiple files import
        else if (filePaths.size > 1) {
            // Two or more paths go to ImportActivity as a String array under files, with the
            // project id under project_id rather than proj_id.
            val activity = requireActivity()
            val project = createViewModel().project
            val files = filePaths.toTypedArray()
            val intent = Intent(activity, ImportActivity::class.java)
            intent.putExtra("project_id", project.projectId)
            intent.putExtra("files", files)
            activity.startActivity(intent)
        }
        // nothing to import, show info
        else {
            // An empty list shows an info dialog and starts no activity; this happens, for
            // example, when findFilesWithSuffix matched nothing.
            DialogBuilder.show(DialogBuilder(requireActivity(), DialogType.INFO, FunctionSwitch(25)))
        }
    }

    @Subscribe
    @Throws(URISyntaxException::class)
    fun onEvent(result: TaskResult) {
        // The request code selects the branch; codes without a branch here are passed on to
        // handleResult with all three values unchanged.
        val requestCode = result.requestCode
        val resultCode = result.resultCode
        val data = result.data
        when (requestCode) {
            // import layers defined in a template
            104 -> {
                // extract selected files
                val (itemsSource, entries) = extractEntries(resultCode, data)
                // This branch does not test resultCode itself: extractEntries returns source -1
                // unless the result is RESULT_OK with non-null data, so a cancelled pick skips
                // everything, including removeFromHost.
                if (itemsSource >= 0 && entries.isNotEmpty()) {
                    val activity = requireActivity()
                    val project = createViewModel().project
                    // prepare template file
                    val templateFile = LocusFile(entries[0].id)
                    // Only the first picked entry is used as the template; any further entries are
                    // ignored.
                    try {
                        val projectTemplate = TemplateLoader.loadProjectTemplate(templateFile)
                        // Layers of a project template take precedence. If none are found, the
                        // file is retried as a layer template, and if that also yields null the
                        // list becomes empty.
                        var layers: List<*>? = projectTemplate?.layers
                        if (layers == null) {
                            val layerTemplate = TemplateLoader.loadLayerTemplate(templateFile)
                            layers = if (layerTemplate != null) {
                                layerTemplate.layers
                            } else {
                                emptyList<Any>()
                            }
                        }
                        // Zero layers give a warning toast, and one layer opens the layer editor
                        // directly with template index 0. Two or more layers show a chooser list.
                        if (layers!!.isEmpty()) {
                            val duration = ToastDuration.MEDIUM
                            val text = ResourceStrings.getString(R.string.template_do_not_have_layers)
                            val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
                            toast.text = text
                            toast.show(0L)
                        } else if (layers.size == 1) {
                            LocusAppActions.openLayerDbWithTemplate(activity, project, templateFile, 0)
                        } else {
                            // let user pick one of the template layers
                            val dialogRef = Ref.ObjectRef<CustomDialog>()
                            val view: RecyclerView = RecyclerViewBuilder(
                                activity,
                                TemplateLayerCallback(activity, project, layers, templateFile, dialogRef, 5)
                            ).build()
                            val builder = CustomDialogBuilder(activity, true)
                            builder.setTitle(R.string.choose_layer, R.drawable.ic_add)
                            builder.customView = view
                            builder.expandContent = true
                            val dialog = builder.build(builder.size)
                            dialog.show()
                            dialogRef.element = dialog
                        }
                    } catch (e: Exception) {
                        // Any exception while loading or opening is only logged, at error level
                        // and only when the category's minimum priority value is at most 6. It
                        // falls back to LoggerDefault when no logger instance is set.
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 6) {
                            (KmpLogger.instance ?: LoggerDefault).e(
                                KmpLogger.createTag(category, null),
                                "callImportAsTemplate($templateFile)",
                                e
                            )
                        }
                    }
                    // Runs whether loading succeeded or failed, but only when at least one entry
                    // was picked.
                    removeFromHost()
                }
            }

            // import CSV files
            12054 -> {
                // check result
                if (resultCode == Activity.RESULT_OK) {
                    // extract selected files
                    val (itemsSource, entries) = extractEntries(resultCode, data)
                    if (itemsSource >= 0 && entries.isNotEmpty()) {
                        // import files
                        val filePaths = findFilesWithSuffix(entries, ".csv")
                        // Matching .csv files inside picked zip archives are extracted too; an
                        // empty result makes openImportScreen show its info dialog.
                        openImportScreen(filePaths)
                    }
                    // Runs for any RESULT_OK result, even when no entries were decoded; a non-OK
                    // result leaves the fragment in place.
                    removeFromHost()
                }
            }

            // import shape files
            12049 -> {
                // check result
                if (resultCode == Activity.RESULT_OK) {
                    // extract selected files
                    val (itemsSource, entries) = extractEntries(resultCode, data)
                    if (itemsSource >= 0 && entries.isNotEmpty()) {
                        // If every picked entry is a .shp file, a notice is shown instead of
                        // importing. For example, a.shp alone shows the notice, while a.zip, or
                        // a.shp with a.dbf, goes on to import.
                        if (entries.all { it.name.endsWith(".shp", true) }) {
                            NoticeHelper.show(requireActivity(), ShpImportNotice)
                        } else {
                            // import files
                            val filePaths = findFilesWithSuffix(entries, ".shp")
                            openImportScreen(filePaths)
                        }
                    }
                    removeFromHost()
                }
            }

            // add new layer from picked file data
            12050 -> {
                // check result
                if (resultCode == Activity.RESULT_OK) {
                    // StateHolder wraps the raw intent and result code; an invalid pick is logged
                    // and reported with an error toast, and no task starts.
                    val pickResult = StateHolder(data, resultCode)
                    val project = createViewModel().project
                    // The cast requires the hosting activity to be a BaseActivity; any other host
                    // throws ClassCastException here.
                    val activity = requireActivity() as BaseActivity
                    if (!pickResult.isValid()) {
                        Logger.e("addLayerFileDataNew($pickResult), invalid pick result")
                        ToastUtils.showError()
                    } else {
                        val entries = pickResult.entries
                        val dialog = TaskProgressDialog()
                        // The task adding the picked entries to the project runs inside a progress
                        // dialog shown under a fixed tag.
                        dialog.setTask(AddLayerFilesTask(project, entries, activity))
                        FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_NEW_LAYER_FILE_DATA")
                    }
                    removeFromHost()
                }
            }

            else -> {
                handleResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Read the items source and the selected file entries from a pick result.
     * Source stays -1 if the result is not valid.
     */
    private fun extractEntries(resultCode: Int, data: Intent?): Pair<Int, Array<FileEntry>> {
        var itemsSource = -1
        var entries = arrayOf<FileEntry>()
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing itemsSource extra gives 0, which still passes the callers' >= 0 checks;
            // only an invalid result keeps -1.
            itemsSource = data.getIntExtra("itemsSource", 0)
            data.getStringExtra("itemsTitle")
            val list = ArrayList<FileEntry>()
            val entriesData = data.getStringArrayExtra("entriesData")
            if (entriesData != null) {
                for (item in entriesData) {
                    // Items whose JSON yields null are dropped silently, so the array can be
                    // shorter than entriesData, or empty.
                    val entry = FileEntry.fromJson(item)
                    if (entry != null) {
                        list.add(entry)
                    }
                }
            }
            entries = list.toTypedArray()
        }
        return Pair(itemsSource, entries)
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "New layer", "NewLayerFragment", null, null)
    }

    companion object {

        /**
         * For a list of provided file entries, try to find files that are with requested suffix.
         * If any of files are in compressed archive, extract them.
         * @param entries file entries
         * @param requestedSuffix requested file suffix
         * @return list of raw paths for identified entries
         */
        @JvmStatic
        @Throws(URISyntaxException::class)
        fun findFilesWithSuffix(
            entries: Array<FileEntry>,
            requestedSuffix: String
        ): ArrayList<String> {
            // prepare final result
            val out = ArrayList<String>()

            // check if we have some compressed archive to extract
            val tempFiles: MutableList<LocusFile> = ArrayList(entries.size)
            // Entry ids are wrapped as LocusFile here only to detect zip archives among the picked
            // entries.
            for (entry in entries) {
                val lf = LocusFile(entry.id)
                tempFiles.add(lf)
            }
            // Only sources that are regular files with a .zip name, in any case, are unpacked.
            val zipArchives = tempFiles.filter {
                it.source.isFile() && it.getName().endsWith(".zip", true)
            }
            for (locusFile in zipArchives) {
                // Each archive gets its own subdirectory of the temporary cache, named from its
                // baseName(), so entries from different archives do not collide.
                val tempDirectory: File = CacheFileHelper.getDirectory(DirType.TEMP)
                val tempSubDir = File(tempDirectory, locusFile.baseName())

                // list names of all entries in the archive
                val entryNames = ArrayList<String>()
                // The archive is streamed twice: this first pass only collects entry names, and
                // the second extracts only when some name matches.
                ArchiveUtils.processZipEntries(
                    LocusFile.openInputStream(locusFile),
                    ListAppender(4, entryNames)
                )
                // Names must end with the suffix, ignoring case, and resolve inside tempSubDir.
                // For example, roads/a.csv passes, while ../a.csv resolves outside and is dropped.
                val filterFiles = entryNames.filter {
                    it.endsWith(requestedSuffix, true) && isInsideDirectory(tempSubDir, it)
                }

                // process only in case we have some of files identified
                if (filterFiles.isNotEmpty()) {
                    ArchiveUtils.processZipEntries(
                        LocusFile.openInputStream(locusFile),
                        ArchiveEntryAction(tempSubDir, 0)
                    )
                    // Returned paths are built from the matched names under tempSubDir rather than
                    // checked on disk after the second pass.
                    val extractedPaths = filterFiles.map { File(tempSubDir, it).absolutePath }
                    for (path in extractedPaths) {
                        out.add(path)
                    }
                }
            }

            // filter entries with requested suffix
            val entriesFiltered = entries.filter { it.name.endsWith(requestedSuffix, true) }

            // add all entries with requested extension
            val uriFiles: MutableList<String> = ArrayList()
            // Picked entries are matched by their own names, separately from the archive step, so
            // a picked zip only counts itself when the suffix is .zip.
            for (fdi in entriesFiltered) {
                // prepare raw data
                val confirm = fdi.id
                val df: DocumentFile = if (confirm.startsWith("file://", false)) {
                    val path = URI(confirm).path
                    DocumentFile.fromFile(File(Objects.requireNonNull(path)))
                } else {
                    DocumentUtils.createDocumentFile(Uri.parse(confirm))
                        ?: DocumentFile.fromFile(File(confirm))
                }

                // add raw path for identified file
                val type = when (df.uri.scheme) {
                    "file" -> ExportFormat.FILE
                    else -> ExportFormat.DOCUMENT
                }
                // file-scheme documents map straight to an absolute path; others are resolved by
                // getFilePathFromUri, and entries it cannot resolve (null) are skipped.
                val rawPath: String? = when (type) {
                    ExportFormat.FILE -> File(URI(df.uri.toString())).absolutePath
                    ExportFormat.DOCUMENT -> DocumentUtils.getFilePathFromUri(df.uri)
                }
                if (rawPath != null) {
                    uriFiles.add(rawPath)
                }
            }
            // add all entries to final list
            out.addAll(uriFiles)
            // sort entries if we have more of them
            if (out.size > 1) {
                // Archive paths and picked paths are merged before sorting, so the final order
                // comes from the comparator, not from pick or extraction order.
                out.sortWith(SortComparator(28))
            }
            // we finally have ready data
            return out
        }

        /**
         * Check that an archive entry name resolves to a location inside the given directory.
         */
        private fun isInsideDirectory(directory: File, entryName: String): Boolean {
            // Both sides are canonicalised so that .. segments and symbolic links are resolved
            // before the prefix comparison.
            val base = directory.canonicalFile
            val target = File(base, entryName).canonicalFile
            // The trailing separator stops sibling prefixes from matching: with base /tmp/data,
            // /tmp/data/x.csv passes, while /tmp/data2/x.csv and the base itself fail.
            return target.path.startsWith(base.path + File.separator)
        }
    }
}
