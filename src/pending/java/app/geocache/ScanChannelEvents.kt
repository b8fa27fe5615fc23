package app.geocache

import app.handler.ScanChannel

/**
 * Tells the scan channel that its list of available devices changed: it counts as newly arrived
 * data, so the channel is tracking and its sensor marked as used.
 */
fun ScanChannel.notifyDevicesChanged() = onNewDataReceived2()
