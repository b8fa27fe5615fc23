package permission

import android.content.Context
import app.classmap.PermissionUtils
import app.permissions.Permission

/** Whether an action has to ask for a runtime permission before it runs. */
object PermissionCheck {

    /**
     * True when the app's manifest declares [permission] but it is not granted yet: Android then
     * refuses the action (e.g. a camera intent) until the user grants it.
     */
    @JvmStatic
    fun isRequestNeeded(permission: Permission, context: Context): Boolean =
        PermissionUtils.isPermissionRequested(permission, context) &&
            !PermissionUtils.isPermissionGranted(permission, context)
}
