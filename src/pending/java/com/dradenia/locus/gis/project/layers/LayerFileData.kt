package com.dradenia.locus.gis.project.layers

import background.BackgroundRunner
import app.contentprovider.CacheFileHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.fileimport.FileImporter
import app.location3.FileUtils
import app.filewatch.FileWatchListener
import app.filewatch.WatcherRegistry
import app.gis.imports2.IconMode
import app.gis.imports2.ImportSession
import app.gis.imports2.ViewCenterMode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listitem.ListItemParams
import locus.api.objects.extra.Location
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.project.events.LayerFileDataChangedEvent
import app.common2.LayerFileUpdateTask
import app.common2.LayerFlag
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.reflect.ReflectedMethod
import app.colors.ButtonStyle
import app.util4.AppUtils

/**
 * Only id is a constructor property, so the generated members and the overridden equals depend on
 * id alone.
 */
@Root(strict = false)
data class LayerFileData(
    @field:Element(name = XML_TAG_FILE) override var id: String = ""
) : ALayerData(id, LayerFlag.FILE_DATA), FileWatchListener {

    /**
     * Internal variable only.
     */
    private var cachedFile: File? = null

    /**
     * File where this layers comes from.
     */
    private var fileSource: File? = null

    /**
     * Runs after a watch event: on the IO dispatcher it re-prepares the layer from fileSource and
     * reloads it. If fileSource is null or preparing fails, nothing is loaded.
     */
    private val loaderTask = ReflectedMethod<File>(1000, { _ ->
        CoroutineScope(Dispatchers.IO).launch {
            // eventually prepare latest version of source file
            val source = fileSource ?: return@launch
            if (!prepareFileData(source)) {
                return@launch
            }

            // true loads on the current coroutine thread, which is already off the caller.
            setLayerEnabled(true)
        }
    })

    /**
     * Specialized constructor.
     * @param fileOrig source file to project into layer
     * @param project project where layer would be stored
     */
    @Suppress("unused")
    constructor(fileOrig: File, project: Project) : this("") {
        // project must be set first because prepareFileData dereferences it.
        this.project = project
        prepareFileData(fileOrig)
    }

    /**
     * Prepares internal file data (copy file to project data folder or reset link to it)
     * and saves path to source file into local variable.
     * @param fileSrc source file we want to use for this layer.
     */
    private fun prepareFileData(fileSrc: File): Boolean {
        // A missing source removes the project copy and reports failure; id is left unchanged.
        if (!fileSrc.exists()) {
            // file does not exist .. need to clear
            val category = LogCategory.DEFAULT
            // 3 is the debug level
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "prepareFileData($fileSrc), file does not exists")
            }
            FileUtils.deleteQuietly(getFile(), true)
            return false
        }

        // get destination file
        val dstFile = if (fileSrc.absolutePath.startsWith(project!!.getFileDataDir().absolutePath)) {
            // file is already under project dir - nothing to do
            fileSrc
        } else {
            // file is located outside project dir - copy to project data files
            val fileTarget = File(project!!.getFileDataDir(), fileSrc.name)
            // check if it's not needed to copy file
            if (!(FileUtils.isValidFile(fileTarget) && AppUtils.computeMd5(fileSrc) == AppUtils.computeMd5(fileTarget))) {
                // Copies only when the target is not a valid file or its MD5 differs. The target
                // keeps the source name, so same-named sources from different folders share one
                // project file.
                FileUtils.copyFileVerified(fileSrc, fileTarget)
            }
            fileTarget
        }

        // check if copying or pointing was successful
        if (!dstFile.exists()) {
            // The copy or the source under the project dir is missing, so a short warning toast is
            // shown.
            val text = ResourceStrings.getString(R.string.problem_with_file_X, fileSrc.name)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
            toast.text = text
            toast.show(0L)
            return false
        }

        // copying was successful, set latest information
        setFile(dstFile.name)
        // setFile runs first and, with a project set, disables the layer. That re-registers
        // watching for the previous fileSource before the new one is stored.
        this.fileSource = fileSrc
        return true
    }

    /**
     * Called when layer should be disabled.
     */
    private fun setLayerDisabled() {
        // remove layer from map
        ServiceHelpers.getSyncHandler().removeItem(getLayerMapItemName(project!!))

        // update watching of source file
        fileSource?.let { file ->
            WatcherRegistry.registerLayerFile(this, file)
        }

        // dispatch global event for data change notification
        EventDispatcher.getDefault().post(LayerFileDataChangedEvent(this))
    }

    /**
     * Called when layer should be enabled.
     * @param sync if data should be loaded on current thread
     */
    private fun setLayerEnabled(sync: Boolean) {
        // start watching for changes on background
        fileSource?.let { file ->
            val parent = file.parentFile
            // Without a parent directory nothing is watched, but the file is still imported below.
            if (parent == null) {
                val category = LogCategory.DEFAULT
                // 5 is the warning level
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null),
                        "startWatching($file, ${getWatchEvents()}), unable to detect parent",
                        null
                    )
                }
            } else {
                // The layer is added both through addListener and to the listeners list before the
                // observer is refreshed.
                WatcherRegistry.observerFor(parent).apply {
                    addListener(file, this@LayerFileData, false)
                    listeners.add(Pair(file, this@LayerFileData))
                    refresh()
                }
            }
        }

        // load merge data
        val paths = arrayOf(getFile().absolutePath)
        // The import runs as a background, silent session that neither moves the map nor creates
        // icons, and skips items already present.
        val callback = LayerFileUpdateTask(this)
        val options = ImportSession().apply {
            importFiles(paths)
            processInBackground = true
            silent = true
            viewMode = ViewCenterMode.NO
            iconMode = IconMode.NO
            skipExisting = true
        }
        val importer = FileImporter()
        // sync imports on the caller's thread; otherwise the import is handed to BackgroundRunner.
        if (sync) {
            FileImporter.performImport(options, callback, importer)
        } else {
            BackgroundRunner.launch {
                FileImporter.performImport(options, callback, importer)
            }
        }
    }

    /**
     * Delete layer data from file system.
     */
    fun delete() {
        // remove physical file
        FileUtils.deleteQuietly(getFile(), true)
    }

    /**
     * Two layers are equal when they point to the same file id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayerFileData) return false

        if (id != other.id) return false
        return true
    }

    override fun fillListData(project: Project, data: ListItemParams) {
        data.setTitle(title)
        data.extra = CacheFileHelper.loadBitmap(id, ButtonStyle.DEFAULT)
    }

    override val bBox: Array<Location>?
        get() {
            // Returns null while the layer's map item is not on the map.
            val mi = ServiceHelpers.getSyncHandler().getItem(getLayerMapItemName(project!!)) ?: return null
            // Initializes lazily so that bounds are available.
            if (!mi.initialized) {
                mi.initialize()
            }

            val mb = mi.bounds
            // Empty or degenerate bounds, such as a single point with zero width, give no box.
            if (mb == null || mb.height() == 0.0 || mb.width() == 0.0) {
                return null
            }

            // First location is min (bottom, left) and second is max (top, right), matching the
            // bBox contract.
            return arrayOf(
                Location(mb.bottom, mb.left),
                Location(mb.top, mb.right)
            )
        }

    fun getFile(): File {
        // Cached until setFile clears it; needs project to be set.
        if (cachedFile == null) {
            cachedFile = File(project!!.getFileDataDir(), id)
        }
        return cachedFile!!
    }

    override val title: String
        // data are grouped by layer (file) name
        get() = FileUtils.getFileName(id)

    /**
     * Version 1 added the source path after id.
     */
    override fun getVersion(): Int = 1

    override fun getWatchEvents(): Array<Int> {
        return WatcherRegistry.WATCH_EVENTS
    }

    /**
     * Needs a non-blank id and a project copy that FileUtils reports as available.
     */
    override val isValid: Boolean
        get() = id.isNotBlank() && FileUtils.isValidFile(getFile())

    override fun loadToMap(project: Project, load: Boolean, sync: Boolean) {
        if (load) {
            // eventually recalculate file data
            if (FileUtils.isValidFile(fileSource)) {
                // prepare file for being used
                if (!prepareFileData(fileSource!!)) {
                    // preparing file was not successful
                    return
                }
            }
            // When fileSource is not a valid file, preparation is skipped and the existing project
            // copy is loaded.
            setLayerEnabled(sync)
        } else {
            setLayerDisabled()
        }
    }

    /**
     * Callback that watched file was changed.
     *
     * @param fileChanged File that status was changed
     * @param event Event value (create, modify or delete)
     */
    override fun onEvent(fileChanged: File, event: Int) {
        // Change events are handed to loaderTask instead of reloading directly.
        loaderTask.schedule(fileChanged)
    }

    override fun readObject(version: Int, dr: ObjectReader) {
        id = dr.readString()

        // read source file
        if (version >= 1) {
            // Version 0 data has no source path.
            val path = dr.readString()
            // blank path keeps current source file
            if (!path.isBlank()) {
                fileSource = File(path)
            }
        }
    }

    /**
     * Reset file layer to obtain data from given file.
     * @param fileName new layer file
     */
    fun setFile(fileName: String) {
        // setLayerDisabled dereferences project, so it is skipped while the layer is not attached.
        if (project != null) {
            // remove layer from handler if changes were made after load
            setLayerDisabled()
        }

        // point to new file
        id = fileName
        // Clears the cache so getFile resolves the new id.
        cachedFile = null
    }

    override fun toString(): String {
        return "LayerFileData(id=$id)"
    }

    override fun writeObject(dw: ObjectWriter) {
        dw.writeString(id)
        // A missing source is written as an empty string, which readObject treats as keeping the
        // current source.
        dw.writeString(fileSource?.absolutePath ?: "")
    }

    companion object {

        const val XML_TAG = "layerDataFile"

        /**
         * Associated XML tag name for layer file.
         */
        private const val XML_TAG_FILE = "file"
    }
}
