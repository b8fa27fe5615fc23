package app.geo3

import android.text.TextUtils
import app.coordinate.CoordUtils
import app.locations.isValid
import app.parse.ValueParser.toDoubleOrZero
import app.tasks.SearchTask
import app.tasks.backgroundDispatcher
import app.threads.isMainThread
import app.kml2.runDelayed
import app.threads.runOnBgThread2
import app.ui.MapsUrlHandler
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.net.URLDecoder
import java.util.ArrayList
import java.util.StringTokenizer
import java.util.regex.Matcher
import java.util.regex.Pattern
import locus.api.objects.extra.Location

/**
 * Parse an incoming Urls (Uris) from Google Maps services.
 */
object GoogleMapsUriParser {

    /**
     * @param maps2d URI to parse
     * @param source source of the URI
     * @return `true`, if the `maps2d` is a Google maps Urls (however, this does not necessarily mean the parse
     * could succeed), otherwise `false`.
     */
    @JvmStatic
    fun parseGoogleMapsUri(maps2d: String, source: String): Boolean {
        val router = IntentRouter

        // place with coordinates in the data part, e.g.
        // https://www.google.com/maps/place/Burj+Khalifa/data=!3m1!4b1!4m5!3m4!1s0x3e5f63438fa4018f:0x6f4b7be78bf88d9d!8m2!3d25.1969314!4d55.27438259999999?hl=en-US
        var isHandled = matchPatternAndRun(maps2d,
            ".*www\\.google\\.\\S*\\/maps\\/place\\/(\\S*)\\/data=.*!3d([+-]?\\d{1,3}\\.\\d+)!4d([+-]?\\d{1,3}\\.\\d+).*",
            true) { result ->
            val pLabel = URLDecoder.decode(result.group(1), "UTF-8")
            // The `!3d` value is the latitude and `!4d` the longitude; the regex requires both, so
            // neither group is null here.
            val loc = Location(result.group(2).toDoubleOrZero(), result.group(3).toDoubleOrZero())
            // The decoded place name becomes the label of the saved point.
            IntentRouter.saveLocationAsPoint(pLabel, loc)
            IntentRouter.centerMapDelayed2(loc)
        }
        if (!isHandled) {
            // A place URL with a `data=` block but no `!3d`/`!4d` pair, followed by a '?' query,
            // goes to MapsUrlHandler on the UI thread.
            isHandled = matchPatternAndRun(
                maps2d,
                ".*www\\.google\\.\\S*\\/maps\\/place\\/(\\S*)\\/data=(\\S*)\\?+\\S*",
                true,
                MapsUrlHandler(source, maps2d, 1))
        }

        if (!isHandled) {
            // Google place with data info, e.g.
            // https://www.google.com/maps/place/Dortmund,+Město+Dortmund,+Německo/@51.5152412,7.3527734,10z/data=!4m5!3m4!1s0x4798fe9b647e3f55:0x8b5428801ca385ae!8m2!3d51.5146256!4d7.466570399999999

            // get part after 'place/'
            val idPlace = "://www\\.google\\.\\w{2,4}/maps/place/(.+)"
            // find() is used, so any scheme or text may come before "://"; group 1 takes
            // everything after "place/", including any "@..." and "data=" segments.
            val matcher = Pattern.compile(idPlace).matcher(maps2d)
            if (matcher.find()) {
                // try to decode params in URI
                val dataURI = matcher.toMatchResult().group(1)
                // The whole remainder is decoded before splitting, so an encoded "%2F" also acts
                // as a separator below.
                val dataInfo = URLDecoder.decode(dataURI, "UTF-8")

                // split long and lat, label part and data part
                val parts = dataInfo.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // invalid data ?
                if (parts.isEmpty()) {
                    // Empty only when the remainder is made of slashes alone, for example "///",
                    // because trailing empty pieces are dropped.
                    val category = LogCategory.GENERAL
                    // 5 is the warning level
                    if (category.minPriority.value <= 5) {
                        // Falls back to LoggerDefault when no logger is installed.
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logWarning(Logger.buildTag(category, null),
                            "processGoogleMapsUri3($dataInfo), invalid parts in URI: " + parts.contentToString(), null)
                    }
                    isHandled = false
                } else {
                    var isMapMoved = false

                    // try to extract zoom + location
                    if (parts.size > 1) {
                        // split part with zoom and location
                        val dd = if (parts[1].startsWith("@")) {
                            // get usual zoom, e.q. "@35.4206734,23.8423763,15z"
                            val zoomPart = parts[1].substring(1)
                            // For example "@35.4206734,23.8423763,15z" gives ["35.4206734",
                            // "23.8423763", "15z"].
                            zoomPart.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        } else {
                            // get old used zoom, e.q. "51.5189949,7.5209931,12z"
                            val zoomPart = parts[1]
                            // For example "51.5189949,7.5209931,12z" gives the same three pieces
                            // without the '@'.
                            zoomPart.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        }

                        // parse zoom
                        if (dd.size == 3) {
                            // Drops the last character, the zoom unit: "15z" gives "15". Trailing
                            // empty pieces were dropped, so dd[2] is never empty here.
                            val zoom = dd[2].substring(0, dd[2].length - 1)
                            // The arguments go in reverse of URL order: dd[1] is passed first,
                            // then dd[0].
                            val l1 = dd[1]
                            val l2 = dd[0]
                            isMapMoved = router.showLocation(l1, l2, zoom)
                        }
                    }

                    // potentially get marker location.
                    if (parts[0].isNotEmpty()) {
                        // parse coordinates
                        val loc = CoordUtils.parseCoordinates2(parts[0])
                        // apply coordinates in case we have it
                        if (loc != null && loc.isValid()) {
                            // apply coordinates into marker
                            IntentRouter.saveLocationAsPoint("", loc)
                            // in case we do not have zoom, change center of map
                            if (!isMapMoved) {
                                // Centres on the marker only when the zoom step did not already
                                // move the map.
                                router.centerMapDelayed2(loc)
                            }
                        } else {
                            // given location is not valid, search for the text instead
                            runDelayed(0L, SearchTask(parts[0]))
                        }
                        // Counted as handled even when only a text search was started.
                        isHandled = true
                    } else {
                        val category = LogCategory.GENERAL
                        // 5 is the warning level
                        if (category.minPriority.value <= 5) {
                            val logger: ILogger = Logger.logger ?: LoggerDefault
                            logger.logWarning(Logger.buildTag(category, null),
                                "processGoogleMapsUri3($dataInfo), part with definition is not valid, map moved: $isMapMoved", null)
                        }
                        // With no usable label part, the URI counts as handled only if the zoom
                        // step moved the map.
                        isHandled = isMapMoved
                    }
                }
            }
        }

        // Bare "@lat,lon" views with no place segment; the map is only centred and no point is
        // saved.
        if (!isHandled) {
            // "https://www.google.com/maps/@50.733256,15.1570962,13z/data=!3m1!1e3"
            isHandled = matchPatternAndRun(maps2d, ".*www\\.google\\.\\S*\\/*maps\\/*(\\w*)\\/*(\\S*)\\/*@([+,-]?\\d{1,3}\\.\\d+),([+,-]?\\d{1,3}\\.\\d+).*", true) { result ->
                IntentRouter.centerMapDelayed2(Location(result.group(3).toDoubleOrZero(), result.group(4).toDoubleOrZero()))
            }
        }

        // handle old legacy style with ? mark -  google.cz/maps?q=Chebu%C5%A1ice%2C%20Po%C5%A1epn%C3%A1&ll=49.649000,14.545800
        if (!isHandled && Pattern.compile("google\\.\\S*").matcher(maps2d).find()) {
            // With no '?', indexOf gives -1, so the whole string is decoded. The query is decoded
            // before splitting on '&', so an encoded "%26" also splits tokens.
            val searchData = StringBuilder(URLDecoder.decode(maps2d.substring(maps2d.indexOf("?") + 1), "UTF-8"))

            // centre of map from the 'll' parameter
            var latitude = 0.0
            var longitude = 0.0
            var loc: Location? = null
            var placeItem = ""

            // tokenise data
            var searchToken: String
            val tokenizer = StringTokenizer(searchData.toString(), "&")
            val aparts = ArrayList<String>()
            while (tokenizer.hasMoreTokens()) {
                // get next token
                searchToken = tokenizer.nextToken()
                // process correct token
                if (searchToken.startsWith("q=")) {
                    // Query tokens go to the front and 'll' tokens to the end, so aparts[0] is the
                    // query when one exists. A later q= or daddr= ends up ahead of an earlier one.
                    aparts.add(0, searchToken)
                } else if (searchToken.startsWith("daddr=")) {
                    // directions, just convert to query
                    aparts.add(0, searchToken.replace("daddr=", "q="))
                } else if (searchToken.startsWith("ll=")) {
                    // we already have coordinates for centre, lets use them
                    aparts.add(searchToken)
                    // For example "ll=49.649000,14.545800" gives latitude 49.649 and longitude
                    // 14.5458.
                    val viewportPattern = Pattern.compile("ll=([+-]?[0-9]+.[0-9]+)[,]\\s?([+-]?[0-9]+.[0-9]+)")
                    val llm = viewportPattern.matcher(searchToken)
                    if (llm.find()) {
                        val mr = llm.toMatchResult()
                        latitude = mr.group(1).toDoubleOrZero()
                        longitude = mr.group(2).toDoubleOrZero()
                        loc = Location(latitude, longitude)
                    }
                }
            }

            // convert list to search string
            if (aparts.isNotEmpty()) {
                // Rebuilds the query, for example "q=Chebušice, Pošepná&ll=49.649000,14.545800".
                searchData.setLength(0)
                searchData.append(aparts[0])
                for (idx in 1 until aparts.size) {
                    searchData.append("&").append(aparts[idx])
                }

                if (searchData.toString().contains("q=loc:")) {
                    // some kind of old legacy way
                    val newStr = searchData.toString().replace("q=loc:", "q=")
                    searchData.setLength(0)
                    searchData.append(newStr)
                } else if (searchData.toString().contains("@")) {
                    // very old URL style, name before '@' and coordinates behind it
                    val start = searchData.indexOf("q=") + 2
                    val end = searchData.indexOf("@")

                    // get placeItem and move rest of str behind
                    placeItem = searchData.substring(start, end)
                    val newStr = "q=${searchData.substring(end + 1)}"
                    searchData.setLength(0)
                    searchData.append(newStr)
                }

                // lets try to get latitude, longitude and search part
                var zoomText: String? = null
                var queryLatitude = 0.0
                var queryLongitude = 0.0
                // Group 3 takes the rest after the coordinates as the point label. For
                // "q=49.6,14.5 (Home)&ll=…", the label is "(Home)" once it is cut at "&ll=" below.
                val zoomPattern = Pattern.compile("q=([+-]?[0-9]+\\.?[0-9]*)[, ]\\s?([+-]?[0-9]+\\.?[0-9]*)(.*)")
                val zoomMatcher = zoomPattern.matcher(searchData.toString())
                if (zoomMatcher.find()) {
                    val mr = zoomMatcher.toMatchResult()
                    queryLatitude = mr.group(1).toDoubleOrZero()
                    queryLongitude = mr.group(2).toDoubleOrZero()
                    zoomText = mr.group(3).trim { it <= ' ' }
                    if (zoomText.isEmpty()) {
                        zoomText = null
                    } else if (zoomText.contains("&ll=")) {
                        // just kind of fix, trying to take only part before it
                        zoomText = zoomText.substring(0, zoomText.indexOf("&ll=")).trim { it <= ' ' }
                    }

                    // try use placeItem from previous parsing
                    if (zoomText == null && !TextUtils.isEmpty(placeItem)) {
                        zoomText = placeItem
                    }
                }

                // coordinates from the query have priority
                if (queryLatitude != 0.0 || queryLongitude != 0.0) {
                    loc = Location(queryLatitude, queryLongitude)
                }

                if (loc != null) {
                    // found it! Use it to save to pin + move map
                    IntentRouter.saveLocationAsPoint(zoomText, loc)
                    router.centerMapDelayed2(loc)
                    isHandled = true
                } else if (searchData.toString().startsWith("q=")) {
                    // we don't have coordinates, at least try to display it
                    val searchText = searchData.substring(2)
                    // Parses the original URI, not just the query text.
                    val location = CoordUtils.parseCoordinates2(maps2d)
                    if (location != null) {
                        val name = location.g(9)
                        IntentRouter.saveLocationAsPoint(name ?: "", location)
                        router.centerMapDelayed2(location)
                    } else {
                        runDelayed(0L, SearchTask(searchText))
                    }
                    isHandled = true
                }
            }
        }

        if (!isHandled) {
            // The leading group lets the short link follow any shared text. It resolves off the UI
            // thread.
            isHandled = matchPatternAndRun(maps2d, "([\\s\\S]*)http[s]?://goo\\.gl/maps/(.+)", false, MapsUrlHandler(source, maps2d, 2))
        }

        if (!isHandled) {
            isHandled = matchPatternAndRun(maps2d, "([\\s\\S]*)http[s]?://maps\\.app\\.goo\\.gl/(.+)", false, MapsUrlHandler(source, maps2d, 3))
        }

        return isHandled
    }

    /**
     * Helper method for running matched pattern with runable function.
     * @param mmisURI given text
     * @param pattern pattern, that need to be matched
     * @param onUIThread if running on UI thread or not
     * @param runble    action, will receive [Matcher], which is result of matching text
     * @return true/false -&gt; matched the style
     */
    fun matchPatternAndRun(mmisURI: String, pattern: String, onUIThread: Boolean, runble: (Matcher) -> Any?): Boolean {
        val action: (Matcher) -> Unit = { matcher -> runble.invoke(matcher) }
        val pPattern = Pattern.compile(pattern)
        val matcher = pPattern.matcher(mmisURI)
        return if (matcher.find()) {
            if (onUIThread) {
                // The action is only posted, so this returns true before it runs; the Matcher
                // keeps the state from find() until then.
                runDelayed(0L) { action.invoke(matcher) }
            } else {
                // From the main thread the work moves to a background dispatcher; otherwise it
                // runs at once on the calling thread.
                if (isMainThread) {
                    runOnBgThread2(backgroundDispatcher) { action.invoke(matcher) }
                } else {
                    action.invoke(matcher)
                }
            }
            // handled
            true
        } else {
            // we did not match the case
            false
        }
    }
}
