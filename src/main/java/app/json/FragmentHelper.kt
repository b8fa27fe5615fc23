package app.json

import net.minidev.json.JSONArray
import net.minidev.json.JSONObject

/**
 * JSON reads under the name the store requests use; hands on to [app.jsonutil.FragmentHelper].
 */
object FragmentHelper {

    /**
     * The JSON array under the key, or an empty array when there is none.
     */
    @JvmStatic
    fun getCollection(key: String, json: JSONObject): JSONArray = app.jsonutil.FragmentHelper.getArray(key, json)
}
