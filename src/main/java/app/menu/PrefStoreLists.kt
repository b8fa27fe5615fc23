package app.menu

import com.google.android.gms.internal.firebase_auth_api.y8_2

/** The list and key calls of [y8_2] under the names that the track recording screen uses. */
internal fun y8_2.getStringList(key: String): ArrayList<String> = O0(key)

internal fun y8_2.putStringList(key: String, values: List<*>) = a1(key, values)

internal fun y8_2.contains(key: String): Boolean = Q0(key)
