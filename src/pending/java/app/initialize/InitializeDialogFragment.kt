/*
 * Shows the app's initialization progress in a dialog and closes or reports failure based on the
 * process state. createDialog2 fetches the process from AppContext and binds the lateinit views,
 * so it must run before onStart, which uses them. Between onStart and onStop the fragment is
 * registered with initProcess.e and the default EventBus. onResume and the INITIALIZED_SECONDARY
 * lifecycle event both call updateStatus, which maps the state read from initProcess.d to a
 * dismiss, a loading view, or a failure message with a close button. Task callbacks are posted to
 * a main-looper Handler and appended to a shared items list.
 */
package app.initialize

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.initialize.InitProcess as c1_2
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.gis.t4gis.R
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.common.AppContext
import app.common.ResourceStrings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui7.LabelSpec
import app.event.OnAppLifecycleEvent
import app.ui8.LoadingSwitcher
import app.dashboard3.ActionHandler
import app.base.LifecycleState
import app.ui4.AnalyticsParams
import app.logging4.LogCategories
import app.initialize.BaseInitTask as InitializeTask

/**
 * Dialog showing progress of the app initialization.
 */
class InitializeDialogFragment: BaseDialogFragment(), InitializeListener {

    /**
     * Reference to initialization process.
     */
    private lateinit var initProcess: c1_2

    /**
     * Reference to loading switcher.
     */
    private lateinit var loadingSwitcher: LoadingSwitcher

    /**
     * Scroll view with tasks.
     */
    private lateinit var scrollView: ScrollView

    /**
     * Layout that holds tasks items.
     */
    private lateinit var tasksLayout: LinearLayout

    /**
     * Text view with current activated task.
     */
    lateinit var currentInfoView: TextView

    /**
     * Text view with progress information.
     */
    lateinit var progressView: TextView

    /**
     * Helper handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * List of tasks.
     */
    private val items: MutableList<Any> = ArrayList()

	/**
	 * Every lateinit view field is assigned here, so later lifecycle methods rely on this having
	 * run first.
	 */
	override fun createDialog2(savedInstanceState: Bundle?): Dialog {
		// load initialization process
        this.initProcess = AppContext.app.coreModule.getOrCreateInitializers()

        // build content view
        val content = View.inflate(requireContext(), R.layout.dialog_initialize, null)

        // link loading switcher
        this.loadingSwitcher = LoadingSwitcher(R.id.view_main_container, content)

        // get main container
        val container = content.findViewById<ViewGroup>(R.id.view_main_container)
        this.scrollView = container.findViewById(R.id.scroll_view_tasks)
        // The listener returns true for every event, so the task list consumes all touches and the
        // user cannot scroll it by hand.
        this.scrollView.setOnTouchListener { _, _ -> true }
        this.tasksLayout = container.findViewById(R.id.linear_layout_tasks)
        this.currentInfoView = container.findViewById(R.id.text_view_current_info)
        this.progressView = container.findViewById(R.id.text_view_progress)
        val progressBar: ProgressBar = container.findViewById(R.id.progress_bar)

        // build dialog
        val builder = DialogBuilder(requireActivity(), false)
        // If the app name lookup throws, the error is logged and the title falls back to "App", so
        // building the dialog never fails on this string.
        val appName = try {
            ResourceStrings.getString(R.string._app_name)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // The error is logged only when the default category's minimum priority value is 6 or
            // less.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "appName", e)
            }
            "App"
        }
        // The app name is passed as a nested LabelSpec argument to the initialization title
        // string.
        builder.setContent(
            LabelSpec(R.string.initialization_of_X, arrayOf(LabelSpec(appName, 0)), 0L, 252),
            R.drawable.ic_info_outline
        )
        builder.setCustomView(content)
        // Sets the builder's wrapContent flag before build() creates the dialog.
        builder.wrapContent = true
        return builder.build()
    }

    /**
     * NOT_STARTED and SUCCESS both dismiss the dialog, RUNNING keeps the loading view, and FAIL
     * leaves the dialog open with a message and a close button.
     */
    private fun updateStatus() {
        when (initProcess.d.value) {
            InitializeState.NOT_STARTED -> {
                val category = LogCategories.INITIALIZE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "onResume(), process not yet started")
                }
                dismiss()
            }
            InitializeState.RUNNING -> {
                val category = LogCategories.INITIALIZE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "onResume(), still running")
                }
                loadingSwitcher.showLoading(false)
            }
            InitializeState.SUCCESS -> {
                val category = LogCategories.INITIALIZE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "onResume(), already finished")
                }
                dismiss()
            }
            InitializeState.FAIL -> {
                val category = LogCategories.INITIALIZE
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "onResume(), finished fail: ${initProcess.x()}")
                }
                val failInfo = initProcess.x()
                // A null result from x() falls back to a generic unknown-problem warning; any
                // other value is shown as info.
                if (failInfo == null) {
                    loadingSwitcher.showWarning(LabelSpec(R.string.unknown_problem, arrayOf<LabelSpec>(), 0L, 252))
                } else {
                    loadingSwitcher.showInfo(failInfo)
                }
                loadingSwitcher.footerPanel.setButton(-2, R.string.close,
                    {
                        run {
                            // close dialog
                            dismiss()
                        }
                    })
            }
        }
    }

    /**
     * Add task on main UI thread.
     *
     * @param task task to add
     */
    override fun addTask(task: InitializeTask) {
        // Posting moves the list change onto the main thread, so callers on other threads do not
        // mutate items directly. It runs later, in posting order.
        handler.post {
            items.add(task)
        }
    }

    /**
     * Update current task on main UI thread.
     *
     * @param icon visible icon
     * @param label visible text
     */
    override fun updateTask(icon: Int, label: LabelSpec) {
        handler.post {
            // The icon goes in the left slot with intrinsic bounds; the zeros clear the top, right
            // and bottom drawables.
            currentInfoView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            // Labels go into the same list as tasks, so items holds both kinds of object.
            items.add(label)
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so updateStatus may touch views and
     * call dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: OnAppLifecycleEvent) {
        val category = LogCategories.INITIALIZE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onEvent($e)")
        }

        // check if we are done
        if (e.event == LifecycleState.INITIALIZED_SECONDARY) {
            updateStatus()
        }
    }

    /**
     * Get content type.
     * @return content type to use
     */
    override fun analyticsParams(): AnalyticsParams {
        return AnalyticsParams("Initialize", "InitializeFragment")
    }

    /**
     * Checking on every resume catches a process that finished while the dialog was not in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        // check status
        this.updateStatus()
    }

    override fun onStart() {
        super.onStart()

		// show loading
        loadingSwitcher.showLoading(false)

        // register on changes
        initProcess.e?.register(this)
        // Paired with the unregister in onStop, so the fragment is registered at most once while
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // unregister from events
        initProcess.e?.listener = null
        // Unregistering stops events from reaching a stopped fragment.
        EventBus.getDefault().unregister(this)
    }
}
