package points

import app.geo4.PointHelper
import locus.api.objects.geoData.Point

/** Whether this point has geocaching data (see [PointHelper.isGeocaching]). */
val Point.isGeocaching: Boolean
    get() = PointHelper.isGeocaching(this)

/** Whether this point is a child of a track (see [PointHelper.isTrackChild]). */
val Point.isTrackChild: Boolean
    get() = PointHelper.isTrackChild(this)

/** The geo data flag of this point (see [app.gis.GisUtils.getGeoDataFlag]). */
fun Point.getGeoDataFlag(): Byte = app.gis.GisUtils.getGeoDataFlag(this)

/** Whether this point has the geo data flag (see [app.gis.GisUtils.hasDataType]). */
fun Point.hasGeoDataFlag(flag: Byte): Boolean = app.gis.GisUtils.hasDataType(this, flag)
