/*
 * Receives activity results for PanelAttachments, and kind decides what the result is and where it
 * goes. Kinds 0, 3 and 4 resolve picked ContentProviderItem arrays into the default video, photo
 * or audio folder. Kind 1 adds a picked FileEntry as OTHER, kind 2 finishes a photo capture, and
 * any other kind finishes a video capture. The capture branches treat panel.viewModel.title as the
 * temporary file and description as the final path. Every branch calls FileExtensions.register()
 * before handling files.
 */
package app.attachment.gallery

import androidx.activity.result.ActivityResultCallback
import app.attachments.AttachmentType
import app.contentprovider.CacheFileHelper
import app.contentprovider.ContentProviderItem
import app.location3.FileExtensions
import app.location3.FileUtils
import app.model.FileEntry
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import java.io.File

internal class PanelResultConsumer(
    private val panel: PanelAttachments,
    private val kind: Int): ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val result = result as Array<ContentProviderItem>?
                val fileExtensions = FileExtensions
                fileExtensions.register()
                val dir = panel.owner.getDefaultAttachmentsDirAbsolute(AttachmentType.VIDEO)
                // Each resolved file is added under its absolute path and file name as a VIDEO
                // attachment.
                for (it in CacheFileHelper.resolveFiles(result, File(dir))) {
                    panel.validateAndAddAttachment2(
                        it.absolutePath,
                        it.name,
                        AttachmentType.VIDEO,
                        null)
                }
            }

            1 -> {
                val result = result as FileEntry?
                val fileExtensions = FileExtensions
                fileExtensions.register()
                // A null FileEntry, as when nothing was picked, adds nothing.
                if (result != null) {
                    panel.validateAndAddAttachment2(
                        result.id,
                        result.title,
                        AttachmentType.OTHER,
                        null)
                }
            }

            2 -> {
                val result = result as Boolean
                val fileExtensions = FileExtensions
                fileExtensions.register()
                // True means the camera succeeded. The temporary file at title is either passed to
                // compressPhotoFile and then deleted, or moved to the final path at description.
                if (result) {
                    if (panel.compressPhotoAttachments) {
                        panel.compressPhotoFile(panel.viewModel.title)
                        File(panel.viewModel.title)
                            .delete()
                    } else {
                        FileUtils.moveFile(
                            File(panel.viewModel.title),
                            File(panel.viewModel.description))
                    }
                    val filePathFromUrl = panel.viewModel.description
                    // Unlike picked photos in kind 3, a captured photo is added with true as the
                    // last argument.
                    panel.addTakenPhoto(
                        filePathFromUrl,
                        FileUtils.getFileName(filePathFromUrl),
                        true)
                }
            }

            3 -> {
                val result = result as Array<ContentProviderItem>?
                val fileExtensions = FileExtensions
                fileExtensions.register()
                val dir = panel.owner.getDefaultAttachmentsDirAbsolute(AttachmentType.PHOTO)
                // Picked photos go through addTakenPhoto rather than validateAndAddAttachment2,
                // with false as the last argument.
                for (it in CacheFileHelper.resolveFiles(result, File(dir))) {
                    panel.addTakenPhoto(
                        it.absolutePath,
                        it.name,
                        false)
                }
            }

            4 -> {
                val result = result as Array<ContentProviderItem>?
                val fileExtensions = FileExtensions
                fileExtensions.register()
                val dir = panel.owner.getDefaultAttachmentsDirAbsolute(AttachmentType.AUDIO)
                for (it in CacheFileHelper.resolveFiles(result, File(dir))) {
                    panel.validateAndAddAttachment2(
                        it.absolutePath,
                        it.name,
                        AttachmentType.AUDIO,
                        null)
                }
            }

            else -> {
                // The Boolean is cast but not consulted; success is judged by whether the
                // temporary file at viewModel.title exists.
                result as Boolean
                val fileExtensions = FileExtensions
                fileExtensions.register()
                val file = File(panel.viewModel.title)
                if (file.exists()) {
                    // The temporary file is moved to the final path, and that path is then added
                    // as a VIDEO attachment named after its file name.
                    FileUtils.moveFile(
                        file,
                        File(panel.viewModel.description))
                    val filePathFromUrl = panel.viewModel.description
                    panel.validateAndAddAttachment2(
                        filePathFromUrl,
                        FileUtils.getFileName(filePathFromUrl),
                        AttachmentType.VIDEO,
                        null)
                }
            }
        }
    }

}
