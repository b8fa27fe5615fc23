package app.platform

import android.os.Build

/** The platform's SDK level, read by AppUtils.addSuppressedException. */
object PlatformVersion {

    /** [Build.VERSION.SDK_INT] of the running platform. */
    @JvmField
    val sdkInt: Int? = Build.VERSION.SDK_INT
}
