package app.sensors2

import app.base.BaseApplication
import app.gnss4.LocationProvider
import app.gps.OnSensorDataReceived
import app.location.permission.GnssLocationSource
import app.location.permission.LocationSource
import app.sensors3.SensorManager2
import com.dradenia.android.sensors.SensorInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Special location source for generic sensors with location.
 */
class SensorLocationListener(
    val sensorInfo: SensorInfo
) : GnssLocationSource() {

    /**
     * Time of last processed sensor data.
     */
    var lastUpdate: Long = 0L

    /**
     * This always reports success. Starting is left to SensorsManager.
     */
    override fun onStartSource(application: BaseApplication): Boolean {
        SensorManager2.startSensor3(sensorInfo)
        return true
    }

    override fun onStopSource() {
        // finalize task
        gpsLostTimer?.let {
            // The pending timer is removed before the sensor stops, so it cannot fire on a stopped
            // source.
            handler.removeCallbacks(it)
            gpsLostTimer = null
        }

        // stop sensor
        SensorManager2.stopSensor2(sensorInfo)
    }

    override fun onGpsLost() {
        // nothing to do
    }

    /**
     * Handle received sensor data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnSensorDataReceived) {
        // filter received sensor info
        val sensor = event.sensor
        // Events arrive for every sensor on the bus. Only data from this listener's own sensor is
        // handled.
        if (sensor.connection.sensorInfo != sensorInfo) {
            return
        }

        // proceed if this is location sensor
        if (sensor is LocationProvider) {
            // last old state
            val stateOld = lastUpdate

            // notify if location is provided
            val locationState = sensor.getAltitudeState()
            // Both checks use the same stateOld cutoff. A value is forwarded only if it is recent
            // and newer than the previous event. lastUpdate advances even when nothing passes, so
            // a skipped state is not forwarded later.
            locationState.value
                ?.takeIf { locationState.isRecent && locationState.lastUpdateTime > stateOld }
                ?.let { processLocation(it as locus.api.objects.extra.Location, false) }

            // same stuff with GPS status
            val gnssState = sensor.getSpeedState()
            gnssState.value
                ?.takeIf { gnssState.isRecent && gnssState.lastUpdateTime > stateOld }
                ?.let { LocationSource.handleGnssStatus(it as List<app.gnss.GnssSatellite>) }

            // send last update time even when there were no changes
            lastUpdate = System.currentTimeMillis()
        }
    }
}
