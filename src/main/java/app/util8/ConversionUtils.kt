/*
 * Tolerant helpers for closing streams, UTF-8 conversion between bytes and strings, and trimmed
 * number parsing. Each one catches exceptions and returns a fallback instead of throwing.
 */
@file:JvmName("ConversionUtils")

package app.util8

import log.LogCategory2
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.Closeable
import java.nio.charset.StandardCharsets

@JvmField
val lineSeparator: String = System.lineSeparator()

/**
 * A null argument does nothing, and a failed close is printed to stderr rather than rethrown.
 */
fun closeStream2(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: Exception) {
            System.err.println("closeStream($closeable), e:$e")
            e.printStackTrace()
        }
    }
}

fun bytesToString(bs: ByteArray?): String {
    try {
        // A null array throws at !!, and the catch turns that into a logged error and an empty
        // string.
        return String(bs!!, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        if (LogCategory.DEFAULT.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, "Utils"), "doBytesToString(" + bs + ")", e)
        }
    }
    return ""
}

fun stringToBytes(s: String): ByteArray {
    try {
        return s.toByteArray(StandardCharsets.UTF_8)
    } catch (e: Exception) {
        if (LogCategory.DEFAULT.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, "Utils"), "doStringToBytes($s)", e)
        }
    }
    return byteArrayOf()
}

fun parseTrimmedFloat(s: String?): Float {
    return try {
        // The trim removes every character up to the space code point, control characters
        // included. For example, " 2.5\n" gives 2.5, while null or "abc" gives 0f.
        s!!.trim { it <= ' ' }.toFloat()
    } catch (e: Exception) {
        0f
    }
}

/**
 * Unlike the float and long parsers, this one falls back to the caller's default, and s cannot be
 * null.
 */
fun parseTrimmedInt(defaultValue: Int, s: String): Int {
    return try {
        s.trim { it <= ' ' }.toInt()
    } catch (e: Exception) {
        defaultValue
    }
}

/** Same as [parseTrimmedInt]. */
fun getIntSafely(defaultValue: Int, s: String): Int = parseTrimmedInt(defaultValue, s)

/** Same as [parseTrimmedLong]. */
fun parseLong(s: String?): Long = parseTrimmedLong(s)

fun parseTrimmedLong(s: String?): Long {
    return try {
        s!!.trim { it <= ' ' }.toLong()
    } catch (e: Exception) {
        0L
    }
}
