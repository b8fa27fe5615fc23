package app.support3

import android.os.StatFs
import app.location3.FileUtils
import java.io.File

/**
 * Bytes free for the app on the storage that holds [file]; 0 when the path can't be read
 * (StatFs rejects it).
 */
internal fun FileUtils.getFreeSpace(file: File): Long = try {
    StatFs(file.absolutePath).availableBytes
} catch (e: IllegalArgumentException) {
    0L
}
