package geo.geocode

import android.location.Address
import android.location.Geocoder
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import app.address.AddressFinder
import app.common.AppContext
import app.dispatch6.OfflineMapManager
import app.lang.AppLanguage as LanguageHolder
import app.network2.ConnectivityMonitor
import app.parse.ValueParser
import app.support3.AppUtils
import app.support3.addressToPoint
import app.classmap.FileUtils
import com.dradenia.locus.settings.PrefMiscSearchEngine
import com.dradenia.locus.settings.Prefs
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import org.locationtech.jts.geom.Coordinate
import locus.api.objects.geoData.Point
import app.state.BackupOperationState
import app.state.LoadSuccess
import app.state.SearchEmpty
import storage.StorageUtils
import java.io.File

/**
 * Offers reverse geocoding method (getting address from point)
 *
 */
object AddressLookup {

    /** Conversion of addresses from [android.location.Geocoder] to [Point] objects */
    fun toPoints(addresses: ArrayList<Address>): ArrayList<Point> {
        val points = ArrayList<Point>()
        // Addresses that convert to null are dropped, so the result can be shorter than the input.
        if (addresses.isNotEmpty()) {
            addresses
                .mapNotNull { addressToPoint(it) }
                .forEach { points.add(it) }
        }
        return points
    }

    /**
     * Format address of the point as text.
     *
     */
    @JvmStatic
    fun formatAddress(
        poi: Point,
        format: Int,
        formatFlags: Int
    ): String {
        // prepare separators
        val isHtml = (formatFlags and 4) == 0
        // Flag bit 4 clear means HTML output; bit 8 set joins parts with a line break ("<br />" or
        // "\n"), otherwise with ", ".
        val sep2 = if ((formatFlags and 8) != 0) {
            if (isHtml) "<br />" else "\n"
        } else {
            ", "
        }

        // initialize builder
        val sb = StringBuilder()

        // check type of format, values are read from address parameters of the point
        when (format) {
            // E.g. with flags 0 and parameters 50="A", 51="B", 53="C", 52="D", the result is
            // "<b>A</b>, B, C, D". Parameter 53 is shown only after 51.
            0 -> {
                if (poi.b(50) != null) {
                    if (isHtml) {
                        sb.append(String.format("<b>%s</b>", poi.b(50)))
                    } else {
                        sb.append(poi.b(50))
                    }
                }
                if (poi.b(51) != null) {
                    if (sb.isNotEmpty()) {
                        sb.append(sep2)
                    }
                    sb.append(poi.b(51))
                    if (poi.b(53) != null) {
                        sb.append(", ").append(poi.b(53))
                    }
                }
                if (poi.b(52) != null) {
                    if (sb.isNotEmpty()) {
                        sb.append(sep2)
                    }
                    sb.append(poi.b(52))
                }
                if (poi.b(54) != null) {
                    if (sb.isNotEmpty()) {
                        sb.append(sep2)
                    }
                    sb.append(poi.b(54))
                }
            }
            // Prefers parameter 52 and falls back to 51; format 2 uses the reverse order. An
            // unknown format gives an empty string.
            1 -> {
                if (poi.b(52) != null) {
                    sb.append(poi.b(52))
                } else if (poi.b(51) != null) {
                    sb.append(poi.b(51))
                }
            }
            2 -> {
                if (poi.b(51) != null) {
                    sb.append(poi.b(51))
                } else if (poi.b(52) != null) {
                    sb.append(poi.b(52))
                }
            }
            3 -> {
                if (poi.b(50) != null) {
                    sb.append(poi.b(50))
                }
                if (poi.b(51) != null) {
                    if (sb.isNotEmpty()) {
                        sb.append(sep2)
                    }
                    sb.append(poi.b(51))
                }
            }
            4 -> {
                if (poi.b(54) != null) {
                    sb.append(poi.b(54))
                }
            }
        }

        // return built string
        return sb.toString()
    }

    /**
     * Get all geocoding providers that should be used during search
     * for address.
     */
    fun getEnabledSources(): ArrayList<AgedCachePolicy> {
        val result = ArrayList<AgedCachePolicy>()

        // traverse all providers
        for (p in AgedCachePolicy.entries) {
            // Result keeps the declaration order of the entries.
            if (p.isSearchEnabled) {
                result.add(p)
            }
        }

        // return final list
        return result
    }

    // STORED OFF LINE SEARCH CLASSES
    var offlineGeocoder: AddressFinder? = null
    /**
     * Source, file and area of the last offline lookup are reused while later points fall inside
     * that source's coverage.
     */
    var offlineMapSource: MapSourceInfo? = null
    var offlineMapFile: File? = null
    var offlineMapArea: String = ""

    /**
     * Check if provided WGS84 coordinates has vector map, which supports off line searching.
     * Use suitable off line geocoder for return addresses in that area.
     *
     * @param lat latitude of point to search for address
     * @param lon longitude of point to search for address
     * @param searchHouseNumbers value passed to the offline geocoder
     * @return result of the search
     */
    @JvmStatic
    fun getOfflineAddress(
        lat: Double,
        lon: Double,
        searchHouseNumbers: Int
    ): BackupOperationState {
        var offlineFile = offlineMapFile
        var offlineArea = offlineMapArea
        var freshOsmInfo: MapSourceInfo? = null

        // OPTIMALIZATION - if cached usable map area, no need to search through
        // all available maps:
        // - check if claimed file is still usable
        val pGeo = GeometryConverter.FACTORY.createPoint(Coordinate(lat, lon))
        // On a cache hit, file and area stay as read from the cache above.
        val cachedSource = offlineMapSource
        if (cachedSource != null
            && GeometryUtils.intersects(cachedSource.coverage, pGeo)) {
            offlineFile = offlineMapFile
            offlineArea = offlineMapArea

        } else {
            // search over all available off line maps
            val validSources = ArrayList<MapSourceInfo>().apply {
                // Only sources whose "loAddressVer" parses to a value above zero support offline
                // addresses.
                OfflineMapManager.getMapSources().forEach {
                    it.getProperty("loAddressVer").let { verStr ->
                        if (verStr.isNotBlank()
                            && ValueParser.parseInt(0, verStr) > 0) {
                            add(it)
                        }
                    }
                }
            }

            // When coverages overlap, the first source in manager order wins.
            val osmInfo = validSources
                .firstOrNull { GeometryUtils.intersects(it.coverage, pGeo) }

            if (osmInfo == null) {
                offlineFile = null
            } else {
                freshOsmInfo = osmInfo
                offlineFile = FileUtils.findPoiOrOsmDb(File(osmInfo.filePath))
                offlineArea = osmInfo.getProperty("areaSec")
            }
        }

        // return error if query result didn't found anything appropriate
        if (offlineFile == null || !StorageUtils.exists(offlineFile)) {
            // Also covers a cached file that no longer exists on storage.
            return SearchEmpty()
        }

        // set found map source as OSM map source
        if (freshOsmInfo != null) {
            // The cache is updated only after the file is confirmed to exist, so a missing file is
            // never stored.
            offlineMapSource = freshOsmInfo
            offlineMapFile = offlineFile
            offlineMapArea = offlineArea
        }

        try {
            // use already initialized geocoder
            var geocoder = offlineGeocoder
            if (geocoder != null) {
                // Timeout 0 applies no time limit to the check. The geocoder is reopened when its
                // connection is invalid or it reads a different file.
                if (!geocoder.database.connection.isValid(0)
                    || geocoder.getDatabaseFile() != offlineFile) {

                    // invalidate already opened geocode
                    geocoder = null
                }
            }

            // create new geocoder if needed
            if (geocoder == null) {
                // close old database
                offlineGeocoder?.database?.close()

                // create new instance
                geocoder = AddressFinder.open(offlineFile, offlineArea)
                // Kept for later calls; its database stays open until replaced or an error occurs.
                offlineGeocoder = geocoder
            }
            // No match returns empty but keeps the geocoder open.
            val address = geocoder.findAddress(
                lat,
                lon,
                searchHouseNumbers)
                ?: return SearchEmpty()

            // convert result to array
            val addresses = ArrayList<Address>().apply {
                add(address)
            }

            // convert to points
            val points = toPoints(addresses)

            // create final list, if possible
            val finalPoints = ArrayList<Point>()
            // At most one point is returned; a failed conversion still gives LoadSuccess with an
            // empty list.
            if (points.isNotEmpty()) {
                finalPoints.add(points[0])
            }
            return LoadSuccess(finalPoints, null)

        } catch (e: Exception) {
            val category = LogCategory.GEOCODING
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null),
                    "getAddressOfflineAll($lat, $lon)",
                    e
                )
            }
            // Any error drops the geocoder and cached source, so the next call reopens the
            // database and searches all sources again.
            offlineGeocoder?.database?.close()
            offlineGeocoder = null
            offlineMapSource = null
            return SearchEmpty()
        }
    }

    /**
     * Try to find address for coordinates in WGS84. Search first in appropriate
     * off line database, if offline search failse, perform online search.
     *
     */
    @JvmStatic
    fun getAddress2(
        lat: Double,
        lon: Double
    ): BackupOperationState? {
        // firstly search within offline geocoding sources
        val offScRet = getOfflineAddress(lat, lon, 1)
        // Any result other than SearchEmpty, even LoadSuccess with no points, skips the online
        // search.
        if (offScRet !is SearchEmpty) {
            val category = LogCategory.GEOCODING
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.getTag(category, null),
                    "getAddress($lat, $lon), "
                            + "offline result: $offScRet"
                )
            }
            return offScRet
        }

        // if device if offline, end with empty search result
        if (!ConnectivityMonitor.isOnline()) {
            val category = LogCategory.GEOCODING
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getAddress($lat, $lon), no result, device is offline"
                )
            }
            return SearchEmpty()
        }

        // go through all possible online sources
        val pref = Prefs.miscOptionLazy
        // An unknown or hidden policy id falls back to AUTO.
        val selectedPolicy = (pref.value as PrefMiscSearchEngine).selectedValue()

        // prepare selected policy
        val policy = AgedCachePolicy.entries
            .filterNot { it.isHidden }
            .firstOrNull {
                it.id == selectedPolicy
            }
            ?: AgedCachePolicy.AUTO
        val foundAddresses = ArrayList<Address>()
        when (policy) {
            AgedCachePolicy.AUTO -> {
                if (Geocoder.isPresent()) {
                    // Geocoders take longitude first. In AUTO, GraphHopper runs only when the
                    // Android geocoder is missing or finds nothing.
                    AndroidGeocoder(0).geocodeLocation(lon, lat, foundAddresses)
                }

                if (foundAddresses.isEmpty()) {
                    GraphHopperGeocoder().geocodeLocation(lon, lat, foundAddresses)
                }
            }

            // GraphHopper geocoder
            AgedCachePolicy.GRAPH_HOPPER -> {
                GraphHopperGeocoder().geocodeLocation(lon, lat, foundAddresses)
            }
            // Google geocoder
            AgedCachePolicy.GOOGLE -> {
                GoogleGeocoder().geocodeLocation(lon, lat, foundAddresses)
            }
            // Android geocoder
            AgedCachePolicy.ANDROID -> {
                AndroidGeocoder(1).geocodeLocation(lon, lat, foundAddresses)
            }
            // Here geocoder
            AgedCachePolicy.HERE -> {
                HereGeocoder().geocodeLocation(lon, lat, foundAddresses)
            }
        }

        // if geocoding was not successfull, return empty result
        if (foundAddresses.isEmpty()) {
            val category = LogCategory.GEOCODING
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getAddress($lat, $lon), no result found"
                )
            }
            return SearchEmpty()
        }

        val category = LogCategory.GEOCODING
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "getAddress($lat, $lon), online: $foundAddresses"
            )
        }

        // convert to Points
        return LoadSuccess(toPoints(foundAddresses), null)
    }

    /**
     * Get address from name only
     *
     * @param firstAddressName name to search for
     * @return first found address or null
     */
    @JvmStatic
    fun getAddressFromName(firstAddressName: String): Address? {
        val locations = ArrayList<Address>()

        // Without a platform Geocoder, or when lookup throws, the result is null.
        if (Geocoder.isPresent()) {
            try {
                val coder = Geocoder(AppContext.getApp(), LanguageHolder.getAppLocale())
                // At most one match is requested, so only the best candidate is returned.
                val loads = coder.getFromLocationName(firstAddressName, 1)
                if (loads != null) {
                    locations.addAll(loads)
                }
            } catch (e: Exception) {
                val category = LogCategory.GEOCODING
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.getTag(category, null),
                        "getFromLocationName($firstAddressName, 1), getting address from name",
                        e
                    )
                }
            }
        }
        return locations.firstOrNull()
    }
}
