/*
 * This activity runs during application start-up: it keeps the system splash screen up while the
 * view model reports loading, then shows a SplashLoadingPanel and the start-screen composables. In
 * onCreate it first looks for a stale state: start-up marked passed and initialization at the
 * tertiary stage, but no live main activity. In that case it clears the flag and the initializers
 * and restarts from the primary stage. Page changes from the view model are posted on the
 * EventBus, and the side panel is enabled only while loading is false. startMainActivity, reached
 * through the companion's startMainActivity2, marks the start screen passed, stores the version,
 * launches the main activity and finishes this one.
 */
package com.dradenia.android.library.androidCore.features.startScreen

import app.event.ScreenPageChangedEvent
import org.greenrobot.eventbus.EventBus
import app.init.state
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import app.ui4.AnalyticsParams
import app.ui.support.MapAppHelper
import app.system.BuildFlags
import app.common.AppContext
import app.dialogs2.CloseDialogFragment
import appinfo.AppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.MainActivityLauncher
import app.premium.Restrictions
import devmode.DevMode
import app.dialog.NavigationButton
import app.dialog.SidePanelActivity
import screen.SidePanelUpdate
import com.google.android.gms.internal.firebase_auth_api.y8_2.prim
import startup.StartScreenFlags
import app.startscreen.StartScreenViewModel
import app.startscreen.StartScreenComposables
import androidx.compose.runtime.currentComposer
import app.base.LifecycleState
import log.timing.StopWatch
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter

/**
 * Start screen shown while the application initializes, before the main activity is started.
 */
open class StartScreen : SidePanelActivity() {

    /**
     * Basic view model for given implementation.
     */
    val viewModel by viewModels<StartScreenViewModel>()

    /** Side panel data flow. */
    @get:JvmName("sidePanelUpdates") val sidePanelFlow: Flow<SidePanelUpdate>
        get() = viewModel.loading
            .combine(viewModel.pages) { loading, _ ->
                SidePanelUpdate(
                    isEnabled = !loading
                )
            }

    /**
     * Analytics content data.
     */
    override fun getContent(): AnalyticsParams
        = viewModel.pages.value?.params
            ?: AnalyticsParams(12, "Start screen", "StartScreen", null, null)

    /**
     * Method called for processing navigation button actionProcess. If return <code>true</code>
     * back action was processed.
     *
     * @param button pushed button
     */
    override fun handleNavigation(button: NavigationButton): Boolean {
        // Every navigation button is answered with the close dialog and reported as handled, so
        // none falls through to the default handling.
        CloseDialogFragment.showCloseDialog(2, this)
        return true
    }

    /**
     * Order matters here: the theme or system splash screen is set before super.onCreate, and the
     * content and page collector are set up after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // log time
        val timer = StopWatch.instance
        timer.log(timer.elapsed, "onCreate()")

        // log debug message
        val defaultLogger: ILogger = LoggerDefault
        // True only when a current activity exists and is not finishing.
        val hasMainActivity = AppContext.currentActivity?.takeIf { !it.isFinishing } != null
        val category = LogCategory.APP
        // The debug message is built only when the category's minimum priority allows it; the
        // global logger is used if set, otherwise the default one.
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: defaultLogger
            logger.d(
                Logger.getTag(category, null),
                "onStartScreenCreated($savedInstanceState), startScreenPassed: ${StartScreenFlags.passed}" +
                    ", appLifeCycle: ${LifecycleState.observable.value}" +
                    ", secondaryInit: ${AppContext.app.initManager.initializers.state.value}" +
                    ", mainAct: $hasMainActivity",
                null
            )
        }

        // Reset happens only on a fresh creation, not a restore. For example, if the passed flag
        // and INITIALIZED_TERTIARY are still set but the main activity is gone, the flag and
        // initializers are cleared and the lifecycle goes back to INITIALIZING_PRIMARY.
        if (savedInstanceState == null && StartScreenFlags.passed
            && LifecycleState.observable.value == LifecycleState.INITIALIZED_TERTIARY && !hasMainActivity
        ) {
            // start screen was passed but the main screen is missing, reset initialization
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: defaultLogger)
                    .d(Logger.getTag(category, null), "onStartScreenCreated(), invalid state, reset init", null)
            }
            // The toast is shown only in developer mode.
            if (DevMode.getInstance().isEnabled()) {
                val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                toast.text = "onStartScreenCreated(), invalid state, reset init"
                toast.show(0L)
            }
            StartScreenFlags.passed = false
            AppContext.app.initManager.initializers = null
            MapAppHelper.dispatchLifeCycleChange(LifecycleState.INITIALIZING_PRIMARY)
        } else {
            val vm = viewModel
            // A live main activity with no pages means nothing needs to be shown, so loading is
            // turned off, which also stops the splash screen from being kept.
            if (savedInstanceState == null && hasMainActivity && vm.pages.value == null) {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger)
                        .d(
                            Logger.getTag(category, null),
                            "init(), valid main screen detected and no pages are needed",
                            null
                        )
                }
                vm.viewModelScope.launch(Dispatchers.Default) {
                    vm.loading.value = false
                }
            }
        }

        // Without the system splash screen, loading and ready are set at once, so nothing waits
        // for initialization.
        if (BuildFlags.skipSplashScreen) {
            // no system splash screen, use the base theme directly
            setTheme(R.style.Theme_Dradenia_Base)
            viewModel.loading.value = false
            viewModel.ready.value = true
        } else {
            // create splash screen
            val splashScreen = installSplashScreen()
            // The splash screen checks this condition repeatedly and stays visible while loading
            // is true.
            splashScreen.setKeepOnScreenCondition { viewModel.loading.value }
        }

        // finally call parent
        super.onCreate(savedInstanceState)
        // The collector below skips the current page value with drop(1), so only later changes are
        // posted, and it stops with the lifecycle scope.
        setContent {
            // The loading panel and the composable pages are both placed in the same content.
            AndroidView(factory = { context -> SplashLoadingPanel(context) })
            // the pages, and the collector that opens the main activity on LoadingEvent
            StartScreenComposables(this, 0).invoke(currentComposer, 0)
        }

        // observe changes of pages
        viewModel.pages
            .drop(1)
            .onEach { page -> EventBus.getDefault().post(ScreenPageChangedEvent(page?.params)) }
            .launchIn(lifecycleScope)
    }

    /**
     * Private; other code reaches it only through startMainActivity2.
     */
    private fun startMainActivity() {
        // log debug message
        val timer = StopWatch.instance
        timer.log(timer.elapsed, "StartScreen, startMainActivity()")

        // make sure the view model is created
        viewModel
        viewModel

        // report timer
        timer.log(timer.elapsed, "StartScreenHelper, onStartScreenFinishedSuccess()")

        // pass start screen
        StartScreenFlags.passed = true

        // remember the actual version
        prim.Y0(AppVersion.getVersionCode(), "KEY_S_APPLICATION_VERSION_LAST")
        prim.Y0(AppVersion.getSubVersion(), "KEY_S_APPLICATION_SUBVERSION_LAST")

        // start first activity
        MainActivityLauncher.start(this, intent, 0L, 0L)
        // Closes the start screen once the main activity has been launched.
        finish()
    }

    companion object {

        /**
         * Runs [startMainActivity] of the screen (for the collector of the start screen's actions).
         */
        @JvmStatic
        fun startMainActivity2(screen: StartScreen) = screen.startMainActivity()
    }
}
