package app.storage

import android.os.Build
import app.dirs.AppRootDirs

/**
 * Access of the app to the shared storage: from Android 11 it is restricted to the app's own
 * folders (scoped storage) until the user grants access to all files.
 */
object StorageAccess {

    /** Whether the platform restricts the shared storage (Android 11, API 30, and later). */
    @JvmStatic
    fun isRestricted(): Boolean = Build.VERSION.SDK_INT >= 30

    /** Whether the user granted the app access to all files. */
    @JvmStatic
    fun isGranted(): Boolean = AppRootDirs.isAllFilesAccessGranted()
}
