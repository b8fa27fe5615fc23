/*
 * Shared map metadata: small value lists, default ids and country codes, and localized names and
 * online zoom bounds read from resources, plus formatters. typeName turns a numeric type into its
 * label and typeNames joins several labels. appendLinks adds country names, with country images in
 * HTML mode, to a caller's builder and then converts it to styled text. Resource-backed values are
 * read once, when the object is first used, and are not refreshed afterwards.
 */
package app.misc

import app.cache3.CacheFetchJob
import app.common.ResourceStrings
import app.coroutine3.CountryFlags
import app.lang.AppLanguage
import app.net.HtmlTextUtils
import app.strings.hasText
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.runBlocking

object MapTypes {

    val levelsThree = DynamicValue(1, "1", "2", "3")
    @JvmField
    val levelsFourFromZero = DynamicValue(1, "0", "1", "2", "3")
    @JvmField
    val levelsFourFromOne = DynamicValue(1, "1", "2", "3", "4")
    @JvmField
    val lettersThree = DynamicValue(1, "a", "b", "c")
    @JvmField
    val lettersFour = DynamicValue(1, "a", "b", "c", "d")

    @JvmField
    val defaultTypeIds: IntArray = intArrayOf(0)
    val unspecifiedName = ResourceStrings.getString(R.string.unspecified)

    @JvmField
    val onlineZoomMin = ResourceStrings.getInteger(R.integer.param_maps_online_zoom_min)
    @JvmField
    val onlineZoomMax = ResourceStrings.getInteger(R.integer.param_maps_online_zoom_max)

    val typeIds: IntArray = intArrayOf(17, 18, 19, 20)

    /**
     * allCountryCodes refers to this same array, so changing an element through either name
     * changes both.
     */
    val countryCodes: Array<String> = arrayOf("WLD")

    /** Same as [countryCodes]: the world code, for maps that cover all countries. */
    @JvmField
    val allCountryCodes: Array<String> = countryCodes

    /**
     * Declared after unspecifiedName because object properties are initialized in order, and this
     * array reads that value.
     */
    @JvmField
    val unspecifiedNames: Array<String> = arrayOf(unspecifiedName)

    val outdoorName = "OSM - ${ResourceStrings.getString(R.string.outdoor)}"

    /** Same as [outdoorName]. */
    @JvmName("outdoorNameText")
    fun getOutdoorName(): String = outdoorName

    /** Same as [countryCodes]. */
    @JvmName("countryCodesArray")
    fun getCountryCodes(): Array<String> = countryCodes

    val otherName = "OSM - ${ResourceStrings.getString(R.string.other)}"

    /**
     * Ids 1 to 12 each have their own label; any other id, including 0 and negatives, gets the
     * unspecified label.
     */
    @JvmStatic
    fun typeName(typeId: Int): String {
        return when (typeId) {
            1 -> ResourceStrings.getString(R.string.map_type_general)
            2 -> ResourceStrings.getString(R.string.map_type_hiking)
            3 -> ResourceStrings.getString(R.string.map_type_cyclo)
            4 -> ResourceStrings.getString(R.string.map_type_city)
            5 -> ResourceStrings.getString(R.string.map_type_road)
            6 -> ResourceStrings.getString(R.string.map_type_transport)
            7 -> ResourceStrings.getString(R.string.map_type_aero)
            8 -> ResourceStrings.getString(R.string.map_type_photo)
            9 -> ResourceStrings.getString(R.string.map_type_ski)
            10 -> ResourceStrings.getString(R.string.map_type_nautical)
            11 -> ResourceStrings.getString(R.string.map_type_overlay)
            12 -> ResourceStrings.getString(R.string.map_type_topo)
            else -> ResourceStrings.getString(R.string.unspecified)
        }
    }

    /**
     * Zero ids are skipped, and a separator follows each id that is not last in the array; for [3,
     * 0, 5] the result is the cyclo label, a comma and space, then the road label.
     */
    @JvmStatic
    fun typeNames(typeId: IntArray): StringBuilder {
        val sb = StringBuilder()
        if (typeId.isNotEmpty()) {
            for (i in typeId.indices) {
                val assignId = typeId[i]
                if (assignId != 0) {
                    sb.append(typeName(assignId))
                    if (i < typeId.size - 1) {
                        sb.append(", ")
                    }
                }
            }
        }
        return sb
    }

    /**
     * Codes equal to the unspecified label are skipped; the others become country names in the
     * current app language, separated by line breaks in HTML mode and by commas otherwise.
     */
    @JvmStatic
    fun appendLinks(html: StringBuilder, countryCodes: Array<String>, isHtml: Boolean): CharSequence {
        if (countryCodes.isNotEmpty()) {
            val lang = AppLanguage.getCurrentLanguageCode()
            var countryCode: String
            var countryName: String?
            for (i in countryCodes.indices) {
                countryCode = countryCodes[i]
                if (countryCode == unspecifiedName) {
                    continue
                }
                countryName = CountryFlags.getCountryNameBlocking(countryCode, lang)
                if (isHtml) {
                    // image of the country, if available
                    val code = countryCode
                    // runBlocking holds the calling thread until the fetch finishes; a result
                    // without text adds no image, but the name is still appended.
                    val link = runBlocking { CacheFetchJob(code).execute() } as String?
                    if (link.hasText()) {
                        html.append("<img src=\"").append(link).append("\">&nbsp;&nbsp;&nbsp;")
                    }

                    // append name
                    html.append(countryName)
                    if (i < countryCodes.size - 1) {
                        html.append("<br />")
                    }
                } else {
                    // append name
                    html.append(countryName)
                    if (i < countryCodes.size - 1) {
                        html.append(", ")
                    }
                }
            }
        }

        // Everything in the builder is converted, including text it held before this call, not
        // only the appended names.
        return HtmlTextUtils.toSpanned(html.toString())
    }
}
