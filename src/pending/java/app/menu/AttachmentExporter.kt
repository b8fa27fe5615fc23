package app.menu

import app.attachments.AttachmentType
import app.dispatch9.TaskDispatcher
import app.attachment.gallery.AccessMode
import app.attachment.gallery.AttachmentChange
import app.location3.FileUtils
import app.attachment.AttachmentUtils as MediaFiles
import app.errors.ErrorReporter
import utils.AppState
import layers.ProjectLayers
import attributepanel.ActionItem as EditMode
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.core.getProjectManager
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import java.io.File
import java.util.Date

/**
 * Synchronizes attachments of the track recording screen or of the item detail screen.
 */
class AttachmentExporter private constructor(
        private val mode: Int,
        private val target: Any,
        id: String?
) : TaskDispatcher(id) {

    /**
     * Construct [AttachmentExporter] for [TrackRecordingFragment].
     */
    constructor(fragment : TrackRecordingFragment) : this(MODE_TRACK_RECORDING, fragment, run {
        (AppState.mainActivity as MainActivityGis).getProjectManager()
        // The dispatcher id is the id of the active layer, or null when no layer is active.
        ProjectLayers.getActiveLayer()?.id
    })

    /**
     * Construct [AttachmentExporter] for [ItemDbDetailsActivity].
     */
    constructor(activity : ItemDbDetailsActivity, baseDir : String) : this(MODE_DB_ITEM_DETAIL, activity, baseDir)

    /**
     * Get access mode by which synchronization of Attachments is done.
     *
     * @return mode of synchronization
     */
    override fun getAccessMode(): AccessMode {
        return AccessMode.HYBRID_MODE
    }

    /**
     * Notification about change in specified path.
     *
     * @param path path to source
     * @param change type of change
     */
    override fun notifyChange(path: String, change: AttachmentChange) {
        // mode is fixed by the constructor used, so target always has the type cast to in each
        // branch.
        when (mode) {
            MODE_DB_ITEM_DETAIL -> {
                val activity = target as ItemDbDetailsActivity
                // Changes are confirmed only in normal edit mode; in any other edit mode the
                // notification changes nothing.
                if (activity.editMode == EditMode.NORMAL) {
                    activity.confirmChanges2( true)
                }
            }

            MODE_TRACK_RECORDING -> {
                val fragment = target as TrackRecordingFragment
                // dbFile is the media file derived from path, and cacheFiles is the file at path
                // itself; DELETE removes both.
                val dbFile = MediaFiles.toMediaFile(path)
                val cacheFiles = File(path)

                when (change) {
                    AttachmentChange.ADD -> {
                        // The new attachment is built from path, of the media type its file has; when it yields no
                        // bytes, nothing is written.
                        val attachNew = BaseAttachment("", path, "", Date(), AttachmentType.mediaTypeOf(path), "")
                        attachNew.asBytes?.let {
                            FileUtils.saveBytes(it, dbFile, false)
                        }
                    }

                    AttachmentChange.UPDATE -> {

                        // go through attachments edited in the panel
                        val panelAttachments = fragment.panelAttachments
                        // Only edited attachments whose url equals path are written. If several
                        // match, each overwrites dbFile in turn, so the last one wins.
                        for (att in panelAttachments.editedAttachments) {

                            // get attachment URL
                            val attUrl = att.url

                            // get correct photo
                            if (attUrl == path) {
                                // write bytes to file
                                val aBytes = att.asBytes
                                aBytes?.let {
                                    FileUtils.saveBytes(it, dbFile, false)
                                }
                            }
                        }
                    }

                    AttachmentChange.DELETE -> {
                        // remove both files
                        FileUtils.deleteQuietly(dbFile, true)
                        FileUtils.deleteQuietly(cacheFiles, true)
                    }

                    else -> {
                        // Any other change kind is reported and leaves both files untouched.
                        ErrorReporter.report()
                    }
                }
            }
        }
    }

    companion object {

        // export for track recording
        private const val MODE_TRACK_RECORDING = 0

        // export for db item detail
        private const val MODE_DB_ITEM_DETAIL = 1
    }
}
