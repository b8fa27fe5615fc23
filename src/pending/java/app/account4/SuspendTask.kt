package app.account4

import app.data.DataItem
import app.data.DataItems
import app.device.DeviceFragment
import app.device.DeviceViewModel
import app.permission.Permission
import app.permission.PermissionHelper
import app.service.ServiceProvider
import app.state.AppState
import app.util.TaskRunner
import app.util.ThreadChecks
import app.view.StateView
import app.view.ViewController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext

/**
 * Coroutine blocks, each working with a single captured object.
 */
internal object  SuspendTask {

    /**
     * Load data for the id read from [item].
     */
    fun loadItem(item: DataItem): suspend CoroutineScope.() -> Any? = {
        val service = ServiceProvider.itemService

        // read id of the item
        var id: String? = null
        DataItems.visit(item) { id = it }
        val itemId = id!!

        ThreadChecks.check()
        TaskRunner.run { service.load(itemId) }
    }

    /**
     * Run [block] in a new coroutine scope.
     */
    fun runScoped(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = {
        coroutineScope { block() }
    }

    /**
     * Update given [controller].
     */
    fun update(controller: ViewController): suspend CoroutineScope.() -> Unit = {
        controller.update()
    }

    /**
     * Stop the device or ask for local network permission, based on current state.
     */
    fun checkNetwork(fragment: DeviceFragment): suspend CoroutineScope.() -> Unit = {
        val enabled = fragment.viewModel.isNetworkAllowed()
        val activity = fragment.activity
        if (activity != null) {
            // Nothing happens when the fragment has no activity, so neither stop nor a permission
            // request runs while detached.
            if (!enabled) {
                // Network use is not allowed, so the device is stopped instead of asking for
                // permission.
                fragment.viewModel.stop()
            } else {
                // The permission request needs the activity checked above.
                PermissionHelper.request(activity, arrayOf(Permission.LOCAL_NETWORK)) {
                    // Runs only after the permission is granted.
                    fragment.onPermissionsGranted()
                }
            }
        }
    }

    /**
     * Load data of [viewModel] on the IO dispatcher.
     */
    fun loadOnIo(viewModel: DeviceViewModel): suspend CoroutineScope.() -> Any? = {
        withContext(Dispatchers.IO) { viewModel.load() }
    }

    /**
     * Forward state changes to [view].
     */
    fun observeState(view: StateView): suspend CoroutineScope.() -> Unit = {
        // skip current value, react to changes only
        AppState.changes.drop(1).collect { view.onStateChanged(it) }
    }
}
