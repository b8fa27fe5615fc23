package app.streams

import app.common.AppContext
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks files that the app carries zipped in its assets.
 */
object StreamCloser {

    /**
     * Writes the entry called [fileName] of the zip asset at [assetPath] into [destDir] under the
     * same name. A missing entry writes nothing; a failure to read or write is thrown.
     */
    @JvmStatic
    fun extractAsset(destDir: File, assetPath: String, fileName: String) {
        destDir.mkdirs()
        ZipInputStream(AppContext.app.assets.open(assetPath)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                if (entry.isDirectory || entry.name.substringAfterLast('/') != fileName) {
                    continue
                }
                FileOutputStream(File(destDir, fileName)).use { output -> zip.copyTo(output) }
                return
            }
        }
    }
}
