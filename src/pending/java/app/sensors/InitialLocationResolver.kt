/*
 * Picks the first map location by trying sources in a fixed order and returning at the first hit.
 * The order is an IP lookup, then the SIM country, then the app locale's country, then coordinates
 * from resources. The result is an InitialLocation whose source field records which step produced
 * it. The SIM step creates the shared PhoneStateInformation instance if it does not exist yet.
 * Both country steps look up countries in the repository from the app component and use each
 * country's centre point.
 */
package app.sensors

import app.backup4.LocusWorkerBase
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.hardware.InitialPositionDetector
import app.common.AppContext
import app.common.ResourceStrings
import app.lang.AppXfgSettings
import device.PhoneStateInformation
import app.broadcast.AppComponent
import entrypoint.CountryRepositoryProvider
import app.http.HttpHelper
import app.http.ResponseUtils
import json.JsonFactory
import app.support3.e_2
import app.support3.getComponentFromContext
import java.util.Locale

/**
 * Has no state of its own. Every call runs the whole fallback chain again.
 */
object InitialLocationResolver {

    /**
     * Resolves the first map location, in priority order: IP geolocation
     * (only when [httpClient] is given) -> SIM country -> app locale country ->
     * default coordinates from resources.
     */
    suspend fun resolve(httpClient: InitialLocationResolver?): InitialLocation {

        // IP geolocation lookup, skipped when no client is given
        if (httpClient != null) {
            // Only the argument's nullness matters here. An unsuccessful HTTP response becomes
            // null, and the code then moves on to the SIM step.
            val response = HttpHelper.fetch("http://api.db-ip.com/v2/YOUR_DB_IP_API_KEY/self")
                .takeIf { it.isSuccessful }
            val body = response?.let { ResponseUtils.bodyAsString2(it) }
            val ipInfo = if (body != null) {
                val moshi = JsonFactory.createMoshi(emptyArray())
                try {
                    // JSON that fails to parse is logged as a warning when the threshold is 5 or
                    // lower, and counts as no result.
                    moshi.adapter(InitialPositionDetector.IpInfo::class.java).fromJson(body)
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault)
                            .logWarning(Logger.buildTag(category, null), "fromJson($body)", e)
                    }
                    null
                }
            } else {
                null
            }
            if (ipInfo != null) {
                return InitialLocation(ipInfo.countryCode, ipInfo.longitude, ipInfo.latitude, LocationProvider.IP)
            }
        }

        // SIM country, accepted only as a two-letter code
        if (PhoneStateInformation.instance == null) {
            // The null check is repeated inside the lock, so callers that race past the outer
            // check still create only one instance.
            synchronized("PhoneStateInformation") {
                if (PhoneStateInformation.instance == null) {
                    PhoneStateInformation.instance = PhoneStateInformation(AppContext.app as LocusWorkerBase)
                }
            }
        }
        val manager = PhoneStateInformation.instance!!.telephonyManager
        var simCountry: String? = null
        if (manager != null) {
            val simCountryIso: String? = manager.simCountryIso
            // Accepts only codes of exactly two characters, so an empty or longer value skips the
            // SIM step. For example, "cz" becomes "CZ", using the root locale so that case mapping
            // does not change with the device language.
            if (simCountryIso != null && simCountryIso.length == 2) {
                simCountry = simCountryIso.uppercase(Locale.ROOT)
            }
        }
        if (simCountry != null) {
            val repository = (getComponentFromContext(AppContext.app, CountryRepositoryProvider::class.java) as AppComponent)
                .countryRepositoryProvider.get()
            val country = repository.findCountry(simCountry)
            // A SIM code that the repository does not know falls through to the locale step.
            if (country != null) {
                val (lon, lat) = country.centerLonLat()
                return InitialLocation(country.code2, lon, lat, LocationProvider.SIM)
            }
        }

        // country of the app locale
        val repository = (getComponentFromContext(AppContext.app, CountryRepositoryProvider::class.java) as AppComponent)
            .countryRepositoryProvider.get()
        // An empty or unknown locale country gives no match and leads to the resource defaults.
        val country = repository.findCountry(AppXfgSettings.getAppLocale().country)
        if (country != null) {
            val (lon, lat) = country.centerLonLat()
            return InitialLocation(country.code2, lon, lat, LocationProvider.LOCALE)
        }

        // default coordinates defined in resources
        return InitialLocation(
            countryCode = "",
            lon = ResourceStrings.getString(R.string.param_map_default_longitude).toDouble(),
            lat = ResourceStrings.getString(R.string.param_map_default_latitude).toDouble(),
            source = LocationProvider.DEFAULT
        )
    }

}
