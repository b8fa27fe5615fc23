package app.net

/**
 * Helpers for the WMS address that a "locus-wms://" link carries.
 */
object WmsUrlUtils {

    /**
     * Returns the address embedded in a link such as "locus-wms://https://server/wms": the text
     * from the "http" that follows the first "://". A text without an embedded "://http" is
     * returned as it is.
     */
    @JvmStatic
    fun extractUrl(text: String): String {
        val index = text.indexOf("://http")
        return if (index < 0) text else text.substring(index + 3)
    }
}
