/*
 * Reads a JSON text from the track through b(trackId), parses it as an array and hands it to x0,
 * which turns each entry into one call to C with a start index, a payload and an end index. In
 * mode 0 each entry is a positional array; in any other mode each entry is a keyed object that
 * becomes a Warning. Geometry or severity names that match no constant fall back to POINT or LOW,
 * with an optional logged warning.
 */
package app.track2

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.s
import app.parse.ValueParser
import java.util.UUID
import locus.api.objects.geoData.Track
import app.jsonutil.FragmentHelper.getInt
import app.jsonutil.FragmentHelper.getString
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import app.json4.JsonParsing

/** Loads POI data stored as JSON in a parameter of the track. */
class TrackPoiLoader(
    track: Track,
    trackId: Int,
    close: Boolean,
    val mode: Int,
) : s(track) {
    /**
     * The chain stops at the first null, so x0 is not called when b or parseArray yields null.
     */
    init {
        // parse POI points
        track.b(trackId)
            ?.let(JsonParsing::parseArray)
            ?.let { x0(it) }
    }

    override fun x0(items: JsonArray) {
        when (mode) {
            0 -> {
                // Each element must be a JsonArray, or the cast throws ClassCastException.
                for (item in items) {
                    // create POI
                    item as JsonArray
                    // initialize required properties - note here is important order
                    val indexFrom = ValueParser.toIntOrZero(item[0])
                    val indexTo = ValueParser.toIntOrZero(item[1])
                    // The double from slot 2 sits between the two indices, so the entry [3, 7,
                    // 1.5] becomes C(3, 1.5, 7).
                    C(indexFrom, ValueParser.toDoubleOrZero(item[2]), indexTo)
                }
            }
            else -> {
                // Each element must be a JsonObject, or the cast throws and the remaining entries
                // are not processed.
                items.map { it as JsonObject }.forEach {
                    // point indexes on track
                    val indexFrom = it.getInt("indexFrom", 0)
                    val indexTo = it.getInt("indexTo", 0)
                    // A malformed id string makes UUID.fromString throw IllegalArgumentException.
                    val id = UUID.fromString(it.getString("id"))

                    // geometry
                    val geometryRaw = it.getString("geometry")!!
                    var geometry = GeometryType.POINT
                    val geometryName = geometryRaw.trim()
                    // Matching trims the raw value and ignores case, so " point " resolves to
                    // POINT.
                    val geometryFound = GeometryType.values().firstOrNull { type ->
                        type.name.equals(geometryName, ignoreCase = true)
                    }
                    if (geometryFound == null) {
                        // unknown value, log a warning and keep the default
                        val category = LogCategory.DEFAULT
                        // The warning is written only when the default category's minimum priority
                        // value is 5 or lower; otherwise the fallback happens silently.
                        if (category.minPriority.value <= 5) {
                            val logger = Logger.logger ?: LoggerDefault
                            logger.logWarning(
                                Logger.buildTag(category, null),
                                "valueOfEnum<${GeometryType::class.simpleName}>(\"$geometryRaw\"), " +
                                    "unable to find item, returning default: $geometry",
                                null
                            )
                        }
                    } else {
                        geometry = geometryFound
                    }

                    // The !! on type, icon, severity and localization makes a missing key throw
                    // NullPointerException.
                    val type = it.getString("type")!!
                    val iconUrl = it.getString("icon")!!

                    // severity
                    val severityRaw = it.getString("severity")!!
                    // Uses the same trimmed, case-insensitive lookup as geometry, with LOW as the
                    // fallback.
                    var severity = Severity.LOW
                    val severityName = severityRaw.trim()
                    val severityFound = Severity.values().firstOrNull { value ->
                        value.name.equals(severityName, ignoreCase = true)
                    }
                    if (severityFound == null) {
                        // unknown value, log a warning and keep the default
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            val logger = Logger.logger ?: LoggerDefault
                            logger.logWarning(
                                Logger.buildTag(category, null),
                                "valueOfEnum<${Severity::class.simpleName}>(\"$severityRaw\"), " +
                                    "unable to find item, returning default: $severity",
                                null
                            )
                        }
                    } else {
                        severity = severityFound
                    }

                    // Absent zoom levels default to 0, unlike the required string fields.
                    val zoomLevelFrom = it.getInt("zoomLevelFrom", 0)
                    val zoomLevelTo = it.getInt("zoomLevelTo", 0)
                    val localization = it.getString("localization")!!

                    // warning data
                    C(
                        indexFrom,
                        Warning(
                            id,
                            geometry,
                            type,
                            iconUrl,
                            severity,
                            zoomLevelFrom,
                            zoomLevelTo,
                            localization
                        ),
                        indexTo
                    )
                }
            }
        }
    }
}
