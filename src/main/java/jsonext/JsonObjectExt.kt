package jsonext

import net.minidev.json.JSONObject

/**
 * Boolean stored under [key], or [default] when the key is missing or its value is not a boolean
 * (a "true"/"false" string counts as one).
 */
fun JSONObject.optBoolean(key: String, default: Boolean): Boolean = when (val value = get(key)) {
    is Boolean -> value
    is String -> value.toBooleanStrictOrNull() ?: default
    else -> default
}
