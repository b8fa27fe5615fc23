package core

import android.os.Build
import app.common.AppContext

/**
 * The app store that installed the app, read once from the package manager.
 */
object Stores {

    private const val GOOGLE_PLAY = "com.android.vending"
    private const val AMAZON = "com.amazon.venezia"

    /**
     * Whether the app was installed from Google Play.
     */
    @JvmField
    val isGooglePlay: Lazy<Boolean> = lazy { installerPackage() == GOOGLE_PLAY }

    /**
     * Whether the app was installed from the Amazon Appstore.
     */
    @JvmField
    val isAmazon: Lazy<Boolean> = lazy { installerPackage() == AMAZON }

    private fun installerPackage(): String? {
        val context = AppContext.app
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
    }
}
