package app.paths

import android.net.Uri

/** Conversions between attachment urls and file system paths. */
object PathUtils {

    /**
     * File system path of [url]: a "file:" url gives its decoded path, anything else is taken as
     * a path already.
     */
    @JvmStatic
    fun toFilePath(url: String): String {
        if (url.startsWith("file:", ignoreCase = true)) {
            return Uri.parse(url).path ?: url.substringAfter(':')
        }
        return url
    }
}
