package app.storage

import app.veldevan.IntArrayList
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Stores the ids under [key] as a list of texts, the form that [y8_2.O0] reads back (the visible
 * track-record profiles are kept this way).
 */
fun y8_2.writeStringArray(key: String, value: IntArrayList) {
    val values = ArrayList<String>(value.size)
    for (i in 0 until value.size) {
        values.add(value.get(i).toString())
    }
    a1(key, values)
}
