package serialization

import org.json.JSONException
import org.json.JSONObject

/**
 * The JSON object written in [text], or null when the text is not a JSON object.
 */
fun parseJsonObject(text: String): JSONObject? =
    try {
        JSONObject(text)
    } catch (e: JSONException) {
        null
    }
