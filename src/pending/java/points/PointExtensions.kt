package points

import app.geo4.PointHelper
import locus.api.objects.geoData.Point

/** Whether this point has geocaching data (see [PointHelper.isGeocaching]). */
val Point.isGeocaching: Boolean
    get() = PointHelper.isGeocaching(this)

/** Whether this point is a child of a track (see [PointHelper.isTrackChild]). */
val Point.isTrackChild: Boolean
    get() = PointHelper.isTrackChild(this)
