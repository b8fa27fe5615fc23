package app.startscreen

import androidx.lifecycle.viewModelScope

import app.base.LifecycleState
import app.common.AppContext
import app.dialog.EventViewModel
import app.license.ui.FileSystemStep
import app.license.ui.LicenseStartScreen
import app.license.ui.LogoStep
import app.ui4.AnalyticsParams
import execution.ExecutionContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * View model of the start screen: picks the start pages to show, one after another. When no page
 * is left, it sends [LoadingEvent], on which the start screen opens the main activity.
 */
class StartScreenViewModel : EventViewModel() {

    /**
     * Pages of the start, in the order they are shown; each decides itself if it is needed.
     */
    private val startPages: List<StartPage> = listOf(
        LogoStep(AnalyticsParams("Start, Logo", "PageLogo")),
        FileSystemStep(),
        LicenseStartScreen("LICENSE", AnalyticsParams("Start, License", "PageLicense"), 1),
        LicenseStartScreen("CRASH_REPORT", AnalyticsParams("Start, Crash report", "PageCrashReport"), 2)
    )

    /**
     * The app is being set up: it was not started to its main screen before.
     */
    private val setUp = (y8_2.prim.M0(0, "KEY_S_APPLICATION_VERSION_LAST") as Number).toInt() == 0

    /**
     * Index of the shown page, -1 before the first one.
     */
    private var index = -1

    /**
     * Page shown now, null when none.
     */
    @JvmField
    val item = MutableStateFlow<StartPage?>(null)

    /**
     * The start is still loading: the system splash screen stays while this is true.
     */
    @JvmField
    val selection = MutableStateFlow(true)

    /**
     * The splash screen is gone and the pages are shown.
     */
    @JvmField
    val uiState = MutableStateFlow(false)

    /**
     * The start is still loading (same as [selection]).
     */
    val loading: MutableStateFlow<Boolean>
        get() = selection

    /**
     * The pages are shown (same as [uiState]).
     */
    val ready: MutableStateFlow<Boolean>
        get() = uiState

    /**
     * Page shown now (same as [item]).
     */
    val pages: MutableStateFlow<StartPage?>
        get() = item

    init {
        // pages may check the file system, so they are chosen off the main thread
        viewModelScope.launch(Dispatchers.Default) {
            showNextPage()
            selection.value = false
        }
    }

    /**
     * Show the next page that is needed; with none left, hand on to the main activity.
     */
    @Synchronized
    fun showNextPage() {
        var next = index + 1
        while (next < startPages.size && !startPages[next].shouldShow(setUp, false)) {
            next++
        }
        index = next
        val page = startPages.getOrNull(next)
        item.value = page
        if (page == null) {
            // no page left: run the start-up tasks (the initialization dialog follows their state)
            // off the main thread, then hand on to the main activity
            viewModelScope.launch(Dispatchers.Default) {
                if (AppContext.app.coreModule.getOrCreateInitializers().run(ExecutionContext())) {
                    LifecycleState.setState(LifecycleState.INITIALIZED_SECONDARY)
                }
                sendAction(LoadingEvent.INSTANCE)
            }
        }
    }
}
