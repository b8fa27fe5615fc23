package app.limits

import app.support3.AppUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies streams in chunks and reports the progress to an optional listener. Streams are not closed.
 */
object StreamCopier {

    private const val BUFFER_SIZE = 8192

    /**
     * Copy everything from [input] to [output]. After every chunk the [listener] gets the chunk size and
     * the bytes copied so far, and may stop the copy by its [AppUtils.canRetry]. At the end it learns
     * whether the copy was stopped.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream?, listener: AppUtils?) {
        // Callers may hold the output in a nullable variable; a missing output fails here.
        val out = output!!
        val buffer = ByteArray(BUFFER_SIZE)
        var total = 0L
        var interrupted = false
        while (true) {
            val read = input.read(buffer)
            if (read < 0) {
                break
            }
            out.write(buffer, 0, read)
            total += read
            if (listener != null) {
                listener.updateTimestamp(read, total)
                if (listener.canRetry()) {
                    interrupted = true
                    break
                }
            }
        }
        out.flush()
        listener?.onVisibilityChanged(interrupted)
    }

    /**
     * Read the stream, or only its first [maxLength] bytes (a file's header, for example).
     *
     * @param maxLength limit of bytes, 0 or less for no limit
     * @return content, cut to [maxLength] bytes when the stream is longer
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readBytes(maxLength: Int, input: InputStream): ByteArray? {
        val output = ByteArrayOutputStream()
        val limit = if (maxLength > 0) CountLimitListener(maxLength) else null
        copy(input, output, limit)
        if (limit != null && limit.canRetry()) {
            return output.toByteArray().copyOf(maxLength)
        }
        return output.toByteArray()
    }

    /**
     * Read the whole stream as UTF-8 text.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readText(input: InputStream): String {
        return String(readBytes(0, input)!!, Charsets.UTF_8)
    }
}
