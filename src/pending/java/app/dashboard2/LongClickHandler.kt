/*
 * Handles long clicks by a type code fixed at construction, casting panel to the class that code
 * expects and running one of four actions: open the dev tools screen, act on a button-bar button,
 * show panels and maybe copy the location, or handle a web view hit. Any code other than 0, 1 or 2
 * falls into the web view branch. The return value tells Android whether the long click was
 * consumed.
 */
package app.dashboard2

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import app.coordinate.ClipboardUtils
import app.coordinate.ServiceHelpers
import app.dialogs2.WebViewFragment
import app.intent2.IntentHelper
import app.common.Registry
import app.lockscreen.StatusInfoPanel
import app.ui9.DevToolsScreen
import app.util.FragmentHelper
import com.dradenia.android.library.androidCore.ui.containers.ButtonsBar
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import location.LocationState

internal class LongClickHandler(
    val panel: Any,
    val type: Int,
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return when (type) {

            // Opens the dev tools screen in the toolbar panel's activity and always consumes the
            // click.
            TYPE_DEV_TOOLS -> {
                FragmentHelper.showFragment(
                    fragment = DevToolsScreen(),
                    context = (panel as MainToolbarPanel).activity
                )
                true
            }

            // A long press replays the button's tagged click listener when one exists; otherwise
            // the bar's listener resets the pressed image button. Either way the click is
            // consumed, and v must be non-null here.
            TYPE_TOOLS_BAR -> {
                val bar = panel as ButtonsBar
                val idButton = bar.findButtonId(v!!)
                val clickListener = bar.buttonTags[idButton] as View.OnClickListener?
                if (clickListener != null) {
                    clickListener.onClick(v)
                } else {
                    bar.buttonsClickListener?.resetImageButton(v as ImageButton)
                }
                true
            }

            // Always shows panels; only when panelLabelPref is 1 does it also copy the last known
            // location, formatted as coordinates, to the clipboard.
            TYPE_PANEL_INFO -> {
                (panel as StatusInfoPanel).run {
                    mapHolder.componentManager.showPanels2(1, null)
                    if (panelLabelPref.value == 1) {
                        val loc = LocationState.getLastLocation(true)
                        ClipboardUtils.copyToClipboard(mapHolder, formatCoordinates(loc.F, loc.E, false))
                    }
                }
                true
            }

            // TYPE_WEBVIEW
            else -> {
                (panel as WebViewFragment).run {
                    val result = webView.hitTestResult
                    val category = LogCategory.GENERAL
                    // The hit-test type and extra are logged only when the category's minimum
                    // priority value is at most 3.
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "onLongClick(), res:${result.type}, extra:${result.extra}")
                    }
                    // A link opens its URI through the dispatcher; an image link asks the web view
                    // to post the focused node's href data in a message obtained from
                    // eventHandler; anything else returns false so default handling proceeds.
                    when (result.type) {
                        WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                            Registry.dispatcher.openUri(requireActivity(), result.extra)
                            true
                        }
                        WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                            val test = eventHandler.obtainMessage()
                            webView.requestFocusNodeHref(test)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * These codes select the branch in onLongClick; TYPE_WEBVIEW has no branch of its own and is
     * reached through else.
     */
    companion object {
        internal const val TYPE_DEV_TOOLS = 0
        internal const val TYPE_TOOLS_BAR = 1
        internal const val TYPE_PANEL_INFO = 2
        internal const val TYPE_WEBVIEW = 3
    }
}
