package styling

import app.kml2.KmlStyle
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle

/** Styles of imported and drawn items. */
object StyleUtils {

    /** Gives [style] a line style with the line defaults when it has none. */
    @JvmStatic
    fun applyDefaults(style: GeoDataStyle) {
        if (style.e == null) {
            style.e = LineStyle()
        }
    }

    /**
     * The style of a KML style: its icon (link, colour, heading, scale, hot spot), line (colour,
     * width) and polygon fill colour (when PolyStyle fills); null for no KML style.
     */
    @JvmStatic
    fun toGeoDataStyle(kml: KmlStyle?): GeoDataStyle? {
        if (kml == null) {
            return null
        }
        val result = GeoDataStyle()
        kml.iconStyle?.let { icon ->
            result.b(icon.iconHref, icon.resolveColor(), icon.heading, icon.scale)
            icon.icon?.let { result.c.e = it }
        }
        // KmlTagHandler keeps LineStyle in polyStyle and PolyStyle in styleFlags (lineStyle holds
        // LabelStyle)
        kml.polyStyle?.let { line ->
            result.e(line.resolveColor(), line.width)
        }
        kml.styleFlags?.let { poly ->
            if (poly.fillEnabled) {
                if (result.e == null) {
                    result.e = LineStyle()
                }
                result.e.H = true
                result.e.I = poly.resolveColor()
            }
        }
        return result
    }
}
