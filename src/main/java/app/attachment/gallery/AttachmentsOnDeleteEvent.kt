/*
 * Carries an attachment's full URL and whether its file should also be deleted.
 */
package app.attachment.gallery

data class AttachmentsOnDeleteEvent(
    @JvmField val attachmentUrlFull: String,
    @JvmField val deleteFile: Boolean,
)
