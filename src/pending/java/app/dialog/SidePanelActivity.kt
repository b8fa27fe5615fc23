package app.dialog

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import app.activity.FragmentHost
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.activity.KindedTask
import app.colors.ColorPalette
import app.common.AppContext
import app.common.Registry
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.display.DisplayUtils
import app.drawer.SidePanelDrawerListener
import app.event.OnFlagChanged
import app.event.OnPrefChanged
import app.fragment.DismissibleFragment
import app.helper.FragmentHelper
import app.insets.InsetSides
import app.settings.UiPrefs
import app.startup.KeyboardVisibilityCallback
import app.startup.KeyboardVisibilityListener
import app.ui.BackHandler
import app.ui.ContentProvider
import app.ui4.LifecycleEvent
import app.ui.SystemBarsMode
import app.ui.UiUtils
import app.ui.ViewUtils
import app.window.WindowUtils
import app.work.AppHelper

import com.dradenia.android.library.androidCore.ui.views.DrawerLayoutEx
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Abstract activity with the ability to display fragments in a side panel
 * (drawer).
 */
abstract class SidePanelActivity : FragmentHost(),
    KeyboardVisibilityCallback, ContentProvider {

    /**
     * Default back button callback.
     */
    var defaultBackHandler: KindedTask? = null
    /**
     * Main layout of the drawer.
     */
    @JvmField
    var drawerLayout: DrawerLayoutEx? = null
    /**
     * Content of the drawer.
     */
    @JvmField
    var drawerContent: FrameLayout? = null
    /**
     * Helps us to detect if keyboard is displayed or not.
     */
    val layoutListener = KeyboardVisibilityListener()
    /**
     * Handler for shared parts called by activities.
     */
    val helper = AppHelper(0)
    /**
     * Main application handler.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Current activity state.
     */
    var lifecycleState = LifecycleEvent.ON_EMPTY
    /**
     * Flag that fragments needs to be cleared.
     */
    var clearFragments = false

    /**
     * Check if current panel is open or not.
     * @return true if panel is open, otherwise return false
     */
    val isSidePanelOpen: Boolean
        get() {
            // drawerLayout is only queried after both views were found, so this is false, not a
            // crash, before initializeSidePanel().
            if (isSidePanelReady) {
                if (drawerLayout!!.isDrawerOpen(drawerGravity)) {
                    return true
                }
            }

            return false
        }

    /**
     * Check if current panel is ready to be used.
     * @return `true` if panel is ready
     */
    val isSidePanelReady: Boolean
        get() = drawerLayout != null && drawerContent != null

    /**
     * Check if activity is currently resumed or paused.
     */
    val isResumedOrPaused: Boolean
        get() {
            // ON_PAUSE counts as well; ON_START, ON_STOP and every other state give false.
            val state = lifecycleState
            return state == LifecycleEvent.ON_RESUME || state == LifecycleEvent.ON_PAUSE
        }

    /** Whether the activity is visible: resumed or paused ([isResumedOrPaused]). */
    fun isActivityVisible(): Boolean = isResumedOrPaused

    /** Whether this activity is neither finishing nor destroyed ([uiutils.UiUtils.isActivityValid]). */
    fun isValidActivity(): Boolean = uiutils.UiUtils.isActivityValid(this)

    /** Opens the OpenGL test screen. */
    fun showScreenGlTest() {
        startActivity(Intent(this, com.dradenia.locus.openGl.OpenGlTestActivity::class.java))
    }

    /** Extras handed with the menu action now running (set by actions5.MenuActionHandler); null for none. */
    @JvmField
    var actionExtras: Bundle? = null

    /** Opens the settings screen, on the page that the action's extras name ("type", "backMinimize"). */
    fun showScreenSettings() {
        startActivity(Intent(this, com.dradenia.locus.settings.gui.SettingsActivity::class.java).apply { actionExtras?.let { putExtras(it) } })
    }

    /**
     * Currently defined default drawer gravity.
     * @return currently defined default drawer gravity
     */
    open val drawerGravity: Int
        get() = Gravity.RIGHT

    /**
     * Get default flow that is observed by the activity.
     * @return flow of values
     */
    open fun getDefaultFlow(): Flow<Boolean> {
        // Emits a single false and completes; subclasses whose bar appearance changes at runtime
        // must override it.
        return flowOf(false)
    }

    /**
     * Flow of the current system bars mode.
     * @return flow with the current mode
     */
    open fun getSidePanelFlow(): Flow<SystemBarsMode> {
        // Emits one snapshot of the mode taken at call time; later mode changes need an overriding
        // flow.
        return flowOf(UiUtils.getSystemBarsMode())
    }

    /**
     * Standard activity setup.
     *
     * @param savedInstanceState Bundle with saved instance state
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun setupActivity(savedInstanceState: Bundle?) {
        // This is the only place super.onCreate runs, so onCreate must call this exactly once. Any
        // saved fragment state was already stripped by onCreate before this call.
        super.onCreate(savedInstanceState)

        // observe keyboard visibility
        val listener = layoutListener
        // The callback is set before the listener is attached, so the first layout pass already
        // reports to this activity.
        listener.activity = this
        lifecycle.addObserver(listener)
        FragmentHelper.contentView(this)
            .viewTreeObserver.addOnGlobalLayoutListener(listener)

        // initialize window system insets
        WindowUtils.initSystemInsets(window)
        // Makes insets dispatch to sibling views the same way on older platform versions as on
        // newer ones.
        ViewGroupCompat.installCompatInsetsDispatch(findViewById<View>(android.R.id.content))
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Hidden system bars can be shown temporarily by a swipe.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // setup lifecycle listeners
        getDefaultFlow()
            .onEach { isLight ->
                controller.isAppearanceLightStatusBars = isLight
            }
            .launchIn(lifecycleScope)
        // combine applies nothing until both flows have emitted once. mapLatest drops a pending
        // color lookup when isLight changes again.
        combine(
            getDefaultFlow().mapLatest { isLight ->
                ColorPalette.getSystemBarColor(this, isLight)
            },
            getSidePanelFlow()
        ) { color, mode ->
            UiUtils.applySystemBars(window, color, mode)
        }.launchIn(lifecycleScope)

        // call necessary methods
        ScreenMetrics.initMetrics(this)

        // register back handler
        val callback = KindedTask({ _: Any? -> if (!handleNavigation(NavigationButton.BACK_BUTTON)) performDefaultBack() }, 0)
        // Tied to this activity's lifecycle: active only while started, removed on destroy. The
        // reference is kept for performDefaultBack.
        onBackPressedDispatcher.addCallback(this, callback)
        defaultBackHandler = callback
    }

    /**
     * Initialize panel menu.
     */
    fun initializeSidePanel() {
        // Both ids must exist in the layout already set; otherwise they are null and the !! calls
        // below throw.
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerContent = findViewById(R.id.drawer_layout_content)

        // shadow
        drawerLayout!!.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT)

        // background
        drawerContent!!.setBackgroundColor(ResourceStrings.getAttrColor(android.R.attr.colorBackground))
        drawerContent!!.requestLayout()

        // manage listener for drawer changes
        drawerLayout!!.addDrawerListener(SidePanelDrawerListener(this))

        // fix width according to system bars once the view is attached
        val content = drawerContent!!
        // Root insets are null until the view is attached, so the width is set on attach. Example:
        // a 300 px side menu with a 40 px bar on the drawer side gives 340 px.
        content.doOnAttach {
            val insets = ViewCompat.getRootWindowInsets(content)
            // Without insets the width is left as it is.
            if (insets != null) {
                WindowUtils.setWidth(
                    ResourceStrings.getDimensionPixelSize(R.dimen.side_menu_size) +
                            when (drawerGravity) {
                                // Gravities other than LEFT and RIGHT, such as START or END, add
                                // no inset.
                                Gravity.LEFT ->
                                    UiUtils.getLeftInset(insets, UiUtils.SYSTEM_BAR_TYPES)
                                Gravity.RIGHT ->
                                    UiUtils.getRightInset(insets, UiUtils.SYSTEM_BAR_TYPES)
                                else -> 0
                            },
                    content
                )
            }
        }

        // set padding for the drawer if needed
        val sides = when (drawerGravity) {
            // Inset padding follows the drawer side; other gravities get no padding at all.
            Gravity.LEFT -> InsetSides(5)
            Gravity.RIGHT -> InsetSides(10)
            else -> null
        }
        if (sides != null) {
            WindowUtils.applyInsetsPadding(content) { sides }
        }
    }

    /**
     * Close the side panel on the UI thread, if it is open.
     */
    fun updateDrawerContent() {
        // The open state is read on the calling thread. runOnUiThread runs at once on the main
        // thread and posts otherwise.
        if (isSidePanelReady && isSidePanelOpen) {
            runOnUiThread {
                drawerLayout?.closeDrawer(drawerGravity)
            }
        }
    }

    /**
     * Handle navigation event by visible fragments or by the side panel.
     *
     * @param button source of the navigation event
     * @return `true` if event was consumed
     */
    open fun handleNavigation(button: NavigationButton): Boolean {
        // Order: fragments implementing BackHandler first, then the side panel, then dismissing a
        // fragment. The first handler that consumes ends the search.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BackHandler && fragment.handleBack()) {
                return true
            }
        }
        if (!tryCloseSidePanel()) {
            for (fragment in supportFragmentManager.fragments) {
                // INLINE dialog fragments are skipped. Only the first eligible fragment is
                // dismissed per event.
                if (fragment !is DismissibleFragment
                    || fragment is BaseDialogFragment && fragment.displayStyle == PresentationMode.INLINE) {
                    continue
                }
                fragment.dismiss()
                return true
            }
            return false
        }
        return true
    }

    /**
     * Check if is possible to close the side panel status.
     * @return `true` if side panel was handled, `false` otherwise
     */
    open fun tryCloseSidePanel(): Boolean {
        // Returns false when the panel is not set up, so the caller goes on with its other
        // handling.
        if (!isSidePanelReady) {
            return false
        }

        // A closed panel still has its stack entries popped, inclusively, by the name built from
        // the container id. It returns false so the event is handled elsewhere.
        if (!isSidePanelOpen) {
            // remove content of the closed panel
            supportFragmentManager.popBackStackImmediate(
                drawerContent!!.id.toString(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            return false
        }

        // we are trying to close opened side panel
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }

        // nothing to pop, close panel
        updateDrawerContent()

        return true
    }

    /**
     * Add fragment to the side panel and open it.
     *
     * @param clazz class of content
     * @param args arguments for content
     * @param clearHistory `true` if history needs to be cleared
     */
    open fun showSidePanel(clazz: Class<*>, args: Bundle?, clearHistory: Boolean) {
        // Always requests the drawer to open.
        setSidePanelContent(clazz, args, clearHistory, true)
    }

    /**
     * Apply selected fragment to side panel.
     *
     * @param clazz class of content
     * @param args arguments for content
     * @param clearHistory `true` if history needs to be cleared
     * @param open open drawer if needed
     */
    fun setSidePanelContent(clazz: Class<*>, args: Bundle?, clearHistory: Boolean, open: Boolean) {
        // check if drawer exists
        if (!isSidePanelReady) {
            // Logs and returns without throwing; no fragment is created.
            com.dradenia.android.library.logger.Logger.logError("showSidePanel($clazz), menu not ready, call 'initializeSidePanel()' in onCreate()")
            return
        }

        try {
            // apply fragment to panel
            val fragment = clazz.newInstance() as Fragment
            if (args != null) {
                // Null args leave the new fragment without arguments.
                fragment.arguments = args
            }
            UiUtils.replaceFragment(this, drawerContent!!.id, fragment, isSidePanelOpen, clearHistory)

            // open drawer if needed
            if (open && !isSidePanelOpen) {
                openSidePanel()
            }
        } catch (e: Exception) {
            // Any failure closes an open panel and is only logged, never rethrown.
            updateDrawerContent()
            com.dradenia.android.library.logger.Logger.logError(e, "setDrawerContent()")
        }
    }

    /**
     * Method that will call `onResume()` functionality completely.
     */
    fun resumeInternal() {
        // Runs super.onResume outside an override, so onResume must route through here exactly
        // once.
        super.onResume()

        // call necessary methods
        ScreenMetrics.initMetrics(this)
    }

    /**
     * Open side panel for displaying content.
     */
    fun openSidePanel() {
        if (isSidePanelReady) {
            drawerLayout!!.openDrawer(drawerGravity)
        }
    }

    /**
     * Perform default back button behavior.
     */
    fun performDefaultBack() {
        // No-op until setupActivity has registered the callback.
        val callback = defaultBackHandler ?: return

        // let the dispatcher handle back without our callback
        callback.isEnabled = false
        try {
            onBackPressedDispatcher.onBackPressed()
        } catch (e: IllegalStateException) {
            val category = LogCategory.CORE
            // An IllegalStateException is logged only when the category level allows it, and is
            // never rethrown.
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "performDefaultBack()", e)
            }
            return
        } finally {
            callback.isEnabled = true
        }
    }

    /**
     * Informs about changes of a drawer state.
     *
     * @param newState new drawer state
     */
    open fun onDrawerStateChanged(newState: Int) {}

    /**
     * While the panel is ready, the menu key is consumed on both DOWN and UP. It toggles only on
     * UP, so one press toggles once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // menu key toggles the side panel
        if (event.keyCode == KeyEvent.KEYCODE_MENU && isSidePanelReady) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (isSidePanelOpen) {
                    updateDrawerContent()
                    return true
                }
                openSidePanel()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Final: metrics are always refreshed after the framework has applied the new configuration.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenMetrics.initMetrics(this)
    }

    /**
     * Perform startup setup of activity.
     *
     * @param savedInstanceState a `Bundle` containing the activity's previous state,
     * `null` if this was a new application execution.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // check new startup state of fragments saving setup
        if (savedInstanceState != null && savedInstanceState.getBoolean("clearFragments", false)) {
            // Set when the previous instance went through recreate(). Dropping the fragment state
            // stored under this key before super.onCreate keeps old fragments from being restored.
            savedInstanceState.remove("android:support:fragments")
        }

        // do standard activity setup
        setupActivity(savedInstanceState)
        // Runs after setupActivity, so the system bar color lookups started there may run before
        // this refresh.
        ColorPalette.refresh()

        try {
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        } catch (e: Exception) {
            com.dradenia.android.library.logger.Logger.logWarning(e, "onCreate()")
        }

        // initialize activity properties
        lifecycleState = LifecycleEvent.ON_CREATE
        // The activity window resizes for the keyboard. SidePanelDialog pans instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // register for events
        EventBus.getDefault().register(this)
    }

    /**
     * The state is set after super, mirroring the other lifecycle callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()

        lifecycleState = LifecycleEvent.ON_DESTROY

        EventBus.getDefault().unregister(this)

        // destroy views of activity
        val rootView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        ViewUtils.releaseViews(rootView, true)

        // remove itself from last valid activity if needed
        val category = LogCategory.CORE
        // Only logs, gated by the category level. The clearing below does not depend on it.
        if (category.minPriority.value <= 3) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            val tag = Logger.createTag(category, null)
            val remove = AppContext.lastValidActivity == this
            logger.logDebug(tag, "removeLastValidActivity($this), remove: $remove")
        }
        // Cleared only if it still points here, so a newer activity's reference is kept.
        if (AppContext.lastValidActivity == this) {
            AppContext.lastValidActivity = null
        }
    }

    /**
     * React on change of preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: OnPrefChanged) {
        // recreate() also sets clearFragments, so fragments are not restored. The return skips the
        // remaining checks.
        if (event.pref === UiPrefs.styleList) {
            recreate()
            return
        }

        if (event.pref === UiPrefs.displayFlag) {
            // Also applied on every onStart.
            DisplayUtils.applyFlag(this, UiPrefs.displayFlag.getValue())
        }
    }

    /**
     * Home hides the keyboard, tries navigation, then falls back to default back. It is always
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // check menu item
        if (item.itemId == android.R.id.home) {
            // hide keyboard
            ViewUtils.hideKeyboard(this)

            // close context
            if (!handleNavigation(NavigationButton.TOOLBAR)) {
                // perform standard action
                performDefaultBack()
            }

            // consume event
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        lifecycleState = LifecycleEvent.ON_PAUSE
    }

    /**
     * resumeInternal runs super.onResume before the state changes to ON_RESUME.
     */
    override fun onResume() {
        resumeInternal()
        lifecycleState = LifecycleEvent.ON_RESUME

        // set this activity as current one
        val current = AppContext.getCurrentActivity()
        // A different current activity is replaced only if it is started, paused or stopped. One
        // that is resumed, created, destroyed or empty keeps its place.
        if (current != null && current != this) {
            val state = current.lifecycleState
            if (state == LifecycleEvent.ON_START
                || state == LifecycleEvent.ON_PAUSE
                || state == LifecycleEvent.ON_STOP) {
                AppContext.setCurrentActivity(this)
            }
        } else {
            AppContext.setCurrentActivity(this)
        }

        // refresh drawer state according to visibility of side panel
        if (isSidePanelReady) {
            // Replays offset 1.0 or 0.0 to the slide listener, so state driven by sliding matches
            // the drawer after resume. firstChild is null for an empty drawer.
            val drawer = drawerLayout!!
            val open = isSidePanelOpen
            val listener = drawer.drawerListener
            val firstChild: View? = if (drawer.childCount != 0) drawer.getChildAt(0) else null
            if (open) {
                listener.onDrawerSlide(firstChild, 1.0f)
                return
            }
            listener.onDrawerSlide(firstChild, 0.0f)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // The flag is written after super. If super throws, the flag is not stored and the
            // error is only logged.
            outState.putBoolean("clearFragments", clearFragments)
        } catch (e: Exception) {
            com.dradenia.android.library.logger.Logger.logError(e, "onSaveInstanceState($outState)")
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleState = LifecycleEvent.ON_START
        DisplayUtils.applyFlag(this, UiPrefs.displayFlag.getValue())
    }

    override fun onStop() {
        super.onStop()
        lifecycleState = LifecycleEvent.ON_STOP

        // remove this instance from current activity
        if (AppContext.getCurrentActivity() === this) {
            // Cleared only if still this activity, so one that became current meanwhile stays.
            AppContext.setCurrentActivity(null)
        }
    }

    /**
     * Final, so every interaction is reported.
     */
    final override fun onUserInteraction() {
        super.onUserInteraction()

        // notify about user interaction
        AppContext.getInteractionListener().onUserInteraction(this)
    }

    /**
     * Method trigger whole re-creating of activity.
     */
    final override fun recreate() {
        // Set before super.recreate() so onSaveInstanceState stores true and onCreate of the new
        // instance drops fragment state.
        clearFragments = true
        super.recreate()
    }

    /**
     * Override the classic `startActivityForResult()` definition
     * which adds class name of the activity into intent.
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Adds the caller's simple class name as "activityId". Failures to start go to Registry
        // instead of being thrown.
        try {
            // add current name
            intent.putExtra("activityId", javaClass.simpleName)

            // call parent
            super.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Registry.dispatcher.onStartActivityForResultError(this, intent, requestCode, e)
        }
    }

    /**
     * Recreate activity if requested by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: OnFlagChanged) {
        // Recreates only when the event asks for it.
        if (event.enabled) {
            recreate()
        }
    }
}
