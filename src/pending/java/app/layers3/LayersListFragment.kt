/*
 * Hosts the main layer list of one project inside LayersActivity. onCreate resolves the project
 * from the "proj_id" argument, and onCreateView builds a LayerListViewImpl in MAIN_LIST mode plus
 * an add-layer button. onResume and onPause then switch that list on and off. The list object is
 * registered with EventBus only between onResume and onPause, and its scroll offset is stored on
 * each pause.
 */
package app.layers3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.actions.FragmentClickAction
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.dialog.BaseFragment
import app.fragment.MessageBuilder
import app.project2.ProjectsManager
import app.ui.state.OffsetApplier
import app.ui4.AnalyticsParams
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.layers.LayersActivity
import com.dradenia.locus.gis.project.Project
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus

/**
 * Fragment showing list of layers of a project.
 */
class LayersListFragment : BaseFragment() {

    // layer list container
    private lateinit var container: LayerListViewImpl

    // reference to active project
    lateinit var project: Project

    /**
     * project is lateinit and assigned only when "proj_id" is present, so the fragment must be
     * created with that argument, or onCreateView and onResume fail when they read it. An ID that
     * matches no project falls back to the default project instead of failing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initialize
        initCreate()

        // load project UID
        if (arguments != null && requireArguments().containsKey("proj_id")) {
            // load project ID
            val projectId = requireArguments().getLong("proj_id")

            // obtain project object
            project = ProjectsManager.getInstance().findProjectById(projectId)
                ?: MessageBuilder.defaultProject()
        }
    }

    /**
     * LayerListViewImpl is built from project and the host activity cast to LayersActivity, so
     * both must be in place before the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // obtain view
        val view = inflater.inflate(R.layout.view_layer_list_main, container, false) as FrameLayout

        // prepare list
        this.container = LayerListViewImpl(
            activity as LayersActivity,
            project,
            LayerListMode.MAIN_LIST,
            view,
            0
        )

        // add layer button
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_add_layer)
        ViewUtils.setupFab(fab)
        IconBuilder().apply {
            iconRes = R.drawable.ic_add ?: R.drawable.var_empty
            tint = ColorPalette.icon
        }.applyTo(fab)
        // Clicks are handled by FragmentClickAction with this fragment and code 21.
        fab.setOnClickListener(FragmentClickAction(this, 21))

        // return view
        return view
    }

    override fun getContent(): AnalyticsParams? {
        return AnalyticsParams(
            12,
            "Layer list",
            "LayersListFragment",
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()

        // The title is set on every resume, so it reflects the current project title each time the
        // fragment returns; the cast assumes a LayersActivity host.
        val activity = this.activity as LayersActivity
        activity.toolbar.setTitle(
            ResourceStrings.getString(R.string.project_X, project.title)
        )

        // turn on container
        container.setActive(true)

        // register for changes
        EventBus.getDefault().register(container)
    }

    /**
     * The unregister here pairs with the register in onResume, since EventBus rejects registering
     * the same subscriber twice. The offset key matches the one LayersListQuickFragment uses, so
     * both lists store their offset under the same key.
     */
    override fun onPause() {
        super.onPause()

        // apply actual scroll offset
        OffsetApplier("KEY_BASE_LSY_").store(container.recyclerView)

        // release list controller
        container.controller.release()

        // unregister from notifications
        EventBus.getDefault().unregister(container)
    }
}
