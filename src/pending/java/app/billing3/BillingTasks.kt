package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the requests of a [PlayBillingStore] on its Play Billing client once the client is
 * connected.
 */
object BillingTasks {

    /**
     * 1 once a billing setup finished with success, 0 before.
     */
    @JvmField
    val connectionState = AtomicInteger(0)

    /**
     * Runs [task] now when [client] is ready. Otherwise the client connects first (the store gets
     * the setup result as usual) and [task] runs only when the setup succeeded.
     */
    @JvmStatic
    fun execute(client: BillingClient, store: PlayBillingStore, task: Function0<*>) {
        if (client.isReady) {
            task.invoke()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                store.onBillingSetupFinished(result)
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    task.invoke()
                }
            }

            override fun onBillingServiceDisconnected() {
                store.onBillingServiceDisconnected()
            }
        })
    }
}
