package app.sensor4

import android.content.Context
import app.common.ResourceStrings
import app.gnss4.LocationProvider
import app.gnss4.TiltCompensationController
import app.gps.ConnectionState
import app.gps.GpsSensorValue
import app.gps.SensorHandler
import app.gps.SensorValue
import app.logging4.LogCategories
import app.sensors.usb.ListenerForwarder
import app.sensors3.SensorController
import app.tolerance.ToleranceSuspendAction
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import forms.FormScopes
import kotlin.jvm.internal.Ref

/**
 * Class for handling connection to a network stream read from a socket.
 */
class NtripNetworkDevice(
    sensorController: SensorController
) : SensorHandler(sensorController), LocationProvider {

    /**
     * Holder of the reading channels provided by this device.
     */
    private val channels = ListenerForwarder(this, 4)

    /** [channels] under the field name SocketLineReader reads. */
    @JvmField
    val channelHolder = channels

    /**
     * Reader for data from external socket.
     */
    private var activeConnection: SocketLineReader? = null

    override fun getAltitudeState(): GpsSensorValue =
        channels.altitudeState

    override fun getSpeedState(): GpsSensorValue =
        channels.speedState

    override fun getController(): TiltCompensationController? =
        null

    /**
     * The reader is flagged as cancelled before the base class closes.
     */
    override fun close2() {
        // stop connection
        cancelConnection2()

        // call super
        super.close2()
    }

    override fun createReadings(): Array<SensorValue> {
        return arrayOf(channels.altitudeState, channels.speedState)
    }

    override fun startConnection(context: Context) {
        // check settings
        if (sensorInfo.getParameter("netAddress") == null) {
            // With no address configured the device stays listening and no reader is started.
            setState2(ConnectionState.LISTEN)
            return
        }

        // stop eventual old connection
        cancelConnection2()

        // set state
        setState2(ConnectionState.CONNECTING)

        // set address and port
        val address = sensorInfo.getParameter("netAddress") ?: "localhost"
        // An unset port falls back to the resource default; a non-numeric value makes toInt throw.
        val port = sensorInfo.getParameter("netPort")?.toInt()
            ?: ResourceStrings.getInteger(R.integer.sen_net_device_default_port)

        // start new reader
        val newReader = SocketLineReader(this, address, port)
        val category = LogCategories.SENSORS_V2
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "readData()")
        }
        // Both flags start cleared so the new reader runs and reports as fresh.
        newReader.cancelled = false
        newReader.notified = false

        // launch reader
        FormScopes.launchMain(ToleranceSuspendAction(newReader, Ref.ObjectRef<Any>(), null, 5))
        // Keeping the reference lets cancelConnection2 stop this reader later.
        activeConnection = newReader
    }


    private fun cancelConnection2() {
        val category = LogCategories.SENSORS_V2
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "cancelConnection()")
        }

        // cancel active reader
        activeConnection?.cancelled = true
        // Cancellation only sets the flag; clearing the reference makes a repeated call a no-op.
        activeConnection = null
    }
}
