@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.collections2

import java.io.File
import java.io.InputStream
import wms.WmsProviderFactory

// Helpers of this package under the names that Java callers use.

/** The WMS provider manager; see [getFeatureFlags]. */
fun getWmsManager(): WmsProviderFactory = getFeatureFlags()

/** Index of the name in [values], case ignored, or -1; see [indexOfIgnoreCase]. */
fun indexOfPrefix(text: String, values: Array<String>): Int = indexOfIgnoreCase(text, values)

/** Whether the out-of-memory dump is recent enough to keep; see [isRecentOomDumpFile]. */
fun isOomDumpValid(file: File): Boolean = isRecentOomDumpFile(file)

/** The rest of the stream, read to its end; the stream is not closed. */
fun readBytes(input: InputStream): ByteArray = input.readBytes()
