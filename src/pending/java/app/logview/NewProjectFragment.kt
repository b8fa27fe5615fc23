/*
 * Shows the project list in a Compose scaffold and turns an external task result into a new
 * project created from a template. The project list comes from the project manager as a flow, so
 * the content recomposes with each new list. A TaskResult event carrying the matching request code
 * and RESULT_OK is parsed into file entries. The first entry is resolved to a readable stream, and
 * its bytes open the add-project dialog.
 */
package app.logview

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.viewModels
import app.model.FileEntry
import app.intent.AppUtils
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectMode
import app.classmap.CommonUtils
import usb.serial.AppBarConfig
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.file.ExportFormat
import org.greenrobot.eventbus.Subscribe
import app.ui7.AppScaffold
import app.event.TaskResult
import app.project.screen.ProjectDialogs
import app.coordinate.Modules
import drawer.DefaultAppBar
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URI
import java.net.URISyntaxException

class NewProjectFragment : BaseComposeFragment<LogPanel>() {

    /**
     * The same instance is returned by getContent on every call.
     */
    private val analyticsParams = AnalyticsParams(12, "New project", "NewProjectFragment", null, null)

    /**
     * Scoped to this fragment through viewModels() and exposed to the base class by getViewModel.
     */
    private val projectViewModel: LogPanel by viewModels()

    @Composable
    override fun renderContent(params: () -> Unit) {
        // Starts as an empty list until the flow emits; the !! makes a null project manager throw
        // during composition.
        val projects = Modules.projectManager()!!.projects.collectAsState(emptyList())
        AppScaffold(
            topBar = { TopBar(this@NewProjectFragment) },
            listState = rememberLazyListState(),
            content = { NewProjectContent(projects, this@NewProjectFragment) }
        )
    }

    @Composable
    override fun createAppBar(): AppBarConfig {
        return DefaultAppBar(3, null)
    }

    override fun getViewModel(): LogPanel {
        return projectViewModel
    }

    /**
     * EventBus delivers TaskResult posts here. Anything other than this request code with
     * RESULT_OK is ignored.
     */
    @Subscribe
    @Throws(FileNotFoundException::class, URISyntaxException::class)
    fun onEvent(event: TaskResult) {
        val requestCode = event.requestCode
        val resultCode = event.resultCode
        val data = event.data

        if (requestCode == 12056 && resultCode == Activity.RESULT_OK) {
            // These defaults mean nothing to import. If data is null, exportSource stays -1 and
            // the check below skips everything. A missing "itemsSource" extra reads as 0, which
            // passes that check.
            var exportSource = -1
            var entries = ArrayList<FileEntry>()
            if (resultCode == Activity.RESULT_OK && data != null) {
                // get source of items
                exportSource = data.getIntExtra("itemsSource", 0)
                data.getStringExtra("itemsTitle")
                entries = ArrayList()
                val entriesString = data.getStringArrayExtra("entriesData")
                if (entriesString != null) {
                    for (entryString in entriesString) {
                        // Strings that fromJson cannot turn into an entry come back null and are
                        // dropped.
                        val entry = FileEntry.fromJson(entryString)
                        if (entry != null) {
                            entries.add(entry)
                        }
                    }
                }
            }
            if (exportSource >= 0 && entries.isNotEmpty()) {
                // Only the first parsed entry is imported; the rest are ignored.
                val fi = entries.first()
                val link = fi.id
                val df: DocumentFile = if (link.startsWith("file://")) {
                    val path = URI(link).path
                    DocumentFile.fromFile(File(path!!))
                } else {
                    AppUtils.createDocumentFile(Uri.parse(link)) ?: DocumentFile.fromFile(File(link))
                }
                // get file type
                val exportFormat = when (df.uri.scheme) {
                    "file" -> ExportFormat.FILE
                    else -> ExportFormat.DOCUMENT
                }
                val context: Context = requireActivity()
                // The "file" scheme is opened directly from its path, and any other scheme goes
                // through the ContentResolver.
                val inputStream: FileInputStream? = when (exportFormat) {
                    ExportFormat.FILE -> FileInputStream(File(df.uri.path!!))

                    ExportFormat.DOCUMENT ->
                        context.contentResolver.openInputStream(df.uri) as FileInputStream?
                }
                // A null stream ends the handler without showing a dialog.
                if (inputStream != null) {
                    val activity = requireActivity()
                    // The whole file is read into memory and passed as the template bytes for a
                    // new project.
                    val bytes = inputStream.readBytes()
                    val template = AddEditProjectMode.AddProjectFromTemplate()
                    template.templateByteArray = bytes
                    ProjectDialogs.showAddEditProject(activity, template)
                }
            }
        }
    }

    override fun getContent(): AnalyticsParams {
        return analyticsParams
    }
}
