package app.pick

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.layout.DecoratorState
import app.mapmanager.ActionTask
import app.task4.BackgroundTask
import app.ui10.BaseActivity
import app.ui4.AnalyticsParams
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R

/**
 * Dialog for choosing an app from list of installed applications.
 */
class PickAppFragment : BaseDialogFragment() {

    /**
     * Basic activity.
     */
    lateinit var act: BaseActivity

    /**
     * Main switcher for displaying loading progress.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Main list of available applications on client device.
     */
    lateinit var recycler: RecyclerView

    /**
     * Fields from the built container are assigned before loadApps(), because loadApps() uses
     * loadingSwitcher and an unassigned lateinit property would throw.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // build appearance layout
        val items = ContainerBuilder(requireHost(), DecoratorState(28)).buildView(0)
        loadingSwitcher = items.loadingSwitcher
        recycler = items.recyclerView

        // refresh app list
        loadApps(forced = true)

        // A missing or blank "title" argument falls back to the choose_application string.
        val titleTxt = arguments?.getCharSequence("title")?.let {
            if (it.isBlank().not()) {
                it
            } else {
                null
            }
        } ?: run {
            ResourceStrings.getString(R.string.choose_application)
        }

        // init dialog
        val dBuilder = DialogBuilder(act, true)

        dBuilder.setContent(
            StyledText(titleTxt.toString(), 0), R.drawable.ic_panel_functions
        )

        // add invert icon if it's enabled
        arguments?.getBoolean("allowClassSelection")?.let {
            // A missing "allowClassSelection" argument reads as false, so the invert icon is added
            // only when it is explicitly true.
            if (it) {
                val listener = AppNoticeBinder(
                    this, 0
                )

                dBuilder.logoDark = ResourceImage(
                    resId = R.drawable.ic_invert
                )
                dBuilder.logoDarkOnClick = listener
            }
        }

        // build custom view
        dBuilder.customView = items.viewContainer
        dBuilder.wrapContent = true

        // finish UI
        return dBuilder.build(dBuilder.size)
    }

    override fun analyticsParams(): AnalyticsParams? {
        return AnalyticsParams(12, "Pick app", "PickAppFragment", null, null)
    }

    /**
     * Flag of the last requested load of the app list.
     */
    @JvmField
    var loading = false

    /**
     * Load available application. This could be time consuming task,
     * that's why it's loaded on background.
     *
     * @param forced flag indicating if data load is forced.
     */
    fun loadApps(forced: Boolean) {
        // Records the forced flag of the most recent request, even if an earlier load is still
        // running.
        loading = forced

        // start loader
        loadingSwitcher.showLoading(disableNavigation = false)

        // create task
        val task = BackgroundTask(ActionTask(this), null)

        // start task
        task.execute()
    }

    /**
     * Load activity as listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is a BaseActivity. This runs before
        // createDialog2(), which reads act.
        act = context as BaseActivity
    }

}
