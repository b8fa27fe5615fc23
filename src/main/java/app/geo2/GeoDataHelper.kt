package app.geo2

import locus.api.objects.geoData.GeoData

/** Read helpers for the extra parameters of map items. */
object GeoDataHelper {

    /** Parameter key of the style (symbol) name, as a GPX "sym" fills it. */
    private const val PAR_STYLE_NAME = 5

    /** Style (symbol) name of the item, empty when it has none. */
    @JvmStatic
    fun getDataName(data: GeoData): String = data.b(PAR_STYLE_NAME) ?: ""

    /** Sets the style (symbol) name of the item; a null or empty name removes it. */
    @JvmStatic
    fun setDataName(data: GeoData, name: String?) {
        data.a(PAR_STYLE_NAME, name)
    }
}
