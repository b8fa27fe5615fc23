package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import app.ui8.ContainerBuilder
import app.views.ActivityHolder as ContentHolder
import app.dialog.PresentationMode as DialogStyle
import app.shape.ToolbarController

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Content is created in onCreateDialog for dialog styles and in onCreateView for INLINE. Both are
 * final.
 */
abstract class SidePanelDialogFragment : BaseDialogFragment() {

    /**
     * Holder of the created content.
     */
    @get:JvmName("getContentHolder") lateinit var content: ContentHolder

    /**
     * Default title of the toolbar.
     */
    val defaultTitle: String = ""

    /**
     * Content is built before the dialog exists. The fullscreen style picks the fullscreen theme,
     * and the dialog keeps a back-reference to this fragment.
     */
    final override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // prepare main content layout
        setupContent(savedInstanceState)
        val holder = content
        val context = requireContext()
        val fullscreen = displayStyle == DialogStyle.FULLSCREEN
        val root = holder.root as ViewGroup

        // prepare dialog
        val theme = if (fullscreen) R.style.Theme_Dradenia_App_Dialog_Fullscreen
        else R.style.Theme_Dradenia_App_Dialog
        val dialog = FragmentDialog(context, theme)
        dialog.setCancelable(true)
        dialog.fragment = this
        dialog.setContentView(root)
        return dialog
    }

    /**
     * Create content of the fragment, prepare toolbar and
     * return view that will be used as content.
     *
     * @param savedInstanceState stored instance state
     * @return view with prepared content
     */
    fun setupContent(savedInstanceState: Bundle?): ViewGroup {
        // create content
        content = createContent(ContainerBuilder(requireContext()) {
            // Any close request from the built container dismisses this fragment.
            dismiss()
        })

        // setup toolbar, if content defines it
        val controller = content.toolbar as ToolbarController?
        if (controller != null) {
            setupToolbar(controller)
        }

        // return content
        return content.root as ViewGroup
    }

    /**
     * Id of resource that should be added into toolbar.
     */
    open val menuResId: Int
        get() = 0

    /**
     * Title of this fragment.
     * @return title for current toolbar
     */
    open fun getToolbarTitle(): CharSequence {
        // defaultTitle is blank, so without an override setupToolbar hides the toolbar.
        return defaultTitle
    }

    /**
     * Method that can be used to setup toolbar of current dialog.
     */
    open fun setupToolbar(controller: ToolbarController) {
        // check required title
        if (getToolbarTitle().isBlank()) {
            // getToolbarTitle is called twice here, so it must return the same value on both
            // calls. A blank title hides the toolbar and sets nothing else.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logDebug(
                    Logger.buildTag(category, null),
                    "setupToolbar($controller), no `title` defined => no toolbar visible")
            }
            (controller.toolbar as Toolbar).visibility = View.GONE
            return
        }

        // setup general properties
        controller.setTitle(getToolbarTitle())

        // go through possible display styles
        when (displayStyle) {
            DialogStyle.FULLSCREEN -> {
                if (menuResId != 0) {
                    controller.setNavigationAction(menuResId, null)
                }

                // add cancel button
                controller.addMenuItem(1400, R.string.cancel, R.drawable.ic_cancel) { dismiss() }
            }

            DialogStyle.INLINE -> {
                controller.setNavigationAction(R.drawable.ic_arrow_complex_left) { dismiss() }
            }

            DialogStyle.DEFAULT -> {
                controller.setNavigationAction(R.drawable.ic_arrow_complex_left) { dismiss() }
            }
        }
    }

    /**
     * Returns null for non-INLINE styles, where the content was already set on the dialog in
     * onCreateDialog.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // content is created here only for inline style
        if (displayStyle == DialogStyle.INLINE) {
            return setupContent(savedInstanceState)
        }
        return null
    }

    /**
     * Creates content of the dialog.
     *
     * @param builder builder which can be used inside method
     * @return holder of created content
     */
    abstract fun createContent(builder: ContainerBuilder): ContentHolder
}
