package appinfo

import app.common.AppContext

/** Version of the installed application package, as stored in the start-situation preferences. */
object AppVersion {

    /** The package's versionCode (the manifest's android:versionCode). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int =
        AppContext.app.packageManager.getPackageInfo(AppContext.app.packageName, 0).versionCode

    /**
     * Sub-version of the installed build: changes when a build with the same versionCode but a
     * different versionName is installed (hash of the versionName; 0 when it has none).
     */
    @JvmStatic
    fun getSubVersion(): Int =
        AppContext.app.packageManager.getPackageInfo(AppContext.app.packageName, 0).versionName?.hashCode() ?: 0
}
