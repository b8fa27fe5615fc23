package app.drive

import app.parse.ValueParser

/** [value] as a boolean, or [default] when it is none. */
fun ValueParser.toBoolean(value: Any?, default: Boolean): Boolean = toBooleanOrDefault(value, default)

/** [value] as a long, or [default] when it is none. */
fun ValueParser.toLong(value: Any?, default: Long): Long = toLongOrDefault(value, default)

/** The constant of [enumClass] named [name] (case and surrounding spaces ignored), or null. */
fun <T : Enum<T>> ValueParser.toEnum(enumClass: Class<T>, name: String): T? = parseEnumOrNull(enumClass, name)
