package app.mime

import android.webkit.MimeTypeMap
import java.util.Locale

/** MIME types of files. */
object MimeTypes {

    /** Fallback for a name without a known extension. */
    const val BINARY = "application/octet-stream"

    /** MIME type by the extension of [name], e.g. "image/jpeg" for "a.JPG"; [BINARY] when unknown. */
    @JvmStatic
    fun fromFileName(name: String): String {
        val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext.isEmpty()) return BINARY
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: BINARY
    }
}
