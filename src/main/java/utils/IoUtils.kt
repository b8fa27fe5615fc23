package utils

import app.io.StreamCloser
import java.io.Closeable

/** Closing helpers for files and streams. */
object IoUtils {

    /** Closes [closeable]; null is skipped and an error while closing is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        StreamCloser.closeQuietly(closeable)
    }
}
