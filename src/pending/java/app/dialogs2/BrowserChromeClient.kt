/*
 * Connects the fragment's WebView to geolocation prompts and load progress: every origin is
 * granted location, and each progress percentage is copied into the fragment's progress bar.
 */
package app.dialogs2

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client that grants geolocation requests and shows page load progress.
 */
class BrowserChromeClient(private val browser: WebViewFragment) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback) {
        // The arguments are allow true and retain false, so the grant is not remembered and each
        // later request comes back here.
        callback.invoke(origin, true,  false)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        browser.progressBar.progress = newProgress
    }
}
