package tracking

import app.sensors3.SensorManager2
import com.dradenia.android.sensors.SensorInfo

/** The sensors that positions are recorded from. */
object TrackingSettings {

    /** The sensors able to record ([SensorManager2.getRecordableSensors]). */
    @JvmStatic
    fun getActiveParams(): List<SensorInfo> = SensorManager2.getRecordableSensors()
}
