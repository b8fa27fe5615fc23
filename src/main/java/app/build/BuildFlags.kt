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

    /**
     * Windows can no longer be shown over the lock screen by their flags (FLAG_SHOW_WHEN_LOCKED
     * and FLAG_DISMISS_KEYGUARD are deprecated since Android 8.1).
     */
    @JvmField
    val lockScreenDisabled: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
}
