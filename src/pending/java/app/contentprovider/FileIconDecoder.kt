package app.contentprovider

import android.graphics.Bitmap
import app.colors.ButtonStyle

/** Icons of files by their extension; hands on to [CacheFileHelper.getFileIcon]. */
object FileIconDecoder {

    /** The (cached) icon for the file name or extension [ext] (".gpx") drawn in [style]. */
    @JvmStatic
    fun decodeBitmap(ext: String, style: ButtonStyle): Bitmap = CacheFileHelper.getFileIcon(ext, style)
}
