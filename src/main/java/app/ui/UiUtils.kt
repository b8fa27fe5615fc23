package app.ui

import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

object UiUtils {

    /**
     * Inset types of the system bars together with the display cutout.
     */
    @JvmField
    val SYSTEM_BAR_TYPES: Int =
        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

    /**
     * Current mode of the system bars, used by activities when they apply the bars.
     */
    @Volatile
    private var systemBarsMode: SystemBarsMode = SystemBarsMode.VISIBLE

    /**
     * Get current mode of the system bars.
     */
    @JvmStatic
    fun getSystemBarsMode(): SystemBarsMode = systemBarsMode

    /**
     * Set the mode of the system bars; activities apply it when they start.
     */
    @JvmStatic
    fun setSystemBarsMode(mode: SystemBarsMode) {
        systemBarsMode = mode
    }

    /**
     * Color the system bars of the window and show or hide them by the mode.
     * @param window window to change
     * @param color color of the bars
     * @param mode which bars are shown
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun applySystemBars(window: Window, color: Int, mode: SystemBarsMode) {
        window.statusBarColor = color
        window.navigationBarColor = color
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        when (mode) {
            SystemBarsMode.VISIBLE ->
                controller.show(WindowInsetsCompat.Type.systemBars())
            SystemBarsMode.HIDE_STATUS_BAR -> {
                controller.hide(WindowInsetsCompat.Type.statusBars())
                controller.show(WindowInsetsCompat.Type.navigationBars())
            }
            SystemBarsMode.HIDDEN ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Left inset of the given types.
     */
    @JvmStatic
    fun getLeftInset(insets: WindowInsetsCompat, types: Int): Int = insets.getInsets(types).left

    /**
     * Right inset of the given types.
     */
    @JvmStatic
    fun getRightInset(insets: WindowInsetsCompat, types: Int): Int = insets.getInsets(types).right

    /**
     * Place the fragment into the container. The back stack entries are named by the container
     * id, so all content of one container can be popped at once.
     *
     * @param activity activity that holds the container
     * @param containerId id of the container view
     * @param fragment fragment to show
     * @param addToBackStack `true` to keep the previous content on the back stack
     * @param clearHistory `true` to pop all previous content of the container first
     */
    @JvmStatic
    fun replaceFragment(
        activity: FragmentActivity,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        clearHistory: Boolean
    ) {
        val manager = activity.supportFragmentManager
        val name = containerId.toString()
        if (clearHistory) {
            manager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val transaction = manager.beginTransaction()
            .replace(containerId, fragment)
        if (addToBackStack && !clearHistory) {
            transaction.addToBackStack(name)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Flow of the window insets dispatched to the decor view of the window; only changed insets
     * are emitted.
     */
    @JvmStatic
    fun windowInsetsFlow(window: Window): Flow<WindowInsetsCompat> = callbackFlow {
        val view = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            trySend(insets)
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        awaitClose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }.distinctUntilChanged()
}
