/*
 * Turns a picker result held in a StateHolder into an import when invoked. Mode 0 imports data:
 * one file goes straight to FileImporter, and several are resolved to paths and bundled into an
 * ImportSession. Any other mode imports maps. It splits companion files off by suffix and needs
 * exactly one map file; otherwise it shows an alert toast.
 */
package app.holder

import android.content.ContentResolver
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import app.common.ResourceStrings
import app.model.FileEntry
import app.file.LocusFile
import app.fileimport.FileImporter
import app.gis.imports2.ImportSession
import app.gis.imports2.ViewCenterMode
import app.dispatch.StateHolder
import scopes.ApplicationScope
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.intent.AppUtils as UriUtils
import app.backup4.LocusWorkerBase
import java.io.File
import java.net.URI

class ImportTask(
    private val request: StateHolder,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Without a current activity the task returns at once and the request is dropped.
        val context = AppContext.currentActivity ?: return

        when (mode) {
            0 -> {
                // Both casts throw ClassCastException unless the owner is a String and the payload
                // an Array<FileEntry>.
                val label = request.owner as String

                @Suppress("UNCHECKED_CAST")
                val files = request.payload as Array<FileEntry>

                val category = LogCategory.DEFAULT
                // The message joining all ids is built only when the default category's threshold
                // passes.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logDebug(
                        Logger.buildTag(category, null),
                        "importData($context, $label, ${files.joinToString { it.id }})")
                }

                if (files.size == 1) {
                    val uri = Uri.parse(files[0].id)
                    // Content URIs are imported through a coroutine on the main scope; any other
                    // id is wrapped as a LocusFile and imported directly.
                    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                        ApplicationScope.launchMain {
                            FileImporter.importUri(context, Uri.parse(files[0].id), null, false)
                        }
                    } else {
                        FileImporter.importFile2(context, LocusFile(files[0].id), false)
                    }
                } else {
                    // Each id becomes a DocumentFile and then a path; mapNotNull drops null paths,
                    // so the array can be shorter than files.
                    val paths = files.mapNotNull { entry ->
                        val docFile = if (entry.id.startsWith("file://")) {
                            DocumentFile.fromFile(File(URI(entry.id).path!!))
                        } else {
                            // Other ids are tried as a document URI first, falling back to the raw
                            // id as a file path.
                            UriUtils.createDocumentFile(Uri.parse(entry.id))
                                ?: DocumentFile.fromFile(File(entry.id))
                        }

                        when (docFile.uri.scheme) {
                            ContentResolver.SCHEME_FILE -> File(URI(docFile.uri.toString())).absolutePath
                            else -> UriUtils.getFilePathFromUri(docFile.uri)
                        }
                    }.toTypedArray()

                    val params = ImportSession().apply {
                        importFiles(paths)
                        viewMode = ViewCenterMode.VIEW_AND_CENTER
                    }

                    if (FileImporter.areParamsValid2(params)) {
                        AppContext.app as LocusWorkerBase
                        ToastUtils.showShortResource(R.string.selected_file_cannot_be_imported)
                    }
                }
            }

            else -> {
                val label = request.owner as String

                @Suppress("UNCHECKED_CAST")
                val files = request.payload as Array<FileEntry>

                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logDebug(
                        Logger.buildTag(category, null),
                        "importMaps($context, $label, ${files.joinToString { it.id }})")
                }

                // Suffixes of companion files; only numbered gemf parts are listed, so a plain
                // .gemf file counts as a map.
                val availInfos = arrayOf(
                    "info",
                    "gemf-1", "gemf-2", "gemf-3", "gemf-4", "gemf-5",
                    "gemf-6", "gemf-7", "gemf-8", "gemf-9", "gemf-10",
                    "gemf-11", "gemf-12", "gemf-13", "gemf-14", "gemf-15",
                    "gemf-16", "gemf-17", "gemf-18", "gemf-19", "gemf-20",
                    "osm.db", "osm.poi",
                )

                // Matching ignores case and needs a dot before the suffix: "Area.OSM.POI" matches
                // osm.poi, while "area.map" matches nothing.
                val infoFiles = files.filter { entry ->
                    availInfos.firstNotNullOfOrNull { end ->
                        if (entry.id.endsWith(".$end", ignoreCase = true)) end else null
                    } != null
                }

                val mapFiles = files.filter { entry ->
                    !infoFiles.contains(entry)
                }.toTypedArray()

                // Exactly one map file is required; only companions, or several maps, lead to the
                // alert toast.
                when (mapFiles.size) {
                    1 -> {
                        val mapFile = Uri.parse(mapFiles[0].id)
                        if (mapFile.scheme == ContentResolver.SCHEME_CONTENT) {
                            ApplicationScope.launchMain {
                                FileImporter.importUri(context, mapFile, null, false)
                            }
                        } else {
                            // Companions reach only this dialog; the content-URI branch above
                            // imports the map alone.
                            FileImporter.showMapsImportDialog(
                                context,
                                LocusFile(mapFiles[0].id),
                                infoFiles.map { LocusFile(it.id) }.toTypedArray()
                            )
                        }
                    }

                    else -> {
                        // show toast
                        val text = ResourceStrings.getString(
                            R.string.problem_with_file_X,
                            files.joinToString { it.id }
                        )
                        // The alert lists every selected id, companions included.
                        val toast = ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null)
                        toast.text = text
                        toast.show(0L)
                    }
                }
            }
        }
    }
}
