package app.attachments

import android.webkit.MimeTypeMap

/**
 * Kind of a file attached to a point. The ordinal is the id stored in serialized attachments.
 */
enum class AttachmentType {
    PHOTO,
    VIDEO,
    AUDIO,
    OTHER;

    companion object {
        /** Types by their stored id (the ordinal). */
        @JvmField
        val byId: Map<Byte, AttachmentType> = entries.associateBy { it.ordinal.toByte() }

        /**
         * Type of the file at [path], by the mime type of its extension: audio is tested first, then
         * image, then video; anything else is OTHER.
         */
        @JvmStatic
        fun mediaTypeOf(path: String): AttachmentType {
            val ext = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: return OTHER
            return when {
                mime.startsWith("audio/") -> AUDIO
                mime.startsWith("image/") -> PHOTO
                mime.startsWith("video/") -> VIDEO
                else -> OTHER
            }
        }
    }
}
