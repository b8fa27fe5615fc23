package app.storage

/** The name under which AAction, ItemStateChangedContainer, TaskQueueManager import SerializableObject. */
typealias SerializableObject = serialization.SerializableObject
