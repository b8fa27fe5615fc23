package app.build

import android.os.Build

/**
 * Features of the platform the app runs on.
 */
object BuildFlags {

    /**
     * Window insets of every type are read and set directly through the platform (Android 11+);
     * older versions need the display cutout and navigation bar handled apart.
     */
    @JvmField
    val directInsets: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Web views darken pages by themselves for a dark theme (Android 13+).
     */
    @JvmField
    val algorithmicDarkening: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
