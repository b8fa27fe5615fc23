package app.stream

import app.gis.GisUtils
import app.wire.ColorPickerHost
import locus.api.objects.geoData.GeoData

object StreamCloser {

    /**
     * Stores a link read from a document on [geoData]: [href] as URL with [text] as its label
     * (none when empty). A link without href is dropped. [type] (the MIME type of the target) and
     * [host] (the document being read) are not needed for a plain URL link.
     */
    @JvmStatic
    fun applyLink(geoData: GeoData, href: String, text: String?, type: String?, host: ColorPickerHost?) {
        if (href.isBlank()) return
        GisUtils.addUrlAttachment(geoData, href.trim(), text?.takeIf { it.isNotBlank() })
    }
}
