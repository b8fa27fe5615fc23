package com.dradenia.locus.gui.custom.attachments

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.attachments.AttachmentType
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.intent.AppUtils.createDocumentFile
import app.attachment.gallery.AttachmentCallbacks
import serialization.ObjectLoader
import serialization.SerializableObject
import java.io.File
import java.net.URI

/**
 * Media item that holds an attachment together with the flag whether its data exist.
 */
class AttachmentMediaItem() : SerializableObject() {

    // presence of data in media path
    @JvmField
    var exists = false

    // base attachment (url...)
    @JvmField
    var attachment : BaseAttachment = BaseAttachment("", "", "", null, AttachmentType.PHOTO, "")

    /**
     * Flag if attachment is linked to a remote source and not to a local file.
     */
    val isRemote: Boolean get() {
        return attachment.url.contains("://") && !attachment.url.startsWith("file://")
    }

    /**
     * Fills exists from the attachment's url. Local files are looked up through the callbacks, and
     * remote ones are never checked.
     */
    constructor(attachment: BaseAttachment, callbacks: AttachmentCallbacks) : this() {
        this.attachment = attachment

        // check if attachment exists locally
        this.exists = if (!isRemote) {
            // validate existence of this attachment
            val fileUri = callbacks.getFileUri(attachment.url)
            val uriFile = if (fileUri.startsWith("file://")) {
                DocumentFile.fromFile(File(URI(fileUri).path))
            } else {
                // first of all, check if we have Uri reference
                createDocumentFile(Uri.parse(fileUri))
                    ?: DocumentFile.fromFile(File(fileUri))
            }
            // local files are checked the same way as other sources
            when (uriFile.uri.scheme) {
                "file" -> Unit
            }
            // exists is true only when this check passes, and false otherwise.
            if (uriFile.exists()) {
                uriFile.isFile
                true
            } else {
                false
            }
        } else {
            // Remote attachments count as existing without any lookup.
            true
        }
    }

    override fun getVersion(): Int {
        return 0
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        // Read in the same order writeObject writes, so the flag comes before the attachment.
        exists = reader.readBoolean()
        try {
            attachment = ObjectLoader.read(BaseAttachment::class.java, reader)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // 6 is the error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "Failed to read BaseAttachment",
                    e
                )
            }
            // If loading fails, the attachment falls back to the same empty placeholder as the
            // field default, and exists keeps the value already read.
            attachment = BaseAttachment("", "", "", null, AttachmentType.PHOTO, "")
        }
    }

    override fun writeObject(writer: ObjectWriter) {
        // The flag is stored as a single byte, 1 or 0, and read back with readBoolean.
        writer.writeByte(if (exists) 1 else 0)
        attachment.write(writer)
    }

    override fun toString(): String {
        return "AttachmentMediaItem [baseAttachment: $attachment, exists: $exists]"
    }
}
