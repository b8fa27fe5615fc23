package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.ui4.Cancelable
import app.ui4.createDefaultSystemBarStyle
import app.ui4.createWindowFlow
import app.common.Registry
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.actions.AppHelpers
import app.ui4.setupForEdgeToEdge
import app.event.OnFragmentRemoved
import app.initialize.InitializeDialogFragment
import app.ui4.AnalyticsParams
import app.ui.ContentProvider

/**
 * Base fragment for all dialog fragments with a configurable display style.
 */
abstract class BaseDialogFragment : DialogFragment(), Cancelable, ContentProvider {

    val appHelpers = AppHelpers()

    /**
     * Current display style of the dialog.
     */
    var displayStyle: PresentationMode = defaultDisplayStyle()
        private set

    /** [displayStyle] under the name the container setup uses. */
    val presentationMode: PresentationMode
        get() = displayStyle


    /**
     * A null result makes this fragment dismiss itself and fall back to the default dialog, so
     * subclasses may return null when there is nothing to show.
     */
    abstract fun createDialog2(savedInstanceState: Bundle?): Dialog?

    /**
     * Fragment is not cancelable by default.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No fragment view; the dialog built in onCreateDialog supplies all content.
        return null
    }

    /**
     * Final so every subclass goes through createDialog2 and the null handling below.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // dialog is not requested, use default behaviour
        if (!showsDialog) {
            // When showsDialog is off, the subclass factory is not consulted at all.
            return super.onCreateDialog(savedInstanceState)
        }

        return createDialog2(savedInstanceState)
                ?.let {
                    // ensure correct settings for side panel dialog
                    if (it is SidePanelDialog) {
                        val bShown = it.wasShown
                        // A side panel dialog becomes cancelable only if it was already shown
                        // once.
                        isCancelable = bShown
                    }

                    // return generated dialog
                    it
                }

                // ensure that every fragment has valid dialog associated
                ?: run {
                    // there is no dialog for some reason, so dismiss self
                    val category = LogCategory.GENERAL
                    // The warning is built only when the category's minimum priority is at most 5.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.createTag(category, null),
                            "onCreateDialog($savedInstanceState), no dialog created, dismiss",
                            null
                        )
                    }
                    // onCreateDialog must return a non-null Dialog, so a default one is still
                    // returned after requesting the dismiss.
                    dismiss()
                    super.onCreateDialog(savedInstanceState)
                }
    }

    /**
     * Forward the cancel event to the listener of a side panel dialog.
     *
     * @see androidx.fragment.app.DialogFragment.onCancel
     */
    open override fun onCancel(di: DialogInterface) {
        (di as? SidePanelDialog)?.let {
            it.cancelListener?.onCancel(di)
        }
    }

    /**
     * Forward the dismiss event to the listener of a side panel dialog.
     *
     * @see androidx.fragment.app.DialogFragment.onDismiss
     */
    @CallSuper
    override fun onDismiss(di: DialogInterface) {
        // Super runs first, so the fragment is already dismissed when the side panel listener is
        // called.
        super.onDismiss(di)
        (di as? SidePanelDialog)?.let {
            it.dismissListener?.onDismiss(di)
        }
    }

    /**
     * Clear the dismiss message of a retained dialog before its view is destroyed.
     */
    @Suppress("DEPRECATION")
    override fun onDestroyView() {
        // For a retained fragment the dialog outlives the view; clearing its dismiss message keeps
        // view destruction from sending a dismiss.
        if (dialog != null && retainInstance) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching during a configuration change is not a removal, so no event is posted then.
        if (isRemoving) {
            EventBus.getDefault().post(OnFragmentRemoved(javaClass))
        }
    }

    /**
     * Log the failure and report it instead of letting the app crash.
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // A failure to start the activity, for example no matching activity, is logged and
        // reported instead of being thrown.
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "startActivityForResult($intent, $requestCode)",
                    e
                )
            }
            Registry.dispatcher.onFragmentStartActivityForResultError(this, intent, requestCode, e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only FULLSCREEN dialogs are switched to edge-to-edge; without a window nothing is
        // changed.
        if (displayStyle != PresentationMode.FULLSCREEN) {
            return
        }
        val window = requireDialog().window ?: return

        // prepare UI for edge-to-edge
        window.setupForEdgeToEdge()

        // start lifecycle observer for changes in this panel
        val windowFlow = window.createWindowFlow()
        val systemBarStyle = createDefaultSystemBarStyle()
        // Collected in lifecycleScope, so collection stops when the fragment lifecycle is
        // destroyed.
        windowFlow
            .onEach {
                it.viewGroup.applySystemBarStyle(
                    style = systemBarStyle,
                    insetsTypes = it.types
                )
            }
            .onEach {
                // The top inset is applied as padding only when the window has no navigation bar.
                it.viewGroup
                    .clearInsetsAndSetPadding(
                        it = it,
                        paddingInsets = it.types,
                        isTopInset = !it.isHasNavigationBar
                    )
            }
            .launchIn(lifecycleScope)
    }

    /**
     * FULLSCREEN forces showsDialog on, INLINE turns it off, DEFAULT keeps the current value.
     */
    fun setDisplayStyle(displayStyle: PresentationMode) {
        this.displayStyle = displayStyle
        when (displayStyle) {
            PresentationMode.DEFAULT -> {}
            PresentationMode.FULLSCREEN -> this.showsDialog = true
            PresentationMode.INLINE -> this.showsDialog = false
        }
    }

    /**
     * Parameters of the screen view event of this screen for analytics; null when the screen is
     * not tracked.
     */
    open fun analyticsParams(): AnalyticsParams? = getContent()

    override fun getAnalyticsParams(): AnalyticsParams? = analyticsParams()

    /**
     * Default display style for the current fragment.
     */
    protected open fun defaultDisplayStyle(): PresentationMode {
        return PresentationMode.DEFAULT
    }

    /**
     * Dismiss the dialog when it is attached; a manager that already saved its state is left alone
     * unless [allowStateLoss] is set, and [immediate] removes it at once rather than posting the
     * removal.
     */
    fun dismissSafely(allowStateLoss: Boolean = true, immediate: Boolean = false) {
        if (!isAdded || parentFragmentManager.isDestroyed) {
            return
        }
        val stateSaved = parentFragmentManager.isStateSaved
        when {
            immediate && !stateSaved -> dismissNow()
            allowStateLoss -> dismissAllowingStateLoss()
            !stateSaved -> dismiss()
        }
    }

    /** [dismissSafely] under the name the dialogs' callbacks use. */
    fun dismissDialog(allowStateLoss: Boolean = true, immediate: Boolean = false) =
        dismissSafely(allowStateLoss, immediate)

    fun isDialogActive(): Boolean {
        return this.isAdded && !this.isRemoving
    }

    protected open fun usesDialogTheme(): Boolean {
        // InitializeDialogFragment is shown embedded rather than as a dialog.
        return this !is InitializeDialogFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setDisplayStyle so the display style can still override showsDialog.
        showsDialog = usesDialogTheme()
        setDisplayStyle(
            displayStyle = if (arguments != null && requireArguments().containsKey(KEY_DISPLAY_STYLE)) {
                // A null value becomes an empty name, which matches no style and falls back to the
                // current style with a warning.
                val value = requireArguments().getString(KEY_DISPLAY_STYLE) ?: ""
                // The current style, from defaultDisplayStyle(), is both the fallback and the
                // value in the warning.
                val defaultStyle = displayStyle
                val name = value.trim()

                // find style by its name, ignoring case
                PresentationMode.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
                    ?: run {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(
                                Logger.createTag(category, null),
                                "valueOfEnum<${PresentationMode::class.simpleName}>(\"$value\"), " +
                                        "unable to find item, returning default: $defaultStyle",
                                null
                            )
                        }
                        defaultStyle
                    }
            } else {
                displayStyle
            }
        )
    }

    companion object {

        private const val KEY_DISPLAY_STYLE = "KEY_DISPLAY_STYLE"
    }
}
