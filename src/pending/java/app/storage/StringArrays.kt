package app.storage

import app.coordinate.ServiceHelpers
import app.veldevan.IntArrayList
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * [ServiceHelpers.writeStringArray] in the form that its Kotlin callers write: the ids under [key]
 * as a list of texts (the visible track-record profiles are kept this way).
 */
fun y8_2.writeStringArray(key: String, value: IntArrayList) = ServiceHelpers.writeStringArray(this, key, value)
