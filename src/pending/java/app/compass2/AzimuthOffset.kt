package app.compass2

/**
 * Degrees added to the magnetic azimuth of the sensors: the magnetic declination, so that the
 * published azimuth is against true north like the GNSS and guidance bearings it stands in for
 * (OrientationData). Showing magnetic bearings is left to the display, which subtracts the
 * declination again when [com.dradenia.locus.settings.Prefs.bearingTrue] is off
 * (CoordUtils.normalizeCoordinate).
 */
internal fun azimuthOffset(): Float = DeclinationHelper.getDeclination()
