package app.data

/** The name under which TaskDispatcher imports SerializableObject. */
typealias SerializableObject = serialization.SerializableObject
