package device

import android.os.Build

/** What the device's Android version supports. */
object DeviceUtils {

    /**
     * A foreground service may name its type (ServiceInfo.FOREGROUND_SERVICE_TYPE_*) from Android 10
     * (API 29) on.
     */
    @JvmStatic
    val supportsForegroundServiceType: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
