package app.checksum

import app.util4.AppUtils
import java.io.File

/**
 * Checksums of file content.
 */
object ChecksumUtils {

    /** MD5 of the content of [fileInput] as 32 lowercase hex digits, or null when it can't be read. */
    @JvmStatic
    fun computeMd5(fileInput: File): String? = AppUtils.computeMd5(fileInput)
}
