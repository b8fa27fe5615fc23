/*
 * Shows a project's layers in DRAWER_MENU mode with its own toolbar, inside a BaseActivity kept
 * from onAttach. onCreate looks up the project from "proj_id", and onCreateView builds the list,
 * toolbar and add-layer button only when that project exists and its database is open. Otherwise
 * it reports an error, logs it, closes the view and returns no view, leaving layerListView null so
 * onResume and onPause do nothing. While a list exists, it is active and registered with EventBus
 * from onResume until onPause.
 */
package app.layers3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.toArgb
import app.callbacks.FragmentCallback
import app.map.control.ActionDispatcher
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.AppContext
import app.common.ResourceStrings
import app.dialog.BaseFragment
import app.list2.ClickAdapter
import app.listitem.ClickDispatcher
import app.project2.ProjectsManager
import app.shape.ToolbarController
import app.toast.ToastUtils
import app.toolbar.ToolbarAction
import app.ui.state.OffsetApplier
import app.ui10.BaseActivity
import app.ui4.AnalyticsParams
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus

/**
 * Layout for showing layers that are part of a project. Additional toolbar
 * is added on top of the list.
 */
class LayersListQuickFragment : BaseFragment() {

    // reference to activity
    private lateinit var act: BaseActivity

    // layer list
    private var layerListView: LayerListViewImpl? = null

    // reference to active project
    private var project: Project? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host is not a BaseActivity; act is needed for the list
        // view and for closeView.
        act = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize
        initCreate()

        // try to find project
        val args: Bundle? = arguments
        if (args != null) {
            // obtain arguments
            val projectId = args.getLong("proj_id")
            // Bundle.getLong returns 0 when "proj_id" is missing, and findProjectById may return
            // null, which leaves project null and sends onCreateView to its error branch.
            project = ProjectsManager.getInstance().findProjectById(projectId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A local val is taken because the property is a mutable var and cannot be smart-cast; it
        // is null both when no project was found and when the project's database is closed.
        val project = project?.takeIf { it.isDatabaseOpen() }
        if (project != null) {
            val rootView = inflater.inflate(
                R.layout.view_layer_list_quick_fragment, container, false
            ) as FrameLayout
            // Unlike LayersListFragment, the list is built in DRAWER_MENU mode with 1 as the last
            // argument.
            layerListView = LayerListViewImpl(act, project, LayerListMode.DRAWER_MENU, rootView, 1)

            // add toolbar
            ToolbarController(requireContext(), rootView).apply {
                setTitle(project.title)
                setNavigationAction(
                    R.drawable.ic_arrow_complex_left,
                    ClickAdapter(3, ToolbarAction(this, 2))
                )

                // update toolbar background
                val color = (if (ResourceStrings.getBoolean(R.bool.isDarkMode, false)) {
                    // The isDarkMode boolean resource, false when unset, selects the dark or light
                    // color scheme. Its primary color is converted to an ARGB int for the toolbar
                    // background.
                    AppContext.app.getColorSchemes().dark
                } else {
                    AppContext.app.getColorSchemes().light
                }).primary.toArgb()
                (toolbar as Toolbar)
                    .setBackgroundColor(color)

                // toolbar action
                addMenuItem(1, 0, R.drawable.ic_checkbox_marked,
                    ActionDispatcher(this@LayersListQuickFragment, 18))
            }

            // add layer button
            val fab = rootView.findViewById<FloatingActionButton>(R.id.fab_add_layer)
            ViewUtils.setupFab(fab)
            IconBuilder().apply {
                iconRes = R.drawable.ic_add ?: R.drawable.var_empty
                tint = ColorPalette.icon
            }.applyTo(fab)
            // The add button passes the resolved project to ClickDispatcher with code 15, while
            // the toolbar menu item goes through ActionDispatcher with code 18.
            fab.setOnClickListener(ClickDispatcher(15, this, project))

            // return view
            return rootView
        } else {
            // report error
            ToastUtils.showError(-1, Exception(), "")
            // The error toast, the log entry and closeView all run before null is returned.
            val e = Exception()
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                // Falls back to LoggerDefault when no logger has been set.
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logE(
                    Logger.createTag(category, null),
                    "onCreate($savedInstanceState), Project cannot be empty or closed:${this.project}",
                    e
                )
            }

            // close current view because we are unable to show layers
            act.closeView()

            // return empty view
            return null
        }
    }

    override fun getContent(): AnalyticsParams? {
        return AnalyticsParams(
            12,
            "Layer list, quick",
            "LayersListQuickFragment",
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()

        // turn on container
        layerListView?.let {
            // layerListView is null when onCreateView took the error branch, so nothing is
            // activated or registered.
            it.setActive(true)
            EventBus.getDefault().register(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // apply actual scroll offset
        layerListView?.let {
            // Uses the same key as LayersListFragment, so both lists store their offset under one
            // key; release and unregister pair with onResume.
            OffsetApplier("KEY_BASE_LSY_").store(it.recyclerView)

            // turn off container
            it.controller.release()

            // unregister
            EventBus.getDefault().unregister(it)
        }
    }
}
