package app.compass2

import android.hardware.Sensor

/**
 * True when the device can tell its orientation: it has a rotation vector sensor, or an
 * accelerometer together with a magnetic field sensor to fuse the orientation from.
 */
fun hasOrientationSensors(): Boolean {
    val sm = getSystemSensorManager()
    return sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null ||
        (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
            sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
}
