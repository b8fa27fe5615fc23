/*
 * Runs one browser fragment UI step chosen by kind: 0 hides the controls through the activity's UI
 * thread, 1 hides them with an alpha animation, and any other kind restores the saved page state.
 * Kind 0 posts a new kind 1 task only while the fragment is still added.
 */
package app.dialogs2

import android.view.View

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import app.animation.VisibilityAnimation

import app.util.isNotBlankText

import app.views.setVisibilityAnimated

/**
 * Runnable for various UI tasks
 */
class WebViewTask(private val browser: WebViewFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fadeOutControls()
            1 -> {
                browser.llControls.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
            }
            else -> restorePageState()
        }
    }

    private fun fadeOutControls() {
        // only if fragment is still valid
        if (browser.isAdded) {
            browser.requireActivity().runOnUiThread(WebViewTask(browser, 1))
        }
    }

    private fun restorePageState() {
        // restore saved state
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "restore: ${browser.pageState!!.pageScale}, ${browser.pageState!!.pageScroll}")
        }

        // restore title when none was passed in arguments
        if (browser.pageState != null && !browser.requireArguments().containsKey("title")) {
            browser.webView.title?.let {
                if (it.isNotBlankText && it !=  "about:blank") {
                    browser.titleState.value = it
                }
            }
        }

        // apply saved scale and scroll
        browser.pageState?.let {
            val pScale = it.pageScale
            val pScroll = it.pageScroll
            // The default scale of 1 with scroll 0 needs no action.
            if (pScale != 1f || pScroll != 0f) {
                // perform actions
                browser.webView.apply {
                    // The scale is set in percent, so 1.5 becomes 150.
                    setInitialScale((pScale * 100f).toInt())
                    val pageWidth = contentHeight - top
                    // The scroll is a fraction of the height below top: with top 0, contentHeight
                    // 2000 and scroll 0.25, y is 500.
                    val y = Math.round(top + pageWidth * pScroll)
                    scrollTo(0, y)
                }

                // reset saved values
                it.pageScroll = 0f
                it.pageScale = 1f
            }
        }
    }
}
