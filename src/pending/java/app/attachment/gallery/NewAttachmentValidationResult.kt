package app.attachment.gallery

import app.file.LocusFile

/** Data class that holds result of validation check for adding new attachment. */
data class NewAttachmentValidationResult(
    /** Result of the validation. */
    @JvmField val valid: Boolean,
    /** File of the new attachment, if any. */
    @JvmField val file: LocusFile?,
    /** New relative path of the attachment. */
    @JvmField val relativePath: String,
)
