package app.compass2

import android.content.Context
import android.hardware.SensorManager
import app.common.AppContext

/**
 * The system sensor service of the application.
 */
fun getSystemSensorManager(): SensorManager =
    AppContext.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
