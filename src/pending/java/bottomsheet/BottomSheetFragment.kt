/*
 * Base DialogFragment that shows subclass content in a BottomSheetDialog and exposes a
 * BottomSheetController over the sheet's behavior. onCreateDialog builds the dialog from
 * createContentView, wraps the behavior of the design_bottom_sheet view in the controller,
 * attaches the fragment to BottomSheetHost, applies lock-screen window flags and then calls
 * setupDialog. Later lifecycle callbacks resize the window: onResume widens it on tablets or in
 * landscape, and onStart keeps its height adjusted each time the window flow emits.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.common.ResourceStrings as ResourceValues
import app.common.ScreenMetrics
import app.lang.LazyPrefs
import app.ui4.ContentProvider2
import app.ui4.DialogDefaults
import app.ui4.ViewUtils2
import app.build.BuildFlags
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.kml2.ViewUtils
import app.work.AppHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Abstract class that serves as a basic dialog fragment for displaying content
 * using the [BottomSheetDialog].
 */
abstract class BottomSheetFragment :
    DialogFragment(),
    BottomSheetHost,
    ContentProvider2
{

    // dialog controller
    private lateinit var controller: BottomSheetController

    private val bottomSheetHelper = AppHelper(27)

    /**
     * Indicate, if the fragment is expandable (has moving part).
     * By default "false".
     */
    open val isExpandable: Boolean
        get() = false

    /**
     * If creating content view should use full height.
     * By default "false".
     */
    open fun isFullHeight(): Boolean = false

    // Called once per onCreateDialog with an inflater from requireContext(), and the returned view
    // becomes the dialog's content.
    abstract fun createContentView(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): View


    // // // // // // // // // // // // // // // // // // // // // // // // // // // // // // // //

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(ShowListener())
            // Content is set before the lookup below because BottomSheetDialog builds its
            // design_bottom_sheet container when content is set.
            setContentView(
                createContentView(
                    inflater = LayoutInflater.from(requireContext()),
                    savedInstanceState = savedInstanceState
                )
            )
        }

        try {
            // store behavior for future use
            val layout: View = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            // The sheet view is cast to FrameLayout. A missing view or another type throws into
            // the catch, and the lateinit controller then stays unassigned.
            controller = BottomSheetController(
                BottomSheetBehavior.from(layout as FrameLayout)
            )
            BottomSheetHost.attach(this, DismissCallback(this))
        } catch (e: Exception) {
            // log error
            val category = LogCategory.DEFAULT
            // Logs only when the default category's minimum priority value is 6 or lower, using
            // LoggerDefault if no logger is set.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "onCreateDialog()", e)
            }
        }

        // show dialog over the lock screen if enabled
        dialog.window?.apply {
            val showOnLockScreen = ((LazyPrefs.lazyPrefC as Lazy<*>).value as com.dradenia.android.library.androidCore.settings.PrefDisableScreenLock).value
            // When BuildFlags.lockScreenDisabled is true, the window flags are left as they are.
            // Otherwise they are added if the preference value is true and cleared if it is false.
            if (!BuildFlags.lockScreenDisabled) {
                // FLAG_SHOW_WHEN_LOCKED | FLAG_DISMISS_KEYGUARD
                if (!showOnLockScreen) {
                    clearFlags(4718592)
                } else {
                    addFlags(4718592)
                }
            }
        }

        // Runs last, so overrides see a dialog whose content, controller and window flags are
        // already in place.
        setupDialog(dialog, getController())
        return dialog
    }

    // The default expands the sheet only in landscape, and an override that does not call super
    // drops this.
    open fun setupDialog(dialog: BottomSheetDialog, controller: BottomSheetController) {
        // expand dialog in landscape
        if (ScreenMetrics.isLandscape()) {
            expand()
        }
    }

    // Final, so every subclass uses this dimmed style, which onCreateDialog passes to
    // BottomSheetDialog.
    final override fun getTheme(): Int {
        return R.style.Aco_Base_BottomSheet_Dim
    }

    // Reading the lateinit controller before onCreateDialog has assigned it throws
    // UninitializedPropertyAccessException.
    final override fun getController(): BottomSheetController {
        return controller
    }

    override fun onResume() {
        super.onResume()

        // On tablets or in landscape the window gets DialogDefaults.DIALOG_MAX_WIDTH and full
        // height. A phone in portrait keeps its default layout.
        if (ResourceValues.getBoolean(R.bool.isTablet, true) || ScreenMetrics.isLandscape()) {
            dialog?.window?.setLayout(DialogDefaults.DIALOG_MAX_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheetHelper.reset()

        // The height is adjusted once right away and again on each emission of the window flow.
        // The collection runs in lifecycleScope, so it stops when the fragment's lifecycle is
        // destroyed.
        dialog?.window?.let { window ->
            ViewUtils2.adjustWindowHeight(window)
            ViewUtils2.createWindowFlow(window)
                .onEach { ViewUtils2.adjustWindowHeight(window) }
                .launchIn(lifecycleScope)
        }
    }


}
