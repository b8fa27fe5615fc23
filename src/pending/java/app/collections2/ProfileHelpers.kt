package app.collections2

import app.track3.TrackRecordProfile
import app.util2.AppUtils
import app.veldevan.IntArrayList
import com.google.android.gms.internal.firebase_auth_api.y8_2

// The profile setters under the names the default-profile setup in this package uses.

internal fun TrackRecordProfile.setName(value: String) {
    name = value
}

internal fun TrackRecordProfile.setMinDistance(value: Float) = setMinStepDist(value)

internal fun TrackRecordProfile.setMinTime(value: Int) = setMinStepTime(value)

internal fun TrackRecordProfile.setMinAccuracy(value: Float) = setMaxAccuracy(value)

/** Stores the ids under [key] as a list of texts, read back by [y8_2.O0]. */
internal fun AppUtils.Companion.saveIntList(store: y8_2, key: String, ids: IntArrayList) {
    val values = ArrayList<Int>(ids.size)
    for (i in 0 until ids.size) {
        values.add(ids.get(i))
    }
    store.a1(key, values)
}
