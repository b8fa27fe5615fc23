package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope

import app.common.AppContext
import app.ui.UiUtils
import app.window.WindowUtils

import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.SettingsManager

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Back presses go to the owner's dialogOverride before the default dialog handling.
 */
class SidePanelDialog(

    /**
     * Owner of this dialog.
     */
    val owner: DialogBuilder,
    context: Context,
    styleResId: Int
) : AppCompatDialog(context, styleResId) {

    @JvmField
    var contentView: View? = null

    /**
     * Our implementation of buttons panel, which by default replace all divider
     * space with our own divider definition.
     */
    lateinit var buttonsPanel: PanelButtons

    /**
     * Flag that dialog window was already shown.
     */
    @JvmField
    var wasShown = false

    /**
     * Listener for dismiss events.
     */
    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Listener for cancel events.
     */
    @JvmField
    var cancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Every touch is reported as user interaction before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // notify about user interaction
        AppContext.getInteractionListener().onUserInteraction(this)

        // dispatch to super
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // first, we should check if current owner has visible
        // menu which is capable of receiving click to `back` button
        val backHook = owner.dialogOverride
        // A consumed back press stops here; otherwise super cancels the dialog as usual.
        if (backHook != null && backHook.isCancelable()) {
            return
        }

        // propagate click to standard method
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()

        // handle insets of the dialog in fullscreen mode
        val window = window
        // Only windows that are MATCH_PARENT in both directions get insets handling. Each emission
        // of window insets requests a new apply pass, collected on the dialog's lifecycleScope.
        if (window != null
            && window.attributes.width == WindowManager.LayoutParams.MATCH_PARENT
            && window.attributes.height == WindowManager.LayoutParams.MATCH_PARENT) {
            WindowUtils.initSystemInsets(window)
            UiUtils.windowInsetsFlow(window)
                .onEach { window.decorView.requestApplyInsets() }
                .launchIn(lifecycleScope)
        }
    }

    override fun show() {
        // check execution from activity
        if (context is SidePanelActivity) {
            if (!(context as SidePanelActivity).isResumedOrPaused) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 5) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logWarning(
                        Logger.createTag(category, null),
                        "show(), attempt to display dialog in not-visible activity",
                        null
                    )
                }
                return
            }
        }

        // Without a window it warns and still shows, skipping the soft input mode and the window
        // preference.
        if (window == null) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), "show(), problem with 'window' of current dialog", null)
            }

            // call super method
            super.show()
            return
        }

        // prepare dialog window for keyboard input
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // apply current settings to the dialog window
        AppContext.getInteractionListener()
        SettingsManager.windowPref.applyTo(window)

        // display dialog
        super.show()
    }

    companion object {

        /**
         * Button action that closes the dialog.
         */
        @JvmField
        val CLOSE_ACTION: ButtonAction = ButtonAction { dialog, _ ->
            dialog.dismiss()
            true
        }

        /**
         * Same as [CLOSE_ACTION]: the negative button of a dialog that only closes it.
         */
        @JvmField
        val sizeSpec: ButtonAction = CLOSE_ACTION

        /**
         * Same as [CLOSE_ACTION]: a cancel button that does nothing but close the dialog.
         */
        @JvmField
        val NO_ACTION: ButtonAction = CLOSE_ACTION
    }
}
