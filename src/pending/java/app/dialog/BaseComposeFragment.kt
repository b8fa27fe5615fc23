package app.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.layout.LayoutConfig
import app.common.Registry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.OnFragmentRemoved
import app.event.ScreenEvent
import drawer.DrawerConfig
import app.ui4.AnalyticsParams
import app.events.CollectEvents
import app.ui4.RefreshState

/**
 * Compose-based side panel fragment that stays registered on EventBus while attached.
 */
abstract class BaseComposeFragment<VM : EventViewModel> : SidePanelBaseSupportFragment() {

    /**
     * Create content of the fragment.
     *
     * @param onBack closes the screen
     */
    @Composable
    abstract fun renderContent(onBack: () -> Unit)

    /** Model of the screen; a subclass gives either this or [createViewModel]. */
    open val viewModel: VM get() = createViewModel()

    open fun createViewModel(): VM = viewModel

    /**
     * Parameters of the screen view event of this screen for analytics; null when the screen is
     * not tracked.
     */
    open fun analyticsParams(): AnalyticsParams? = getContent()

    override fun getAnalyticsParams(): AnalyticsParams? = analyticsParams()

    @Composable
    open fun createLayoutConfig(): LayoutConfig {
        // Layout used when a subclass does not supply its own.
        return DrawerConfig()
    }

    /** Closes this screen: removes it from its host. */
    fun dismiss() = removeFromHost()

    open fun removeFromHost() {
        // Does nothing when the fragment is not attached to a manager.
        if (!isAdded) {
            return
        }

        // Committed allowing state loss, so removal also works after the host state was saved.
        parentFragmentManager.beginTransaction().apply {
            remove(this@BaseComposeFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * Register to [EventBus] when attached.
     */
    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach.
        EventBus.getDefault().register(this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // dispose the composition when the view tree lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderContent(
                    onBack = { removeFromHost() }
                )
                // As the first commit's screen body (ComposeContentLambda case 16): the model's
                // refresh(), a RefreshState on its event flow, closes the screen.
                CollectEvents(createViewModel()) { if (it == RefreshState) removeFromHost() }
            }
        }
    }

    final override fun onDetach() {
        super.onDetach()
        // Posted only on a real removal, not on a detach during a configuration change.
        if (isRemoving) {
            EventBus.getDefault().post(OnFragmentRemoved(javaClass))
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Suppress("unused")
    fun onEvent(event: ScreenEvent) {
        // Any ScreenEvent stops all further event delivery to this fragment until it is attached
        // again.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Log the failure and report it instead of letting the app crash.
     *
     * @see androidx.fragment.app.Fragment.startActivityForResult
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "startActivityForResult($intent, $requestCode)",
                    e
                )
            }
            Registry.dispatcher.onFragmentStartActivityForResultError(this, intent, requestCode, e)
        }
    }
}
