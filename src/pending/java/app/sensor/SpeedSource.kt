package app.sensor

/** The name under which ActionDispatcher imports BluetoothNavSource. */
typealias SpeedSource = app.gnss.stonex.BluetoothNavSource
