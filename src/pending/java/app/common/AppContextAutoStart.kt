package app.common

import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Whether GNSS starts by itself with the app, as the GNSS manager last stored it
 * (on when nothing is stored yet).
 */
val AppContext.isAutoStartEnabled: Boolean
    get() = y8_2.prim.M0(true, "KEY_B_START_GPS_AUTOMATICALLY")
