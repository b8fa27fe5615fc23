package launch

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.common.AppContext
import webview.WebFallback

/**
 * Starts of links in other apps.
 */
object Launcher {

    /**
     * The activity that handles the intent by default, or null when there is none.
     */
    @JvmStatic
    fun resolveDefault(intent: Intent): ResolveInfo? {
        return AppContext.app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    /**
     * Opens the link in a Custom Tab of an installed browser that supports them; without such a
     * browser the fallback opens the link.
     */
    @JvmStatic
    fun openCustomTab(tabIntent: CustomTabsIntent, context: Context, uri: Uri, fallback: WebFallback) {
        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            fallback.openUri(context, uri)
            return
        }
        tabIntent.intent.setPackage(packageName)
        tabIntent.launchUrl(context, uri)
    }
}
