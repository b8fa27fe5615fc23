/*
 * Sends a button click to the browser fragment according to kind: 0 goes back, 1 zooms in, and any
 * other kind zooms out.
 */
package app.dialogs2

import android.view.View

/**
 * Listener for button clicks.
 */
class BrowserClickListener(private val browser: WebViewFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                browser.goBack2()
            }
            1 -> {
                browser.webView.zoomIn()
                // Both zoom branches schedule the fragment's delayed check after the zoom changes.
                browser.scheduleDelayedCheck()
            }
            else -> {
               browser.webView.zoomOut()
                browser.scheduleDelayedCheck()
            }
        }
    }
}
