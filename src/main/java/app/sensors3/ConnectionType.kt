package app.sensors3

/** The way a sensor is connected: the platform [SensorType] (ANT, Bluetooth 3/4, network, USB). */
typealias ConnectionType = SensorType
