package app.compass2

import com.dradenia.locus.settings.Prefs

/**
 * Degrees added to the magnetic azimuth of the sensors: the magnetic declination when bearings are
 * shown against true north ([Prefs.bearingTrue]), otherwise 0.
 */
internal fun azimuthOffset(): Float =
    if (Prefs.bearingTrue.getValue()) DeclinationHelper.getDeclination() else 0f
