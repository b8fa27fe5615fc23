package permissions

import androidx.activity.ComponentActivity
import app.classmap.CommonUtils
import app.permissions.Permission

/** Asks the system for runtime permissions on behalf of an activity. */
object PermissionRequester {

    /** Requests [permissions] from [activity]; [onResult] gets true when all were granted. */
    @JvmStatic
    fun request(activity: ComponentActivity, permissions: Array<Permission>, onResult: (Boolean) -> Any?) {
        CommonUtils.requestPermissions(activity, permissions, onResult)
    }
}
