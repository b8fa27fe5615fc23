package app.jsonutil

import net.minidev.json.JSONArray
import net.minidev.json.JSONObject

/**
 * Typed reads of the values of a JSON object, with a default for a missing value or a value of
 * another type. Each read exists in two forms: `FragmentHelper.getInt(json, key, default)` and,
 * imported, `json.getInt(key, default)`.
 */
object FragmentHelper {

    /**
     * The JSON object under the key, or `null` when there is none.
     */
    @JvmStatic
    fun getObject(key: String, json: JSONObject): JSONObject? = json[key] as? JSONObject

    /**
     * The JSON array under the key, or an empty array when there is none.
     */
    @JvmStatic
    fun getArray(key: String, json: JSONObject): net.minidev.json.JSONArray =
        json[key] as? net.minidev.json.JSONArray ?: net.minidev.json.JSONArray()

    /**
     * The value under the key as text, or [default] when there is none.
     */
    @JvmStatic
    fun getString(json: JSONObject, key: String, default: String): String = json[key]?.toString() ?: default

    /**
     * The value under the key as a boolean ("true"/"false" texts too), or [default].
     */
    @JvmStatic
    fun getBoolean(json: JSONObject, key: String, default: Boolean): Boolean {
        return when (val value = json[key]) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull() ?: default
            else -> default
        }
    }

    /**
     * The value under the key as an int (numbers and number texts), or [default].
     */
    @JvmStatic
    fun getInt(json: JSONObject, key: String, default: Int): Int {
        return when (val value = json[key]) {
            is Number -> value.toInt()
            is String -> value.trim().toIntOrNull() ?: default
            else -> default
        }
    }

    /**
     * The value under the key as a long (numbers and number texts), or [default].
     */
    @JvmStatic
    fun getLong(json: JSONObject, key: String, default: Long): Long {
        return when (val value = json[key]) {
            is Number -> value.toLong()
            is String -> value.trim().toLongOrNull() ?: default
            else -> default
        }
    }

    /**
     * The value under the key as a double (numbers and number texts), or [default].
     */
    @JvmStatic
    fun getDouble(json: JSONObject, key: String, default: Double): Double {
        return when (val value = json[key]) {
            is Number -> value.toDouble()
            is String -> value.trim().toDoubleOrNull() ?: default
            else -> default
        }
    }

    /**
     * The value under the key as text, or `null` when there is none.
     */
    @JvmStatic
    @JvmName("getStringOrNull")
    fun JSONObject.getString(key: String): String? = this[key]?.toString()

    /**
     * The value under the key as text, or [default] when there is none.
     */
    @JvmStatic
    fun JSONObject.getStringOr(key: String, default: String): String = getString(this, key, default)

    /**
     * Same as [getBoolean] (json, key, default).
     */
    @JvmStatic
    @JvmName("booleanOf")
    fun JSONObject.getBoolean(key: String, default: Boolean): Boolean = getBoolean(this, key, default)

    /**
     * Same as [getInt] (json, key, default).
     */
    @JvmStatic
    @JvmName("intOf")
    fun JSONObject.getInt(key: String, default: Int): Int = getInt(this, key, default)

    /**
     * Same as [getDouble] (json, key, default).
     */
    @JvmStatic
    @JvmName("doubleOf")
    fun JSONObject.getDouble(key: String, default: Double): Double = getDouble(this, key, default)
}
