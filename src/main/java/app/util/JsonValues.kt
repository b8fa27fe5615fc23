package app.util

import net.minidev.json.JSONObject

/** Typed reads of JSON object members, with a fallback for a missing or mistyped member. */
object JsonValues {

    /** The member [key] of [obj] as an object, or null when missing or not an object. */
    @JvmStatic
    fun getObject(key: String, obj: JSONObject): JSONObject? = obj[key] as? JSONObject

    /** The member [key] of [obj] as text, or [default] when missing or null. */
    @JvmStatic
    fun getString(obj: JSONObject, key: String, default: String): String = obj[key]?.toString() ?: default
}
