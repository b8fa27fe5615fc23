package platform

import android.os.Build

/** Platform features that depend on the SDK version of the device. */
object SdkVersions {

    /** Whether bundles read serializable values with their class (Android 13, SDK 33, and newer). */
    @JvmStatic
    val hasTypedBundles: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
