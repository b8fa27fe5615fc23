package geodata

import app.gis.GisUtils
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle

/** The route maneuver stored with this point, UNDEFINED when none ([GisUtils.getPointExtraType]). */
val Point.extraType: PointRteAction
    get() = GisUtils.getPointExtraType(this)

/** The style this track is drawn with ([GisUtils.getStyleForDraw]). */
fun Track.getStyleForDraw2(): GeoDataStyle = GisUtils.getStyleForDraw(this)
