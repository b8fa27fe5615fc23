package app.classmap

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permissions.Permission

/**
 * Checks of the app's runtime permissions.
 */
object PermissionUtils {

    /** True when [permission] is granted to the app now. */
    @JvmStatic
    fun isPermissionGranted(permission: Permission, context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, permission.permissionName) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * True when the app's manifest requests [permission]; an unknown package or no requested
     * permissions give false.
     */
    @JvmStatic
    fun isPermissionRequested(permission: Permission, context: Context): Boolean {
        val requested = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                ?.requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return requested != null && requested.contains(permission.permissionName)
    }

    /** True when every one of [permissions] is granted; an empty array gives true. */
    @JvmStatic
    fun hasAllPermissions(permissions: Array<Permission>, context: Context): Boolean =
        permissions.all { isPermissionGranted(it, context) }
}
