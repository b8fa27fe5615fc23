package app.parse

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
// aliased, so the member extension of the same name does not shadow the stdlib conversion
import kotlin.text.toFloatOrNull as parseFloatOrNull

/**
 * Helper object which is used to parse values from objects.
 */
object ValueParser {

    /**
     * Throws a NumberFormatException without a message when the conversion yields null, for
     * callers that want an exception instead of a null.
     */
    @JvmStatic
    fun parseDouble(s: String): Double = s.toDoubleOrNull()
        ?: throw NumberFormatException()

    @JvmStatic
    fun parseDoubleOrNull(s: String): Double? = s.toDoubleOrNull()

    @JvmName("toBooleanOrDefaultExt")
    fun Any?.toBooleanOrDefault(default: Boolean): Boolean = toBooleanOrNull()
        ?: default

    /**
     * Only null, or a toString that throws, gives null. Any other value is true just when its
     * lowercased, trimmed text is "true", "1" or "ok", so "yes", "0" and "" all give false.
     */
    @JvmName("toBooleanOrNullExt")
    fun Any?.toBooleanOrNull(): Boolean? = if (this != null) {
        try {
            when (this.toString().lowercase().trim { it <= ' ' }) {
                "true", "1", "ok" -> true
                else -> false
            }
        } catch (_: Exception) {
            null
        }
    } else {
        null
    }

    @JvmName("toDoubleOrZeroExt")
    fun Any?.toDoubleOrZero(): Double {
        val res = this.toDoubleOrNull()
        return if (res != null) {
            res
        } else {
            0.0
        }
    }

    @JvmName("toDoubleOrNaNExt")
    fun Any?.toDoubleOrNaN(): Double {
        val res = this.toDoubleOrNull()
        return if (res != null) {
            res
        } else {
            Double.NaN
        }
    }

    /**
     * Blank strings return null before parsing, and other values, null included as the text
     * "null", go through their string form. The text is trimmed, commas become dots and U+FEFF
     * characters are dropped, so " 3,5 " gives 3.5 while "1,234.5" becomes "1.234.5" and gives
     * null.
     */
    @JvmName("toDoubleOrNullExt")
    fun Any?.toDoubleOrNull(): Double? {
        return try {
            when (this) {
                is String -> {
                    if (isNullOrBlank()) {
                        return null
                    }
                    this
                }

                else -> "$this"
            }.trim { it <= ' ' }.replace(",", ".").replace("\uFEFF", "").toDouble()

        } catch (_: Exception) {
            null
        }
    }

    @JvmName("toFloatOrZeroExt")
    fun Any?.toFloatOrZero(): Float {
        val res = this.toFloatOrNull()
        return if (res != null) {
            res
        } else {
            0f
        }
    }

    @JvmName("toFloatOrNaNExt")
    fun Any?.toFloatOrNaN(): Float {
        val res = this.toFloatOrNull()
        return if (res != null) {
            res
        } else {
            Float.NaN
        }
    }

    @JvmName("toFloatOrNullExt")
    fun Any?.toFloatOrNull(): Float? {
        return when (this) {
            null -> return null
            is String -> {
                if (isNullOrBlank()) {
                    return null
                }
                this
            }

            else -> "$this"
        }.trim().replace(",", ".").replace("\uFEFF", "").parseFloatOrNull()
    }

    /**
     * Try to convert object to value of type Int, accept default
     * value if fails.
     *
     * @param default value which is returned on failure
     */
    fun Any?.toIntOrDefault(default: Int): Int {
        val res = this.toIntegerOrNull()
        return res ?: default
    }

    @JvmName("toIntOrZeroExt")
    fun Any?.toIntOrZero() = toIntOrDefault(0)

    /** The value as an Int, or null when it is not one (as [toIntegerOrNull]). */
    @JvmStatic fun parseInteger(value: Any?): Int? = value.toIntegerOrNull()

    /**
     * Int returns as is, Short is widened and blank strings give null at once. When reading the
     * trimmed text as an Int throws, the value is read as a Double and rounded by Math.rint with
     * halves to even: "2.5" gives 2, "3.5" and "1,5" give 4 and 2, and the Double 7.0 gives 7.
     */
    @JvmName("toIntegerOrNullExt")
    fun Any?.toIntegerOrNull(): Int? {
        try {
            return when (this) {
                is Int -> {
                    this
                }

                is Short -> {
                    this.toInt()
                }

                is String -> {
                    if (isNullOrBlank()) {
                        return null
                    }
                    this.trim { it <= ' ' }.toInt()
                }

                else -> "$this".trim { it <= ' ' }.toInt()
            }
        } catch (_: Exception) {
            // try to user different way
        }
        // Kotlin's Double-to-Int conversion clamps, so "1e10" gives Int.MAX_VALUE and "NaN" gives
        // 0.
        return this.toDoubleOrNull()?.let { Math.rint(it).toInt() }
    }

    /**
     * There is no decimal fallback here, so "2.5", null (read as "null") and blank strings all
     * return default.
     */
    @JvmName("toLongOrDefaultExt")
    fun Any?.toLongOrDefault(default: Long): Long {
        return try {
            val s = when (this) {
                is String -> {
                    if (this.isNullOrBlank()) {
                        return default
                    }
                    this
                }

                else -> this.toString()
            }

            s.trim { it <= ' ' }.toLong()
        } catch (_: Exception) {
            default
        }
    }

    /**
     * The name is uppercased and trimmed before Enum.valueOf, so " red" matches a constant RED but
     * never one declared in lower or mixed case. A failed lookup logs a warning when the category
     * allows it and returns null.
     */
    fun <T : Enum<T>> parseEnumOrNull(
        enumClass: Class<T>,
        enumString: String,
    ): T? =
        try {
            java.lang.Enum.valueOf(enumClass, enumString.uppercase().trim { it <= ' ' })
        } catch (e: IllegalArgumentException) {
            // invalid argument name provided
            val category = LogCategory.DEFAULT
            // log only when the level of the category allows it
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "valueOfEnum($enumClass, $enumString), unable to find item",
                    e
                )
            }
            null
        }

    /**
     * Same lookup as parseEnumOrNull, returning defaultValue, which also appears in the warning
     * text, when no constant matches.
     */
    fun <T : Enum<T>> parseEnumOrDefault(
        enumClass: Class<T>,
        enumString: String,
        defaultValue: T
    ): T {
        val res = try {
            java.lang.Enum.valueOf(enumClass, enumString.uppercase().trim { it <= ' ' })

        } catch (e: IllegalArgumentException) {
            // invalid argument name provided
            val category = LogCategory.DEFAULT
            // log only when the level of the category allows it
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "valueOfEnum($enumClass, $enumString, $defaultValue), unable to find item",
                    e
                )
            }
            defaultValue
        }
        return res
    }

    // Plain forms for callers that pass the value as an argument (ValueParser.toDoubleOrZero(x));
    // toIntOrDefault takes the default first.
    @JvmStatic fun toBooleanOrDefault(value: Any?, default: Boolean): Boolean = value.toBooleanOrDefault(default)
    /**
     * The extensions carry "Ext" JVM names because an extension on Any? compiles to a method
     * taking the receiver as an Object parameter, which would clash with these same-named forms.
     */
    @JvmStatic fun toBooleanOrNull(value: Any?): Boolean? = value.toBooleanOrNull()
    @JvmStatic fun toDoubleOrZero(value: Any?): Double = value.toDoubleOrZero()
    @JvmStatic fun toDoubleOrNaN(value: Any?): Double = value.toDoubleOrNaN()
    @JvmStatic fun toDoubleOrNull(value: Any?): Double? = value.toDoubleOrNull()
    @JvmStatic fun toFloatOrZero(value: Any?): Float = value.toFloatOrZero()
    @JvmStatic fun toFloatOrNaN(value: Any?): Float = value.toFloatOrNaN()
    @JvmStatic fun toFloatOrNull(value: Any?): Float? = value.toFloatOrNull()
    /**
     * With the value first, this would share the JVM signature (Object, int) with the
     * toIntOrDefault extension, which has no JvmName.
     */
    @JvmStatic fun toIntOrDefault(default: Int, value: Any?): Int = value.toIntOrDefault(default)
    @JvmStatic fun toIntOrZero(value: Any?): Int = value.toIntOrZero()
    @JvmStatic fun toIntegerOrNull(value: Any?): Int? = value.toIntegerOrNull()
    @JvmStatic fun toLongOrDefault(value: Any?, default: Long): Long = value.toLongOrDefault(default)

    // The same conversions under the names and argument orders that other callers use.
    @JvmStatic fun parseInt(default: Int, value: Any?): Int = value.toIntOrDefault(default)
    @JvmStatic fun parseIntOrDefault(default: Int, value: Any?): Int = value.toIntOrDefault(default)
    @JvmStatic fun toInt(default: Int, value: Any?): Int = value.toIntOrDefault(default)
    @JvmStatic fun parseDoubleOrZero(value: Any?): Double = value.toDoubleOrZero()
    @JvmStatic fun parseFloatOrZero(value: Any?): Float = value.toFloatOrZero()
    @JvmStatic fun toFloat(value: Any?): Float = value.toFloatOrZero()
    /**
     * JvmOverloads also gives Java callers parseLong(value), which uses 0 as the default.
     */
    @JvmStatic @JvmOverloads fun parseLong(value: Any?, default: Long = 0L): Long = value.toLongOrDefault(default)
    @JvmStatic fun parseBoolean(value: Any?): Boolean? = value.toBooleanOrNull()
    @JvmStatic fun parseBoolean(value: Any?, default: Boolean): Boolean = value.toBooleanOrDefault(default)

    /** The number in [value], or null when it holds none. */
    @JvmStatic fun parse(value: Any?): Double? = value.toDoubleOrNull()
}
