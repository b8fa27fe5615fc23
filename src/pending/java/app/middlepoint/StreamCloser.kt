package app.middlepoint

import app.common.AppContext
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream

/**
 * Files bundled in the assets of the application: listing them, copying them out, and closing
 * the streams used for it.
 */
object StreamCloser {

    /** Paths (relative to the assets) of the files in the assets directory [dir]. */
    @JvmStatic
    fun listAssets(dir: String): List<String> =
        AppContext.app.assets.list(dir).orEmpty().map { "$dir/$it" }

    /** Copies the asset at [assetPath] into [destDir] under its own file name. */
    @JvmStatic
    fun copyAsset(destDir: File, assetPath: String) {
        destDir.mkdirs()
        val target = File(destDir, assetPath.substringAfterLast('/'))
        AppContext.app.assets.open(assetPath).use { input ->
            FileOutputStream(target).use { output -> input.copyTo(output) }
        }
    }

    /** Same as [copyAsset], under the name TimeZoneMapper calls. */
    @JvmStatic
    fun copyFromAssets(destDir: File, assetPath: String) = copyAsset(destDir, assetPath)

    /** Closes [closeable], ignoring a failure and a null. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: Exception) {
        }
    }

    /** The application context the assets are read through. */
    @JvmStatic
    fun getContext(): android.content.Context = AppContext.app

    /** Whether [location] is set and holds valid coordinates, as [app.geo.StreamCloser.isValid]. */
    @JvmStatic
    fun isValid(location: locus.api.objects.extra.Location?): Boolean = app.geo.StreamCloser.isValid(location)
}
