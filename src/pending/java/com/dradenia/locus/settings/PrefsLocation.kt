package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R

/*
 * Location preferences that the location state reads: the filter radius used when the location
 * does not come from a GNSS receiver, and the two navigation display switches.
 */

private val showOnRoadLocationPref = PrefBoolean("KEY_B_GUIDANCE_SHOW_ON_ROAD_LOCATION", true)

private val navSmoothingPref = PrefBoolean("KEY_B_NAVIGATION_SMOOTHING", true)

private val locationFilterRadiusPref = PrefString(
    R.string._empty, R.string._empty, "KEY_S_GPS_LOCATION_FILTER_RADIUS", "5.0")

/** Show the location snapped onto the guided track instead of the raw fix. */
val Prefs.showOnRoadLocation: PrefBoolean
    get() = showOnRoadLocationPref

/** Smooth the position used by navigation. */
val PrefsExpert.Companion.navSmoothing: PrefBoolean
    get() = navSmoothingPref

/** Location filter radius in meters, for sources other than a GNSS receiver. */
val PrefsExpert.Companion.locationFilterRadius: PrefString
    get() = locationFilterRadiusPref
