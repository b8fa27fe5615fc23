package app.process

import android.app.ActivityManager
import android.app.ApplicationExitInfo

/** Records of how earlier processes of the app ended, under the name ExitInfoLogger uses. */
object ExitReasons {

    /** All exit records the system keeps for [packageName], of any process ([ActivityManager.getHistoricalProcessExitReasons]). */
    @JvmStatic
    fun load(manager: ActivityManager, packageName: String): List<ApplicationExitInfo> =
        manager.getHistoricalProcessExitReasons(packageName, 0, 0)
}
