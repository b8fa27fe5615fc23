package app.contentprovider

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Environment
import androidx.core.content.ContextCompat
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The directories that a file provider shares: the paths file named by the provider's
 * "android.support.FILE_PROVIDER_PATHS" meta-data, read the way the file provider reads it. Each
 * root is stored under its name and resolved to a canonical directory.
 *
 * @property authority authority of the provider
 * @property roots shared directories by their names
 */
class FileProviderPaths(
    val authority: String,
    val roots: Map<String, File>
) {

    companion object {

        private const val META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS"

        /**
         * Reads the paths of the provider with the given authority, declared in the app's
         * manifest. Throws IllegalArgumentException when no such provider or no paths file is
         * declared.
         */
        @JvmStatic
        fun getPathStrategy(context: Context, authority: String): FileProviderPaths {
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
            val parser = info.loadXmlMetaData(context.packageManager, META_DATA_FILE_PROVIDER_PATHS)
                ?: throw IllegalArgumentException("Missing $META_DATA_FILE_PROVIDER_PATHS meta-data")
            val roots = LinkedHashMap<String, File>()
            parser.use {
                while (true) {
                    val type = it.next()
                    if (type == XmlPullParser.END_DOCUMENT) {
                        break
                    }
                    if (type != XmlPullParser.START_TAG) {
                        continue
                    }
                    val base = baseDirectory(context, it.name) ?: continue
                    val name = it.getAttributeValue(null, "name")
                    if (name.isNullOrEmpty()) {
                        throw IllegalArgumentException("Name must not be empty")
                    }
                    val path = it.getAttributeValue(null, "path")
                    val dir = if (path.isNullOrEmpty()) base else File(base, path)
                    roots[name] = dir.canonicalFile
                }
            }
            return FileProviderPaths(authority, roots)
        }

        /** Directory that a paths element stands for; null for an unknown element. */
        private fun baseDirectory(context: Context, tag: String): File? {
            return when (tag) {
                "root-path" -> File("/")
                "files-path" -> context.filesDir
                "cache-path" -> context.cacheDir
                "external-path" -> Environment.getExternalStorageDirectory()
                "external-files-path" -> ContextCompat.getExternalFilesDirs(context, null).firstOrNull()
                "external-cache-path" -> ContextCompat.getExternalCacheDirs(context).firstOrNull()
                "external-media-path" -> context.externalMediaDirs.firstOrNull()
                else -> null
            }
        }

        private inline fun <R> XmlResourceParser.use(block: (XmlResourceParser) -> R): R =
            try {
                block(this)
            } finally {
                close()
            }
    }
}
