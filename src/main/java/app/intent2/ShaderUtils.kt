package app.intent2

import android.util.Log
import java.io.IOException
import java.io.InputStream

/**
 * Helpers for loading the shader sources that ship as resources of the app.
 */
object ShaderUtils {

    private const val TAG = "Shaders"

    /**
     * Writes the message to the system log; level 0 is an error, 1 a warning, 2 a message and
     * 3 (or more) debug output.
     */
    @JvmStatic
    fun log(level: Int, message: String) {
        val priority = when (level) {
            0 -> Log.ERROR
            1 -> Log.WARN
            2 -> Log.INFO
            else -> Log.DEBUG
        }
        Log.println(priority, TAG, message)
    }

    /**
     * The whole content of the stream as UTF-8 text; the stream is not closed. A null stream (a
     * resource that does not exist) throws IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStream(stream: InputStream?): String {
        if (stream == null) {
            throw IOException("resource not found")
        }
        return stream.bufferedReader(Charsets.UTF_8).readText()
    }
}
