package preferences

import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * The primary settings store ("preferences").
 */
object PrimaryPreferences {

    /** The primary store, [y8_2.prim]. */
    @JvmStatic
    val prim: y8_2
        get() = y8_2.prim
}
