package resolve

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.webkit.MimeTypeMap
import androidx.core.graphics.drawable.toBitmap
import items.ListItem
import java.util.Locale

/**
 * Helpers around the activities that can handle an intent.
 */
object ResolveUtils {

    /**
     * MIME type that belongs to the extension of the given link or path; an empty text when the
     * extension is missing or not known.
     */
    @JvmStatic
    fun getMimeType(url: String): String {
        var extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension.isNullOrEmpty()) {
            // links with characters that the helper above refuses (e.g. spaces)
            val name = url.substringAfterLast('/')
            val dot = name.lastIndexOf('.')
            extension = if (dot >= 0) name.substring(dot + 1) else ""
        }
        if (extension.isEmpty()) {
            return ""
        }
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension.lowercase(Locale.ROOT)) ?: ""
    }

    /**
     * List entry for the resolved activity: its label and its icon as a bitmap.
     */
    @JvmStatic
    fun createItem(pm: PackageManager, info: ResolveInfo): ListItem {
        val label = info.loadLabel(pm)
        val icon = info.loadIcon(pm)?.toBitmap()
        return ListItem(label, icon)
    }
}
