package app.attachments

import app.media.AppUtils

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
         * Type of the file at [path], by the mime type of its extension (the app's table first, as
         * [AppUtils.mimeTypeByPath] looks it up: audio is tested first, then image, then video);
         * anything else is OTHER.
         */
        @JvmStatic
        fun mediaTypeOf(path: String): AttachmentType {
            val mime = AppUtils.mimeTypeByPath(path) ?: return OTHER
            return when {
                mime.startsWith("audio/") -> AUDIO
                mime.startsWith("image/") -> PHOTO
                mime.startsWith("video/") -> VIDEO
                else -> OTHER
            }
        }
    }
}
