package app.serial

/** The name under which GetLocationViewModel, SensorInfo import SerializableObject. */
typealias SerializableObject = serialization.SerializableObject
