package app.sensor.dispatch

import androidx.compose.runtime.MutableState
import com.dradenia.android.sensors.SensorInfo

/**
 * "Remove" item of a sensor's menu: puts [sensor] into [state], the sensor that the screen asks
 * about removing (its confirmation shows while the state holds a sensor).
 */
class SensorRemoveAction(
    private val state: MutableState<Any?>,
    private val sensor: SensorInfo,
) : () -> Unit {

    override fun invoke() {
        state.value = sensor
    }
}
