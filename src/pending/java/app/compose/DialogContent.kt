package app.compose

/**
 * The name under which SwitchLambda (kind 9) builds the dialog shown when the GNSS device is
 * switched while NTRIP runs: app.dispatch.ComposeLambda tag 24 takes the same panel and sensor
 * info, draws the "switch GNSS device" confirmation (ntrip_switch_gnss_device_title/_message) with
 * the dismiss action the dialog host passes, and confirms through SensorStartTask(panel, sensorInfo).
 */
typealias DialogContent = app.dispatch.ComposeLambda
