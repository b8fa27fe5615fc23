package permissions

import android.content.Context
import app.classmap.PermissionUtils
import app.permissions.Permission

/**
 * Checks of the app's runtime permissions.
 */
object PermissionChecker {

    /** True when [permission] is granted to the app now ([PermissionUtils.isPermissionGranted]). */
    @JvmStatic
    fun isGranted(permission: Permission, context: Context): Boolean =
        PermissionUtils.isPermissionGranted(permission, context)
}
