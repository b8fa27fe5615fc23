/*
 * Ties WebView page events to the browser fragment's progress bar, back button, zoom scale and
 * saved page state, and serves image requests from the fragment's disk cache. Image interception
 * tries these steps in order: a cached file, then a drawn placeholder when auto loading is off,
 * then a load-mode-2 cache lookup, and otherwise the WebView's own loading. Clicked links lose
 * their rnd query suffix before they are handed to ViewUtils2. Log calls run only when the
 * category's minimum priority is at or below the level of the call.
 */
package app.dialogs2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import app.ui4.ViewUtils2

import app.colors.BitmapUtils

import app.common.ScreenMetrics.dpToPixels
import app.common.ResourceStrings.getString

import app.cache.cacheDirFor
import app.cache.cacheFileFor

import app.location3.FileUtils
import app.location3.FileExtensions

import app.util.isNotBlankText

import java.io.ByteArrayInputStream

/**
 * Sub class which override [WebViewClient] which override several
 * basic functions of this view class.
 */
class BrowserWebViewClient(private val browser: WebViewFragment) : WebViewClient() {
    /**
     * Hides the progress bar, restores any saved page state and updates the back button once a
     * page has loaded.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // disable loading progress
        browser.progressBar.visibility = View.GONE

        // report page load on debug level
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onPageFinished($url)")
        }

        // restore page after a small delay
        if (browser.pageState != null) {
            // Kind 2 runs restorePageState; the 500 ms delay gives the page time to lay out before
            // scale and scroll are applied.
            view.postDelayed(WebViewTask(browser, 2), 500)
        }

        super.onPageFinished(view, url)

        // Checked after super so the back button reflects the history once this page has finished
        // loading.
        browser.backButton.visibility = if (browser.webView.canGoBack()) View.VISIBLE else View.GONE
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // enable progress bar
        browser.progressBar.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest,
                                 error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val category = LogCategory.DEFAULT
        // Warnings are written at level 5, with the error code and description of the failed
        // resource.
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                "onReceivedError(${error.errorCode}, ${error.description})", null)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                     errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        val category = LogCategory.DEFAULT
        // Two separate warning lines are written: one with the view, request and response, and one
        // with the HTTP status code and reason phrase.
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                "onReceivedHttpError(\$$view, $request, $errorResponse)", null)
        }
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                "  error: ${errorResponse.statusCode}, ${errorResponse.reasonPhrase}", null)
        }
    }

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        // Keeps the WebView's latest zoom so the fragment can read it later.
        browser.zoomScale = newScale
    }

    /**
     * Returning null at any step lets the WebView fetch the resource itself; only image URLs with
     * a non-empty cache code can get a response from here.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // obtain URL as a string
        val urlStr = request.url.toString()
        if (urlStr.isEmpty()) {
            return null
        }

        // skip non-image files
        if (!FileExtensions.isImageUrl(urlStr)) {
            return null
        }

        // prepare code cache
        val cacheCode = browser.cacheCode
        if (cacheCode.isNullOrEmpty()) {
            return null
        }

        try {
            // CACHED STATE: try disk cache first
            val cacheDir = cacheCode.cacheDirFor()
            // A file counts as cached only if both the cache directory and the file for this URL
            // exist.
            val cachedFile = cacheDir.let { dir ->
                val safe = FileUtils.safeExists(dir)
                if (safe) {
                    val file = dir.cacheFileFor(urlStr)
                    file.let { if (FileUtils.safeExists(it)) it else null }
                } else null
            }
            cachedFile?.run { return ImageResourceResponse(this, urlStr) }

            // NO CACHE STATE: Check if download is allowed
            if (!browser.autoLoad) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "shouldInterceptRequest(), web image blocked:$urlStr")
                }
                // A blocked image gets a placeholder that shows the auto-load setting name
                // followed by its disabled label; if the placeholder cannot be built, the null
                // result lets the WebView load the image.
                val blockMessage = "${getString(R.string.pref_gc_auto_load_images)} - ${getString(R.string.disabled)}"
                return buildPlaceholderResponse(blockMessage)
            }

            // CACHE MODE: Try to serve from cache only
            if (browser.loadMode == 2) {
                // This step is reached only when no existing cached file was found and auto
                // loading is on; in load mode 2 the response uses whatever non-null file
                // cacheFileFor returns.
                cacheCode.cacheDirFor().cacheFileFor(urlStr)?.run { return ImageResourceResponse(this, urlStr) }
            }
        } catch (e: Exception) {
            // Any exception is logged at error level, and the request then falls through to
            // default WebView handling.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null),
                    "shouldInterceptRequest($view, $urlStr)", e)
            }
        }

        // WEBVIEW DEFAULT: let Android handle it
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "shouldInterceptRequest($urlStr), let Android handle it")
        }
        return null
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // clear URL
        var url = url
        if (browser.cacheCode.isNotBlankText) {
            if (url.isEmpty()) { url = "" } else {
                val rndPos = url.indexOf("?rnd=")
                if (rndPos > 0) { url = url.substring(0, rndPos) }
            }
        }

        // handle clicked URL
        return ViewUtils2.shouldOverrideUrl(browser.requireActivity(), url, "", true)
    }

    companion object {
        /**
         * Build placeholder response, based on text to show
         *
         * @param text      text to show
         * @return build response or `null`
         */
        private fun buildPlaceholderResponse(text: String?): WebResourceResponse? {
            // build background bmp instance
            val w = dpToPixels(256f).toInt()
            // The placeholder is 256 by 128 dp on a transparent background, so only the text is
            // visible.
            val h = dpToPixels(128f).toInt()
            val bmpResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmpResult)
            canvas.drawColor(Color.TRANSPARENT)

            // draw text
            if (text.isNotBlankText) {
                val p = Paint(Paint.ANTI_ALIAS_FLAG)
                p.textSize = dpToPixels(12f)
                p.color = Color.BLUE
                p.textAlign = Paint.Align.CENTER

                // The text is centred horizontally; y is the text baseline, so the text sits just
                // above the vertical middle.
                val x = w / 2.0f
                val y = h / 2.0f
                canvas.drawText(text, x, y, p)
            }

            // parse bytes and just bytes
            val byteArr = BitmapUtils.toPngBytes(bmpResult)
            // A missing or empty PNG encoding yields null, which the caller returns so that the
            // WebView loads the request normally.
            if (byteArr == null || byteArr.isEmpty()) {
                return null
            }
            return WebResourceResponse("image/*", "UTF-8", ByteArrayInputStream(byteArr))
        }
    }
}
