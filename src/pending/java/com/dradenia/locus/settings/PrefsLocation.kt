package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R

/*
 * Location preferences that the location state reads: the filter radius used when the location
 * does not come from a GNSS receiver, and the two navigation display switches.
 */

private val locationFilterRadiusPref = PrefString(
    R.string._empty, R.string._empty, "KEY_S_GPS_LOCATION_FILTER_RADIUS", "5.0")

/** Show the location snapped onto the guided track instead of the raw fix (KEY_B_NAVIGATION_SNAP_TO_TRACK). */
val Prefs.showOnRoadLocation: PrefBoolean
    get() = navigationSnapToTrack

/** Glide the location between GPS fixes (smooth map movement, key KEY_B_MAP_MOVEMENT_FLUENT). */
val PrefsExpert.Companion.navSmoothing: PrefBoolean
    get() = mapDisplayPref27.value as PrefBoolean

/** Location filter radius in meters, for sources other than a GNSS receiver. */
val PrefsExpert.Companion.locationFilterRadius: PrefString
    get() = locationFilterRadiusPref
