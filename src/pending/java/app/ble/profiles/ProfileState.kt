package app.ble.profiles

import app.bluetooth.BleActionHandler

/**
 * Marks the sensor as tracking data once a profile has decoded a new measurement.
 */
internal fun BleActionHandler.publishState() = onNewDataReceived2()
