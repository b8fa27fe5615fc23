package app.gpx

import locus.api.objects.geoData.Point
import locus.api.objects.geocaching.GeocachingData

/** A GPX waypoint being read together with the geocache data that its cache element fills. */
class GeocacheItem(val geoData: Point, val cacheData: GeocachingData)
