package parsing

import net.minidev.json.JSONArray
import net.minidev.json.JSONValue

/**
 * Parses this text as a JSON array. Null text, text that is not valid JSON, or JSON that is not
 * an array give null.
 */
fun String?.parseJsonArray(): JSONArray? {
    if (this == null) return null
    return try {
        JSONValue.parseWithException(this) as? JSONArray
    } catch (e: Exception) {
        null
    }
}
