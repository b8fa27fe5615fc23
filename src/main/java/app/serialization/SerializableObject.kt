package app.serialization

/** The name under which AProviderDecorator, AServiceObject, ProviderSimple import SerializableObject. */
typealias SerializableObject = serialization.SerializableObject
