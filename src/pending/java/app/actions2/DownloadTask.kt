package app.actions2

import app.archive.ArchiveUtils
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import app.download.ProgressReporter
import app.export2.ExportTaskHelper
import app.file.LocusFile
import app.fileimport.Counter
import app.fileimport.ProfileImportTask
import app.http.HttpHelper
import app.http.ResponseUtils
import app.location3.FileExtensions
import app.io.FileUtils
import app.limits.StreamCopier
import app.log.ResultInfo
import app.map.MapHelper
import app.map.NotifyMode
import app.permissions.SettingsAction
import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import app.directory.DirectoryManager
import app.store3.RingGraph
import app.io.StreamCloser
import app.strings.hasText
import app.thread.ThreadUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.serial.ModelHelper as Serializer
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlSerializer

/**
 * Action definition for downloading specific data for usage on the device.
 */
class DownloadTask : Action() {

    /**
     * Optional action name.
     */
    var name = ""
        get() = when {
            // When the stored name has no text, the getter returns the file name of dest instead,
            // so name follows dest until one is set explicitly.
            field.hasText() -> field
            else -> FileUtils.getFileName(dest)
        }

    /**
     * Action description.
     */
    var description = ""

    /**
     * Source file URL.
     */
    var source = ""
        set(value) {
            if (value.isBlank()) {
                val category = LogCategory.DEFAULT
                // The warning is built only when the category's minimum priority is 5 or lower, so
                // the message string is not formatted otherwise.
                if (category.minPriority.value <= 5) {
                    val logger = Logger.logger ?: LoggerDefault
                    logger.logWarning(Logger.buildTag(category, null), "setSource($value), attempt to set invalid source", null)
                }
                return
            }
            field = value.trim()
        }

    /**
     * List of all actions which have to be executed once download
     * finishes.
     */
    val afterActions = ArrayList<String>()

    /**
     * Destination path.
     */
    var dest = ""

    /**
     * Expected size of download, used for validation and also as
     * information for potential download progress.
     */
    var expectedSize = 0L

    /**
     * Expected date of file modification. Used for possible result validation.
     */
    var modifiedDate = 0L

    /**
     * Connection timeout.
     */
    var timeout = -1L

    /**
     * Adds '|' separated after-actions to the list, skipping duplicates.
     */
    fun addAfterActions(afterString: String?) {
        // Null or empty input adds nothing. "extract|refreshMap|extract" adds two entries, and an
        // entry already in the list is never added twice.
        if (afterString.isNullOrEmpty()) {
            return
        }
        afterString.split('|').forEach {
            if (!afterActions.contains(it)) {
                afterActions.add(it)
            }
        }
    }

    /**
     * Execute current action.
     *
     * @throws Exception from the task execution
     */
    override fun execute(callback: ProgressReporter): ApiResult {
        // define output data directory
        val parentPath = FileUtils.getParentPath(dest)
        val fileName = FileUtils.getFileName(dest)
        // The directory is looked up with the flag true. A null parent path or a null directory
        // leads to the "unable to create a new file" error below.
        val outDir = parentPath?.let { DirectoryManager.getDirectoryByPath(it, true) }
        val outFile = if (outDir == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(
                    Logger.buildTag(category, null),
                    "createFile($dest), unable to get valid path for:$parentPath",
                    null
                )
            }
            null
        } else {
            DirectoryManager.openDirectoryFile(outDir, fileName)
        }
        // Both failure branches above end here with an ApiError, so nothing below runs without a
        // destination file.
        if (outFile == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "executeSync($callback), unable to create a new file", null)
            }
            val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
            info.message = ""
            info.title = "Unable to create a new file"
            info.throwable = null
            return ApiError(info)
        }

        // prepare progress helpers
        var listener: ActionListener = callback
        // With the 'extract' after-action the 0–100 progress range is split: download reports map
        // to 0–50 and extraction reports to 50–100. For example, download 60 shows 30, and
        // extraction 60 shows 80.
        val extractListener: ActionListener?
        if (afterActions.contains("extract")) {
            listener = object : ActionListener {
                override fun isReady() = callback.isReady()
                override fun onMessage(progress: Int, message: String) = callback.onMessage(progress / 2, message)
            }
            extractListener = object : ActionListener {
                override fun isReady() = callback.isReady()
                override fun onMessage(progress: Int, message: String) = callback.onMessage(50 + progress / 2, message)
            }
        } else {
            extractListener = null
        }

        // mark action as began
        listener.onMessage(0, ResourceStrings.getString(R.string.downloading))

        // check if we have to provide download or if we already have the file
        // downloaded in the expected size and date
        val isReadyToUse = when {
            // An existing file counts as ready only when size or date is set and every positive
            // one matches. With both at 0, the file is downloaded again.
            !outFile.exists(true) -> false
            expectedSize == 0L && modifiedDate == 0L -> false
            else -> {
                var result = true
                if (expectedSize > 0 && outFile.file.length() != expectedSize) {
                    result = false
                }
                if (modifiedDate > 0 && outFile.file.lastModified() != modifiedDate) {
                    result = false
                }
                result
            }
        }

        // check if we have to download new file or we could use old one
        val result: ApiResult
        if (isReadyToUse) {
            // set final fixed state
            listener.onMessage(100, "")

            // log info
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "file: $outFile already exists!", null)
            }
            result = ApiSuccess(Unit)
        } else {
            // errorString is shared with DownloadProgressListener, which fills it when the copy is
            // interrupted. A non-null value after the copy becomes an ApiError with that text as
            // title.
            val errorString = Ref.ObjectRef<String?>()
            var input: InputStream? = null
            var output: OutputStream? = null
            try {
                // check if maybe source is local file or URI
                val stream: InputStream
                val length: Long
                if (source.startsWith("file://")) {
                    val path = source.substring(7)
                    var fileDown = File(path)
                    if (!FileUtils.safeExists(fileDown)) {
                        // as a fallback, try to use local data folder
                        fileDown = File((AppContext.app as LocusWorkerBase).dataDirectory, path)
                    }
                    if (!FileUtils.safeExists(fileDown)) {
                        val message = ResourceStrings.getString(R.string.unable_to_manipulate_with_file_X, path)
                        val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
                        info.message = ""
                        info.title = message
                        info.throwable = null
                        return ApiError(info)
                    }
                    val buffered = BufferedInputStream(FileInputStream(fileDown))
                    input = buffered
                    length = fileDown.length()
                    stream = buffered
                } else {
                    // build connection
                    val httpRequest = HttpHelper.newRequestBuilder(source)
                    httpRequest.header("http.keepAlive", "true")

                    // execute request
                    val connectTimeout = if (timeout <= 0L) 300L else timeout
                    val http = HttpHelper.execute(
                        httpRequest.build(),
                        { (it as okhttp3.OkHttpClient.Builder).readTimeout(connectTimeout, TimeUnit.SECONDS) }, null
                    )
                    // A failed HTTP status is turned into error info, and the response is closed
                    // before returning, since no stream will read it.
                    if (!http.isSuccessful) {
                        val info = ResponseUtils.buildErrorInfo(null, http)
                        http.close()
                        return ApiError(info)
                    }
                    val body = ResponseUtils.bodyAsStream(http)
                    input = body
                    stream = body
                    // OkHttp reports -1 for an unknown content length, which the listener treats
                    // as an unknown total and shows as 0%.
                    length = http.body.contentLength()
                }

                // download into a temporary file
                val fileOutName = outFile.name
                // The destination gets a ".tmp" suffix before writing. fileOutName keeps the final
                // name so the listener can rename the file back.
                outFile.renameTo(outFile.name + ".tmp")
                output = outFile.openOutputStream(AppContext.app)

                val progressListener = DownloadProgressListener(
                    listener,
                    length,
                    errorString,
                    this@DownloadTask,
                    outFile,
                    fileOutName
                )
                // StreamCopier drives the listener during the copy. The error holder is read only
                // after the copy returns.
                StreamCopier.copy(stream, output, progressListener)
                val error = errorString.element
                result = if (error != null) {
                    val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
                    info.message = ""
                    info.title = error
                    info.throwable = null
                    ApiError(info)
                } else {
                    ApiSuccess(Unit)
                }
            } catch (e: Throwable) {
                if (input != null) {
                    StreamCloser.close(input)
                }
                if (output != null) {
                    StreamCloser.close(output)
                }
                throw e
            }
            StreamCloser.close(input)
            StreamCloser.close(output)
        }
        // Only an error stops here. A file that was already usable and a completed download both
        // go on to the after-actions.
        if (result is ApiError) {
            return result
        }

        // we downloaded the file, after actions not processed yet
        val outFileList = ArrayList<LocusFile>()
        if (afterActions.contains("extract")) {
            // try to unzip
            if (extractListener != null) {
                extractListener.onMessage(0, ResourceStrings.getString(R.string.working))
            }
            val status = ExtractListener(extractListener, outFileList)
            // Files unpacked next to the archive are collected into outFileList through
            // ExtractListener. If an archive yields no files, this is reported as an extraction
            // problem.
            ArchiveUtils.unpack(outFile, outFile.parent!!, status)

            // check if something is loaded
            if (outFileList.isEmpty()) {
                val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
                info.message = ""
                info.title = "Problem during extraction"
                info.throwable = null
                return ApiError(info)
            }
        } else {
            // only downloaded file was requested. Check if it should be deleted
            // or directly displayed
            outFileList.add(outFile)
            // Without extraction, the downloaded file itself is the only result, so 'deleteSource'
            // would remove the file to be used and is rejected.
            if (afterActions.contains("deleteSource")) {
                val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
                info.message = ""
                info.title = "Attempt to delete downloaded file before use"
                info.throwable = null
                return ApiError(info)
            }
        }

        // now we need to do the correct following action. First of all we always need
        // to check basic attributes
        if (outFileList.isEmpty()) {
            val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
            info.message = ""
            info.title = "No files to handle, problem in XML file?"
            info.throwable = null
            return ApiError(info)
        }

        // find POIs and map files
        val mapPaths = ArrayList<String>()
        var hasMaps = false
        var hasPois = false
        var firstMapPath: String? = null
        // Each result file with a path goes into mapPaths, maps included, and is classified. A
        // valid map path sets hasMaps, and the first one becomes firstMapPath. Otherwise a track
        // extension sets hasPois. Otherwise a file under 5242880 bytes is read through
        // ExportTaskHelper, and it counts as POIs when its Counter saw any hits or misses.
        for (f in outFileList) {
            val path = f.path ?: continue
            mapPaths.add(path)

            // check if it's valid map file
            if (MapHelper.isValidMapPath(path)) {
                hasMaps = true
                if (firstMapPath == null) {
                    firstMapPath = path
                }
            } else {
                // check if it's supported importable file
                val isImport = FileExtensions.trackExtensions
                    .firstOrNull { path.endsWith(".$it", true) } != null
                if (isImport) {
                    hasPois = true
                } else {
                    // check only file size. If file is smaller than 5 MB, we will try to read it
                    val isValidSize = f.file.length() < 5 * 1024 * 1024
                    if (isValidSize) {
                        // try to read file
                        val task = ExportTaskHelper(path, 23)
                        val c = task.holder as Counter
                        if (c.hits > 0 || c.misses > 0) {
                            hasPois = true
                        }
                    }
                }
            }
        }

        // delete downloaded source, if desired
        if (afterActions.contains("extract") || afterActions.contains("deleteSource")) {
            // Deletion comes after classification. Because 'deleteSource' without 'extract' has
            // already returned an error, this only runs with 'extract' and removes the downloaded
            // archive.
            app.file.FileUtils.deleteQuietly2(outFile, true)
        }

        // reset map state
        if (afterActions.contains("refreshMap") || afterActions.contains("refreshMaps") || hasMaps) {
            // The map state is reset on either refresh keyword or whenever a valid map file
            // arrived.
            MapHelper.resetMapState()
        }

        // do extra actions
        when {
            // 'importData' is checked before 'displayData', so only one of them runs. Import
            // schedules SettingsAction with every result path and fails when no file counted as
            // importable.
            afterActions.contains("importData") -> {
                if (hasPois) {
                    ThreadUtils.delayedTaskInThread(0L, SettingsAction(1, mapPaths))
                } else {
                    val info = ResultInfo(12569, 4, null, com.dradenia.android.library.logger.Logger.c())
                    info.message = ""
                    info.title = "Downloaded file cannot be imported"
                    info.throwable = null
                    return ApiError(info)
                }
            }

            // Display prefers importing POIs. Otherwise the first map is requested in
            // silent-center mode; firstMapPath is non-null whenever hasMaps is true. With neither,
            // nothing is shown and the method still succeeds.
            afterActions.contains("displayData") -> {
                if (hasPois) {
                    // open import of the downloaded file
                    val task = ProfileImportTask(outFile, 1)
                    ThreadUtils.delayedTaskInThread(0L, task)
                } else if (hasMaps) {
                    MapHelper.requestMapByPath(
                        ServiceHelpers.getMainTaskQueue(),
                        firstMapPath!!,
                        NotifyMode.SILENT_CENTER
                    )
                }
            }
        }

        return ApiSuccess(Unit)
    }

    /**
     * Check correctness of this action.
     *
     * @return `true` if action is correct
     */
    override fun isValid(showToast: Boolean): Boolean {
        // source is checked with isEmpty, while dest uses isBlank. The source setter already
        // refuses blank values, so an empty source here means it was never set.
        if (source.isEmpty()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "isCorrect(), 'source' is empty", null)
            }
            // The toast is shown only when showToast is true. The result is false either way.
            if (showToast) {
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.message = "download: 'source' is empty"
                toast.show(0L)
                return false
            }
            return false
        }
        if (dest.isBlank()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "isCorrect(), 'dest' is empty", null)
            }
            if (showToast) {
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.message = "download: 'dest' is empty"
                toast.show(0L)
            }
            return false
        }
        return true
    }

    /**
     * Apply this objects content into current serializer.
     */
    override fun applyTo(obj: Serializer) {
        // start root tag
        obj.apply {
            // extra must be an XmlSerializer, because the tags are written directly while
            // writeValue and writeAttribute come from the serializer receiver.
            val xml = extra as XmlSerializer
            xml.startTag(null, "download")

            // append optional name and description
            if (name.hasText()) {
                writeValue("name", name)
            }
            if (description.hasText()) {
                writeValue("desc", description)
            }

            // append source
            xml.startTag(null, "source")
            // Size, date and timeout attributes are written right after the 'source' start tag and
            // before its text, as XmlSerializer requires attributes before content. Values of zero
            // or less are omitted.
            if (expectedSize > 0) {
                writeAttribute("size", expectedSize.toString())
            }
            if (modifiedDate > 0) {
                // The date is formatted with CoordUtils.fileNameFormat, so reading it back needs
                // the same pattern.
                val date = CoordUtils.fileNameFormat.format(Date(modifiedDate))
                writeAttribute("date", date)
            }
            if (timeout > 0) {
                writeAttribute("timeout", timeout.toString())
            }
            xml.text(source)
            xml.endTag(null, "source")

            // append destination
            writeValue("dest", dest)

            // append 'after' attributes if present
            if (afterActions.isNotEmpty()) {
                // After-actions are joined with '|', the separator addAfterActions splits on, so
                // ["extract", "refreshMap"] becomes "extract|refreshMap".
                buildString {
                    afterActions.forEach {
                        if (isNotEmpty()) {
                            append("|")
                        }
                        append(it)
                    }
                }.also {
                    writeValue("after", it)
                }
            }

            // finish root tag
            xml.endTag(null, "download")
        }
    }
}
