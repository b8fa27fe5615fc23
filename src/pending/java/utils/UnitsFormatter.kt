package utils

import app.common.AppFormatter

/**
 * Size texts under the name the backup screen's space info calls: [formatSize] writes a size in
 * bytes as [AppFormatter.formatBytes] does with the same flags.
 */
object UnitsFormatter {

    /** [bytes] as text with its unit; [formatter] is this object, passed by the callers. */
    @JvmStatic
    fun formatSize(formatter: UnitsFormatter, bytes: Long, flags: Int): String = AppFormatter.formatBytes(bytes, flags)
}
