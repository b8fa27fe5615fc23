package platform

import android.os.Build

/**
 * Android version checks of the device the app runs on.
 */
object DeviceInfo {

    /** True on Android 12 (API 31) and later. */
    @JvmStatic
    val isAndroid12: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
