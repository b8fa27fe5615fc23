/*
 * Manages the link to one sensor adapter service. start() launches on the host's coroutine scope,
 * binds the service and, on a successful bind, runs initAdapter(), which calls init() with a
 * five-second timeout and sets initialized only when the result is 0. onConnected runs only when
 * both steps succeed. sendMessage() queues payloads into a bounded outbox only while initialized,
 * and write2() passes write requests to the host through a single-threaded IO dispatcher. stop()
 * clears the shared adapter, connection and initialized fields first, then shuts down and unbinds
 * on the companion scope rather than the host's.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import app.state.AdapterDescriptor
import app.config.AdapterSettings
import app.logging4.LogCategories
import app.log.ResultInfo
import app.sensor.FlagSensorHandler
import app.sensor.ProfileSensorHandler
import app.gps.SensorValue
import app.sensor.SimpleSensorHandler
import app.common.AppContext
import app.util.Res
import app.adapter.AdapterBridge as AdapterHost
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import sensor.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import locus.api.android.features.sensorAdapter.LocusBindContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Connection to a single sensor adapter service: binds to it, runs its init() call
 * and forwards payloads and write requests.
 */
class AdapterBridge2(
    @JvmField
    val descriptor: AdapterDescriptor,
    val settings: AdapterSettings,
    @JvmField
    val host: AdapterHost,
) {

    /**
     * Holds at most 64 payloads. When it is full, trySend evicts the oldest queued payload instead
     * of failing, so senders never block and a slow consumer loses old data. stop() closes it.
     */
    @Volatile
    private var outbox: Channel<ChannelPayload> = Channel(64, BufferOverflow.DROP_OLDEST)

    // one session per configured sensor type; ids without a known type are skipped
    val sensorsByType: Map<Int, AdapterSession> = settings.sensorTypes()
        .mapNotNull { t ->
            val type = t.toInt()
            // Looks the integer id up in the SensorType.IMPERIAL map. An id absent from the map
            // yields null, and that id is left out of sensorsByType.
            val profile = (SensorType.IMPERIAL.value as Map<*, *>)[type] as SensorType? ?: return@mapNotNull null
            // Each listed profile gets its own handler. A SensorType not listed here throws
            // NoWhenBranchMatchedException while the bridge is being constructed.
            val sensor: SensorValue = when (profile) {
                AssistModeSensor.INSTANCE -> ProfileSensorHandler('\u0000', 0)
                BicycleBatterySensor.INSTANCE -> FlagSensorHandler(true)
                BicycleGearSensor.INSTANCE -> ProfileSensorHandler('\u0000', 2)
                CadenceSensor.INSTANCE -> ProfileSensorHandler(1, true)
                HeartRateSensor.INSTANCE -> ProfileSensorHandler('\u0000', 3)
                HumiditySensor.INSTANCE -> ProfileSensorHandler(4, true)
                PowerSensor.INSTANCE -> SimpleSensorHandler(7)
                RangeSensor.INSTANCE -> ProfileSensorHandler('\u0000', 5)
                SpeedSensor.INSTANCE -> ProfileSensorHandler(3, 6)
                StridesSensor.INSTANCE -> ProfileSensorHandler('\u0000', 7)
                TemperatureSensor.INSTANCE -> ProfileSensorHandler(7, 8)
                else -> throw NoWhenBranchMatchedException()
            }
            // If the settings repeat an id, toMap keeps only the last session built for it.
            type to AdapterSession(profile, sensor)
        }
        .toMap()

    // write requests are executed one at a time
    private val writeDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    @Volatile
    @JvmField var adapter: g90.c_2? = null

    @Volatile
    private var connection: ServiceConnection? = null

    /**
     * True only after init() returned 0. It gates sendMessage and is reset by stop().
     */
    @Volatile
    @JvmField var initialized: Boolean = false

    /**
     * When the host has no scope yet, this only logs a warning. Otherwise binding and init run in
     * a coroutine, and a failed bind or init is silent to the caller apart from the logs.
     */
    fun start(context: Context, onConnected: () -> Unit) {
        val scope = host.getCoroutineScope()
        if (scope == null) {
            val category = LogCategories.ADAPTER
            if (category.level.priority <= 5) {
                val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                logger.warn(
                    com.dradenia.kmp.logger.Logger.tag(category, null),
                    "AdapterBridge.start called before scope was initialised — skipping",
                    null
                )
            }
            return
        }

        scope.launch {
            if (context.bindAdapter()) {
                onConnected()
            }
        }
    }

    /**
     * Adapter, connection and stop reason are captured before the fields are cleared. Other
     * threads then see the bridge as disconnected at once, while the captured references are still
     * torn down.
     */
    fun stop() {
        val current = adapter
        val conn = connection
        val context = AppContext.app.applicationContext
        val reason = host.stopReason()
        adapter = null
        connection = null
        initialized = false
        outbox.close(null)
        // With a captured adapter, unbinding follows shutdown(reason) in the same coroutine, so
        // the service is unbound only after shutdown has returned or thrown. Errors from either
        // call are swallowed.
        if (current != null) {
            scope.launch {
                try {
                    current.shutdown(reason)
                } catch (_: Throwable) {
                }
                if (conn != null) try {
                    context.unbindService(conn)
                } catch (_: Throwable) {
                }
            }
            return
        }
        // Without a captured adapter, any captured connection is unbound directly on the calling
        // thread.
        if (conn != null) try {
            context.unbindService(conn)
        } catch (_: Throwable) {
        }
    }

    /** Queues a payload on the outbox; dropped while the adapter is not initialised. */
    fun sendMessage(sensorId: String, data: ByteArray) {
        // A payload sent before init succeeds, or after stop(), is discarded here rather than
        // queued.
        if (!initialized) return
        outbox.trySend(ChannelPayload(sensorId, data))
    }

    fun write2(writes: ArrayList<*>) {
        if (writes.isEmpty()) {
            return
        }
        // In read-only mode the whole batch is dropped, with a warning when the ADAPTER category's
        // level priority is 5 or lower.
        if (!settings.accessMode().canWrite) {
            val category = LogCategories.ADAPTER
            if (category.level.priority <= 5) {
                val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                logger.warn(
                    com.dradenia.kmp.logger.Logger.tag(category, null),
                    "Adapter ${descriptor.name}: dropping ${writes.size} write(s) — " +
                            "${settings.accessMode()} is read-only",
                    null
                )
                return
            }
            return
        }

        // With no host scope, the batch is discarded without logging.
        val scope = host.getCoroutineScope()
        if (scope != null) {
            // writeDispatcher allows one thread at a time, and requests within a batch reach
            // host.write in list order.
            scope.launch(writeDispatcher) {
                for (request in writes) {
                    host.write(this@AdapterBridge2, request)
                }
            }
        }
    }

    /**
     * Collects the scope property of each session into an array, in the map's iteration order.
     */
    fun getSensors(): Array<SensorValue> = sensorsByType.values.map { it.scope }.toTypedArray()

    /**
     * Wraps a string resource in a ResultInfo with code -1, an empty title, no details and the
     * caller tag.
     */
    private fun buildError(messageId: Int): ResultInfo {
        val message = Res.getString(messageId)

        return ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag()).apply {
            title = ""
            this.message = message
            details = null
        }
    }

    private suspend fun Context.bindAdapter(): Boolean {
        // Suspends until the continuation handed to AdapterServiceConnection is resumed. A null
        // result makes bindAdapter return false without touching adapter or connection.
        val binding = suspendCancellableCoroutine<Pair<g90.c_2, ServiceConnection>?> { cont ->
            val intent = Intent("locus.api.android.ACTION_SENSOR_ADAPTER_PARSER")
                .setComponent(descriptor.component)

            val conn = AdapterServiceConnection(cont, this@AdapterBridge2, this)

            // A bindService call that throws is logged and treated the same as a false return.
            val bound = try {
                bindService(intent, conn, Context.BIND_AUTO_CREATE)
            } catch (t: Throwable) {
                val category = LogCategories.ADAPTER
                if (category.level.priority <= 5) {
                    val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                    logger.warn(
                        com.dradenia.kmp.logger.Logger.tag(category, null),
                        "bindService() threw for adapter ${descriptor.name}",
                        t
                    )
                }
                false
            }

            if (!bound) {
                val category = LogCategories.ADAPTER
                if (category.level.priority <= 5) {
                    val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                    logger.warn(
                        com.dradenia.kmp.logger.Logger.tag(category, null),
                        "bindService() returned false for adapter ${descriptor.name}" +
                                ". Adapter declares the wrong action/permission/exported flag, or Locus doesn't hold " +
                                "com.dradenia.locus.permission.SENSOR_ADAPTER.",
                        null
                    )
                }
                // The connection is unbound even after a failed bind, and the continuation is then
                // resumed with null so the caller stops waiting.
                try {
                    unbindService(conn)
                } catch (_: Throwable) {
                }
                cont.resumeWith(Result.success(null))
            } else {
                // If the waiting coroutine is cancelled before it is resumed, the service is
                // unbound so the binding does not linger.
                cont.invokeOnCancellation {
                    try {
                        unbindService(conn)
                    } catch (_: Throwable) {
                    }
                }
            }
        } ?: return false

        // The fields are set before init runs, so a stop() during init can still shut the adapter
        // down and unbind it.
        adapter = binding.first
        connection = binding.second
        return initAdapter(binding.first, this)
    }

    suspend fun initAdapter(adapter: g90.c_2, context: Context): Boolean {
        val packageManager = context.packageManager
        // A lookup failure and a null versionName both end up as an empty string.
        val appVersion = try {
            packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (_: Throwable) {
            ""
        }.orEmpty()

        // The list passed in holds the code of every SensorType in SensorType.METRIC.
        val bindContext = LocusBindContext(
            1, context.packageName, appVersion,
            (SensorType.METRIC.value as List<SensorType>).map { it.code },
        )

        // write callback for the adapter; not offered in read-only mode
        val init = if (settings.accessMode().canWrite) AdapterInit(this) else null

        val responseRaw = try {
            // init() gets five seconds. TimeoutCancellationException is a subclass of
            // CancellationException, so its catch must come first; otherwise a timeout would be
            // rethrown instead of returning false.
            withTimeout(5000L.milliseconds) {
                adapter.init(bindContext, init)
            }
        } catch (e: TimeoutCancellationException) {
            val category = LogCategories.ADAPTER
            if (category.level.priority <= 5) {
                val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                logger.warn(
                    com.dradenia.kmp.logger.Logger.tag(category, null),
                    "Adapter ${descriptor.name}: init() exceeded 5000ms; aborting",
                    null
                )
            }
            return false
        } catch (e: CancellationException) {
            // parent cancellation must propagate
            throw e
        } catch (t: Throwable) {
            val category = LogCategories.ADAPTER
            if (category.level.priority <= 5) {
                val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
                logger.warn(
                    com.dradenia.kmp.logger.Logger.tag(category, null),
                    "Adapter ${descriptor.name}: init() threw",
                    t
                )
            }
            return false
        }

        val category = LogCategories.ADAPTER
        // Logged at info level when the priority is 4 or lower. Codes 0 to 3 get names and
        // anything else prints UNKNOWN; for example, 2 logs "INIT_INCOMPATIBLE_API (2)".
        if (category.level.priority <= 4) {
            val logger = com.dradenia.kmp.logger.Logger.instance ?: LoggerDefault
            logger.info(
                com.dradenia.kmp.logger.Logger.tag(category, null),
                "Adapter ${descriptor.name}: init() returned " +
                        "${when (responseRaw) {
                            0 -> "INIT_OK"; 1 -> "INIT_NEED_USER_ACTION"; 2 -> "INIT_INCOMPATIBLE_API"; 3 -> "INIT_ERROR"; else -> "UNKNOWN"
                        }}" +
                        " ($responseRaw)"
            )
        }

        // Only 0 counts as success. Any other code leaves initialized false, so sendMessage keeps
        // dropping payloads.
        initialized = responseRaw == 0
        return initialized
    }

    companion object {
        /**
         * Shared by every bridge for shutdown and unbind. The SupervisorJob keeps one failing
         * coroutine from cancelling the others.
         */
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}
