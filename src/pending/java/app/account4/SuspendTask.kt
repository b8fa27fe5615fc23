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
import app.ntrip3.NtripClient
import app.ntrip3.NtripState
import app.ntrip3.ServiceMode
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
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

    /**
     * Send [client]'s newest location to the caster as GGA every ggaSendTimeout ms while a
     * client-mode connection is up, as a VRS mount point needs; the request's Ntrip-GGA header
     * carries only the first one. Launched in the client's scope, which close() cancels.
     */
    fun sendGga(client: NtripClient): suspend CoroutineScope.() -> Unit = {
        // Only a client-mode request carries a GGA (buildRequest); table loads send none.
        while (client.mode == ServiceMode.NTRIP_CLIENT && isActive) {
            delay(client.ggaSendTimeout.toLong())
            val output = client.outputStream
            if (client.state == NtripState.CONNECTED && output != null
                && client.recentLocations.isNotEmpty()) {
                try {
                    // written as connectToCaster (BackgroundJob 23) writes the request
                    output.write(client.buildGgaSentence().toByteArray(Charsets.UTF_8))
                    output.flush()
                } catch (e: IOException) {
                    // the reading side meets the broken connection and handles it
                    client.onEventLog2("GGA not sent: $e")
                }
            }
        }
    }
}
