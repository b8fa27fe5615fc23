package app.flow

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.base.LifecycleState
import app.merge.ItemsMergeLambda
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn

import app.common.AppContext
import app.panel2.PanelVisibilityController
import app.ui10.BaseActivity
import app.ui10.DrawerSidePanel
import app.util10.handleIntent

import com.dradenia.locus.maps.MapScreenView

/**
 * Base of the main (map) activity: holds the map screen, the overlay panels over it and the side
 * panel, and remembers which panel contents are shown in the side panel.
 */
abstract class BaseMainActivity : BaseActivity() {

    /**
     * Overlay panels placed over the map; set when the activity is created.
     */
    lateinit var componentManager: PanelVisibilityController

    /**
     * The map screen of this activity.
     */
    lateinit var mapScreen: MapScreenView

    /**
     * Side panel (drawer) of the main screen.
     */
    lateinit var drawerPanel: DrawerSidePanel

    /**
     * Class names of the contents shown in the side panel; cleared when the drawer closes.
     */
    @JvmField
    val panelClassNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the main activity the app falls back to (cleared by SecondaryDestroyer on exit)
        AppContext.fallbackActivity = this
        AppContext.mainActivity = this
        // the panels follow this activity's lifecycle
        componentManager = PanelVisibilityController(this, this)
        // the intent the screen was opened with (handed on by MainActivityLauncher), once
        if (savedInstanceState == null) handleIntent(this, intent)
        // tertiary start-up (StartupLambda 1) once secondary init is done and this activity is resumed
        LifecycleState.state.combine(lifecycle.currentStateFlow.filter { it == Lifecycle.State.RESUMED },
            ItemsMergeLambda(1, application, null)).launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(this, intent)
    }

    /**
     * Shows the content in the side panel and remembers its class name.
     */
    override fun showSidePanel(clazz: Class<*>, args: Bundle?, clearHistory: Boolean) {
        if (clearHistory) {
            panelClassNames.clear()
        }
        panelClassNames.add(clazz.name)
        super.showSidePanel(clazz, args, clearHistory)
    }

    /**
     * Check if the activity is running: started and not yet stopped.
     */
    fun isRunning(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Check if the activity is resumed.
     */
    fun isLifecycleAtLeastResumed(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * Check if a content of the given class name is shown in the side panel.
     */
    fun isPanelShown(className: String): Boolean {
        return isSidePanelOpen && panelClassNames.contains(className)
    }

    /**
     * Hides the menu shown in the side panel after one of its actions was used.
     */
    fun hideMenu() {
        if (isSidePanelOpen) {
            tryCloseSidePanel()
        }
    }
}
