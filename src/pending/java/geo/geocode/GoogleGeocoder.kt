/*
 * Builds a Google geocoding request URL for a coordinate pair and turns the JSON reply into
 * Android Address objects. buildUrl adds the key, latlng and sensor query parameters to a fixed
 * endpoint. parseResponse reads the status first and only walks the results when that status is
 * "ok". It fills one Address per result from its address_components and geometry entries, then
 * appends it to the caller's list. Street name and number are gathered across all components and
 * merged into a single line once a result's components are done. Unrecognised component types are
 * only logged.
 */
package geo.geocode

import android.location.Address
import app.common.AppFormatter
import app.collections2.appendAddressLine
import app.http.HttpHelper
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * Reverse geocoder that fetches address information from the Google Maps
 * geocoding API (JSON response format).
 */
class GoogleGeocoder : ReverseGeocoder() {

    /**
     * Returns null only if the endpoint constant cannot be parsed by OkHttp. Otherwise the
     * parameters are added in the order key, latlng, sensor.
     */
    override fun buildUrl(lat: Double, lon: Double): HttpUrl? {
        HttpHelper.checkUrl("http://maps.google.com/maps/api/geocode/json")
        val url = MAPS_GOOGLE_URL_JSON.toHttpUrlOrNull()
        if (url == null) {
            return null

        } else {
            val builder = url.newBuilder()
            builder.addQueryParameter("key", "YOUR_GOOGLE_MAPS_API_KEY")
            // latlng takes latitude first, then longitude, joined by a comma with no space. Each
            // value comes from AppFormatter.formatDecimal called with 5 as its first argument.
            val latStr = AppFormatter.formatDecimal(5, lat)
            val lngStr = AppFormatter.formatDecimal(5, lon)
            builder.addQueryParameter("latlng", "$latStr,$lngStr")
            builder.addQueryParameter("sensor", "true")
            return builder.build()
        }
    }

    /**
     * Appends one Address per element of "results" and leaves the list untouched for any other
     * status. org.json throws JSONException for malformed text or a missing status field, and that
     * exception leaves this method uncaught.
     */
    override fun parseResponse(response: String, addresses: ArrayList<Any?>) {
        val json = JSONObject(response)

        // check status first
        val status = json.getString("status")
        val statusCategory = LogCategory.GEOCODING
        if (statusCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(statusCategory, null),
                "status:$status")
        }
        // The comparison ignores case, so both "OK" and "ok" proceed.
        if (status.equals("ok", ignoreCase = true)) {

            // The cast throws ClassCastException if "results" holds something other than an array.
            val rootArr = json.get("results") as JSONArray
            for (i in 0 until rootArr.length()) {
                val itemJson = rootArr.getJSONObject(i)
                // Each result gets its own Address in the default locale. It is added to the list
                // even when none of its fields could be read.
                val item = Address(Locale.getDefault())

                // parse all items
                val jNames = itemJson.names()
                // names() gives null for an object with no keys. The empty Address is then still
                // appended below.
                if (jNames == null) {
                    val category = LogCategory.GEOCODING
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).warn(
                            Logger.getTag(category, null),
                            "parseAddress(), empty JSON names",
                            null
                        )
                    }

                } else {
                    // The values come back in the order of jNames, so index y below reads the
                    // value belonging to name y.
                    val jValues = itemJson.toJSONArray(jNames)
                    if (jValues == null) {
                        val category = LogCategory.GEOCODING
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).warn(
                                Logger.getTag(category, null),
                                "parseAddress(), null JSON value array",
                                null
                            )
                        }

                    } else {
                        for (y in 0 until jNames.length()) {
                            val name = jNames.getString(y)
                            when (name) {
                                "address_components" -> {
                                    // Both street parts are only combined after every component
                                    // has been seen, so a route listed after its number still ends
                                    // up first in the line.
                                    var streetName: String? = null
                                    var streetNumber: String? = null

                                    val componentsRoot = jValues.getJSONArray(y)

                                    // type is kept from the previous component when "types" is empty
                                    var type: String? = "street_number"
                                    // Example: components route "Main Street" then street_number
                                    // "12" end the loop with streetName "Main Street" and
                                    // streetNumber "12".
                                    for (z in 0 until componentsRoot.length()) {
                                        val componentJson = componentsRoot.getJSONObject(z)
                                        val typesArray = componentJson.get("types") as JSONArray
                                        if (typesArray.length() != 0) {
                                            // Only the first listed type decides how a component
                                            // is used; any further types in its array are ignored.
                                            type = typesArray.getString(0)
                                        }

                                        // just ignore "null" type for now
                                        if (type == null || type.length == 0) {
                                            // An empty type string skips the component without
                                            // reading its long_name.
                                            continue
                                        }

                                        // get component value
                                        val value = componentJson.getString("long_name")

                                        // Every branch matches the type exactly and
                                        // case-sensitively, except premise and subpremise, which
                                        // ignore case.
                                        when {
                                            type == "administrative_area_level_1" -> {
                                                item.adminArea = value
                                            }
                                            type == "administrative_area_level_2" -> {
                                                item.subAdminArea = value
                                            }
                                            type == "country" -> {
                                                item.countryName = value
                                            }
                                            type == "locality" -> {
                                                item.locality = value
                                            }
                                            type == "postal_code" -> {
                                                item.postalCode = value
                                            }
                                            // postal_town and sublocality_level_1 both pass index
                                            // 1, so either may supply that line.
                                            type == "postal_town" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 1,
                                                    line = value
                                                )
                                            }
                                            // Every premise, subpremise or street_number value is
                                            // joined with a slash in component order. For example,
                                            // street_number "12" followed by subpremise "3" gives
                                            // "12/3".
                                            type.equals("premise", ignoreCase = true)
                                                    || type.equals("subpremise", ignoreCase = true)
                                                    || type == "street_number" -> {
                                                streetNumber = if (streetNumber == null) {
                                                    value
                                                } else {
                                                    "$streetNumber/$value"
                                                }
                                            }
                                            type == "route" -> {
                                                // A later route component replaces an earlier one
                                                // rather than being joined to it.
                                                streetName = value
                                            }
                                            type == "sublocality" -> {
                                                item.subLocality = value
                                            }
                                            type == "sublocality_level_1" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 1,
                                                    line = value
                                                )
                                            }
                                            type == "sublocality_level_2" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 2,
                                                    line = value
                                                )
                                            }
                                            type == "sublocality_level_3" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 3,
                                                    line = value
                                                )
                                            }
                                            type == "sublocality_level_4" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 4,
                                                    line = value
                                                )
                                            }
                                            type == "sublocality_level_5" -> {
                                                appendAddressLine(
                                                    addr = item,
                                                    index = 5,
                                                    line = value
                                                )
                                            }
                                            else -> {
                                                // Unmatched types are logged at info level and
                                                // otherwise dropped.
                                                val category = LogCategory.GEOCODING
                                                if (category.minPriority.value <= 4) {
                                                    (Logger.logger ?: LoggerDefault).logInfo(
                                                        Logger.getTag(category, null),
                                                        "type:$type, unhandled", null
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // compact street information
                                    if (streetName != null) {
                                        // Example: streetName "Main Street" with streetNumber
                                        // "12/3" becomes "Main Street 12/3", passed with index 0.
                                        streetName = if (streetNumber != null) {
                                            "$streetName $streetNumber"
                                        } else {
                                            streetName
                                        }
                                        appendAddressLine(
                                            addr = item,
                                            index = 0,
                                            line = streetName
                                        )
                                    } else if (streetNumber != null) {
                                        // Without any route, the number alone is passed with index
                                        // 0.
                                        appendAddressLine(
                                            addr = item,
                                            index = 0,
                                            line = streetNumber
                                        )
                                    }
                                }
                                "geometry" -> {
                                    // geometry.location supplies the coordinates. A missing
                                    // location, lat or lng key throws JSONException, which aborts
                                    // the whole parse.
                                    val locationJson = jValues.getJSONObject(y)
                                            .getJSONObject("location")

                                    item.latitude = locationJson.getDouble("lat")
                                    item.longitude = locationJson.getDouble("lng")
                                }
                            }
                        }
                    }
                }

                // add to usual address list
                addresses.add(item)
            }
        }
    }

    companion object {

        /**
         * The base endpoint for every request built by buildUrl.
         */
        private const val MAPS_GOOGLE_URL_JSON =
                "https://maps.google.com/maps/api/geocode/json"
    }
}
