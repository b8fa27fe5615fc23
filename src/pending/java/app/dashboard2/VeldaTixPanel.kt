/*
 * Shows the tilt compensation status in a Compose view driven by the observable tiltState. refresh
 * sets the Compose content, then waits four seconds on the host lifecycle scope before registering
 * with the default EventBus. After registering, it passes the current mission GNSS status to the
 * matching onEvent overload. Sensor data events from the active GNSS update tiltState from the
 * provider's controller. State changes of the active sensor, and every GNSS status event, reset
 * tiltState to UNKNOWN.
 */
package app.dashboard2

import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.Subscribe as EventBusEventReceiver
import org.greenrobot.eventbus.EventBus
import org.locationtech.jts.geom.Geometry
import app.gnss4.LocationProvider
import app.gnss4.TiltStatus
import app.gps.OnSensorDataReceived
import app.gps.OnSensorStateChanged
import app.holder.GnssStatusEvent
import app.location2.GnssManager
import app.panel.BaseOverlayController
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.core.MainActivityGis
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * Panel used for displaying information about tilt compensation
 * status.
 */
internal class VeldaTixPanel(host: MainActivityGis) : BaseOverlayController(host) {

    lateinit var cvContainer: ComposeView
    @JvmField
    val tiltState = mutableStateOf(TiltStatus.UNKNOWN)

    override fun getViews() = arrayOf<View>(cvContainer)

    override fun refresh() {
        cvContainer = host.findViewById(R.id.compose_view_gnss_sensor_tilt)
        cvContainer.setContent {
            StatusContent(this@VeldaTixPanel, 0).invoke(currentComposer, 0)
        }

        // The coroutine runs on the host's lifecycle scope, so it is cancelled with the host. The
        // isRegistered check keeps a repeated refresh from registering twice, which EventBus
        // rejects with an exception.
        host.lifecycleScope.launch {
            delay(4000)

            // register listener
            if (!EventBus.getDefault().isRegistered(this@VeldaTixPanel)) EventBus.getDefault().register(this@VeldaTixPanel)

            // setup status
            onEvent(GnssManager.instance.missionBundle.missionCurrentGnssStatus)
        }
    }

    override fun applyWindowInsets(insets: Geometry) = insets

    /**
     * Listener with sensor raw data values.
     */
    @EventBusEventReceiver(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnSensorDataReceived) {
        // check active sensor
        if (GnssManager.instance.activeGnss != event.sensor.connection.sensorInfo.id) {
            // Events from sensors other than the active GNSS are ignored, so a second connected
            // sensor cannot overwrite the status.
            return
        }

        // check if is valid provider
        if (event.sensor is LocationProvider) {
            // A missing controller, state or state value falls back to UNKNOWN. A non-null value
            // that is not a TiltStatus fails the cast.
            tiltState.value = (event.sensor as LocationProvider).controller?.state
                ?.value as TiltStatus? ?: TiltStatus.UNKNOWN
        }
    }

    /**
     * Listener for GNSS changes.
     */
    @EventBusEventReceiver(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnSensorStateChanged) {
        // check active sensor
        if (GnssManager.instance.activeGnss != event.sensorInfo.id) {
            // Only the active sensor's state changes reset the status.
            return
        }

        // reset state
        tiltState.value = TiltStatus.UNKNOWN
    }

    /**
     * Listener for GNSS status events, resets the tilt state.
     */
    @EventBusEventReceiver(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GnssStatusEvent) {
        // Any GNSS status event resets the status, without checking which sensor it concerns.
        tiltState.value = TiltStatus.UNKNOWN
    }
}
