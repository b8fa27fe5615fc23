package appinfo

import androidx.core.content.pm.PackageInfoCompat
import app.common.AppContext

/**
 * Version of the installed app, as the package manager reports it.
 */
object VersionInfo {

    /**
     * Version name, e.g. "4.2.1"; empty when it can't be read.
     */
    @JvmStatic
    fun getVersionName(): String {
        return try {
            val context = AppContext.app
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Version code (build number); 0 when it can't be read.
     */
    @JvmStatic
    fun getBuildCode(): Long {
        return try {
            val context = AppContext.app
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            0L
        }
    }
}
