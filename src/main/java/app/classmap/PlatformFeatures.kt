package app.classmap

import android.os.Build

/** What the Android version the app runs on offers. */
object PlatformFeatures {

    /** java.nio.file (Files.walk, Path) exists from API 26. */
    @JvmStatic
    val supportsNioFiles: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * From API 28 the "BC" provider no longer offers AES to apps, so ciphers come from the
     * default provider.
     */
    @JvmStatic
    val useDefaultCipherProvider: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
