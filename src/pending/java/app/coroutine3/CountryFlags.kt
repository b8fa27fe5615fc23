package app.coroutine3

import android.graphics.Bitmap
import app.common.AppContext
import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers
import app.cache3.BitmapLoader
import app.atlas.CountryRepositoryProvider

object CountryFlags {

    @JvmStatic
    fun getCountryNameBlocking(
        countryCode: String,
        language: String,
    ): String? {
        // Blocks the calling thread until the repository lookup and any string fallback complete.
        return runBlocking(CoroutineDispatchers.IO) {
            getCountryName(countryCode, language)
        }
    }

    @JvmStatic
    fun getFlagBitmapBlocking(countryCode: String): Bitmap? {
        return runBlocking(CoroutineDispatchers.IO) {
            // getFlagAssetUrl returns Any?, so its result is cast here; a null result passes
            // through the nullable cast.
            getFlagAssetUrl(countryCode) as Bitmap?
        }
    }

    suspend fun getCountryName(
        countryCode: String,
        language: String
    ): String? {
        val repo = app.support3.AppUtils.getComponent<CountryRepositoryProvider>(
            AppContext.getApp()
        ).countryRepositoryProvider.get()
        // The repository is asked first, so only codes it does not know reach the region table
        // below. A code matching neither is returned as is: "XYZ" gives "XYZ".
        val country = repo.findCountry(countryCode)
        if (country != null) {
            return country.getNameLocalised(language)
        }

        // resolve non-country codes
        return when (countryCode) {
            // regions
            "AFR" -> ResourceStrings.getString(R.string.cou_region_africa)
            "AME" -> ResourceStrings.getString(R.string.cou_region_americas)
            "ANT" -> ResourceStrings.getString(R.string.cou_region_antarctica)
            "ASI" -> ResourceStrings.getString(R.string.cou_region_asia)
            "EUR" -> ResourceStrings.getString(R.string.cou_region_europe)
            "EUU" -> ResourceStrings.getString(R.string.cou_region_eu)
            "OCE" -> ResourceStrings.getString(R.string.cou_region_oceania)
            "WLD" -> ResourceStrings.getString(R.string.cou_region_world)
            else -> null
        }
            ?: countryCode
    }

    /**
     * Return bitmap required to present country flag to the user.
     */
    suspend fun getFlagAssetUrl(
        code: String
    ): Any? {
        // check path for code
        val uriPart = getFlagPath(code)
        if (uriPart == null) {
            return null
        }

        return BitmapLoader.getBitmap2(-1, "assets://flags/${uriPart}.png")
    }

    suspend fun getFlagUri(
        code: String
    ): String {
        // check path for code
        val uriPart = getFlagPath(code)
        if (uriPart == null) {
            // An unresolved code gives an empty string here rather than null.
            return ""
        }

        // return final URI
        return "flag:${uriPart}.png"
    }

    suspend fun getFlagPath(
        code: String
    ): String? {
        // check code
        if (code.isEmpty()) {
            return null
        }

        // check if not special flag code
        if (code.length == 2) {
            // Any two-character code is used directly, lowercased, without a repository check, so
            // "De" becomes countries/de.
            return "countries/${code.lowercase()}"
        }

        // try to solve 3-letter special codes
        val specialCode = when(code) {
            "CAT" -> { "catalan" }
            "AME" -> { "americas" }
            "EUR" -> { "europe" }
            "EUU" -> { "eu" }
            "ASI" -> { "asia" }
            "AFR" -> { "africa" }
            "OCE" -> { "oceania" }
            "WLD" -> { "world" }
            "ANT" -> { "antarctica" }
            "EPO" -> { "esperanto" }
            "GLG" -> { "galician" }
            "VOL" -> { "volapuk" }
            else -> null
        }
        // Special codes are matched before the repository is consulted, so "EUR" always becomes
        // special/europe.
        if (specialCode != null) {
            return "special/$specialCode"
        }

        // try to find country by country code
        val repo = app.support3.AppUtils.getComponent<CountryRepositoryProvider>(
            AppContext.getApp()
        ).countryRepositoryProvider.get()
        // Other codes, such as three-letter country codes, resolve through the country's code2. A
        // country without code2 falls through to null.
        val country = repo.findCountry(code)
        if (country != null) {
            val code2 = country.getCode2()
            if (code2 != null) {
                return "countries/${code2.lowercase()}"
            }
        }

        // no more path to get
        return null
    }
}
