package app.media

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.ResourceStrings
import app.limits.MimeGroup
import app.limits.NameWithArgs
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import java.util.Locale

/**
 * MIME types of the groups in [MimeGroup], each with the file extensions that carry it (the first
 * extension is the usual one), and look-ups by type, path or extension; also registering broadcast
 * receivers on the application context.
 */
object AppUtils {

    private val types: Map<MimeGroup, List<NameWithArgs>> = mapOf(
        MimeGroup.AUDIO to listOf(
            NameWithArgs("audio/mpeg", "mp3", "mpga"),
            NameWithArgs("audio/mp4", "m4a"),
            NameWithArgs("audio/aac", "aac"),
            NameWithArgs("audio/ogg", "ogg", "oga", "opus"),
            NameWithArgs("audio/x-wav", "wav"),
            NameWithArgs("audio/wav", "wav"),
            NameWithArgs("audio/amr", "amr"),
            NameWithArgs("audio/3gpp", "3gp", "3ga"),
            NameWithArgs("audio/flac", "flac"),
            NameWithArgs("audio/midi", "mid", "midi"),
        ),
        MimeGroup.DOCUMENT to listOf(
            NameWithArgs("application/pdf", "pdf"),
            NameWithArgs("text/plain", "txt"),
            NameWithArgs("text/csv", "csv"),
            NameWithArgs("text/html", "html", "htm"),
            NameWithArgs("application/rtf", "rtf"),
            NameWithArgs("application/msword", "doc"),
            NameWithArgs("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx"),
            NameWithArgs("application/vnd.ms-excel", "xls"),
            NameWithArgs("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx"),
            NameWithArgs("application/vnd.ms-powerpoint", "ppt"),
            NameWithArgs("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx"),
            NameWithArgs("application/vnd.oasis.opendocument.text", "odt"),
            NameWithArgs("application/vnd.oasis.opendocument.spreadsheet", "ods"),
        ),
        MimeGroup.IMAGE to listOf(
            NameWithArgs("image/jpeg", "jpg", "jpeg"),
            NameWithArgs("image/png", "png"),
            NameWithArgs("image/gif", "gif"),
            NameWithArgs("image/bmp", "bmp"),
            NameWithArgs("image/webp", "webp"),
            NameWithArgs("image/heic", "heic"),
            NameWithArgs("image/heif", "heif"),
            NameWithArgs("image/tiff", "tif", "tiff"),
            NameWithArgs("image/svg+xml", "svg"),
        ),
        MimeGroup.VIDEO to listOf(
            NameWithArgs("video/mp4", "mp4", "m4v"),
            NameWithArgs("video/3gpp", "3gp"),
            NameWithArgs("video/webm", "webm"),
            NameWithArgs("video/x-matroska", "mkv"),
            NameWithArgs("video/quicktime", "mov"),
            NameWithArgs("video/x-msvideo", "avi"),
            NameWithArgs("video/mpeg", "mpeg", "mpg"),
        ),
    )

    /** The MIME types of the group, each with its extensions. */
    @JvmStatic
    fun getMimeTypesByGroup(group: MimeGroup): List<NameWithArgs> = types[group] ?: emptyList()

    /**
     * Whether [value] belongs to the group. [value] may be a MIME type ("image/png"), a file path
     * or name ("/a/b.png") or a bare extension ("PNG", ".png"); case is ignored.
     */
    @JvmStatic
    fun isMimeTypeInGroup(value: String, group: MimeGroup): Boolean {
        val groupTypes = getMimeTypesByGroup(group)
        if (groupTypes.any { it.name.equals(value, ignoreCase = true) }) {
            return true
        }
        val ext = extensionOf(value)
        if (ext.isEmpty()) {
            return false
        }
        return groupTypes.any { type -> type.args.any { it == ext } }
    }

    /**
     * MIME type of the file by the extension of its path or name, from the groups above first and
     * then from the system table. Null when the extension is unknown or missing.
     */
    @JvmStatic
    fun mimeTypeByPath(path: String?): String? {
        findMimeType(path)?.let { return it.name }
        val ext = if (path.isNullOrBlank()) "" else extensionOf(path)
        return if (ext.isEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    /** MIME type of the file by its path or name (see [mimeTypeByPath]); the wildcard type when unknown. */
    @JvmStatic
    fun getMimeTypeByPath2(path: String?): String = mimeTypeByPath(path) ?: "*/*"

    /**
     * The MIME type, with its extensions, that the extension of the path, name or URL [path] has in
     * the groups above; null when the extension is missing or in none of them.
     */
    @JvmStatic
    fun findMimeType(path: String?): NameWithArgs? {
        if (path.isNullOrBlank()) {
            return null
        }
        val ext = extensionOf(path)
        if (ext.isEmpty()) {
            return null
        }
        for (group in MimeGroup.ALL) {
            getMimeTypesByGroup(group).firstOrNull { type -> type.args.any { it == ext } }?.let {
                return it
            }
        }
        return null
    }

    /**
     * Registers [receiver] on the application context for the one [action] (called once per action
     * adds to its actions). Only the system and the app can send to it.
     */
    @JvmStatic
    fun registerReceiverCompat(receiver: BroadcastReceiver, action: String) {
        ContextCompat.registerReceiver(
            ResourceStrings.getContext(), receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /** Unregisters [receiver] (from all its actions); one that is not registered is ignored. */
    @JvmStatic
    fun unregisterReceiverQuietly(receiver: BroadcastReceiver) {
        try {
            ResourceStrings.getContext().unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    /**
     * The view model factory of a Hilt fragment: view models that Hilt injects come from the
     * fragment's component, any other from [delegateFactory].
     */
    @JvmStatic
    fun createViewModel(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory)

    /** Same as [createViewModel]. */
    @JvmStatic
    fun createViewModelFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        createViewModel(fragment, delegateFactory)

    /**
     * Packed text unit (as Compose's TextUnit): the unit [type] in the upper 32 bits (0 unspecified,
     * 1 sp, 2 em), the bits of [value] in the lower 32.
     */
    @JvmStatic
    fun packFloatBits(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    /** Lower-case extension of a path or name ("a/b.PNG" gives "png"); a bare "png" gives itself. */
    private fun extensionOf(value: String): String {
        val name = value.substring(maxOf(value.lastIndexOf('/'), value.lastIndexOf('\\')) + 1)
        val dot = name.lastIndexOf('.')
        return (if (dot >= 0) name.substring(dot + 1) else name).lowercase(Locale.ROOT)
    }
}
