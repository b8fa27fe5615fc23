package com.dradenia.locus.gis.core

import com.dradenia.locus.features.getLocation.GetLocationValue
import locus.api.objects.geoData.Point

/** The point of a location fix, with the location and its details. */
internal val GetLocationValue.locationInfo: Point
    get() = point
