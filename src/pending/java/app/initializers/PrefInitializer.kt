package app.initializers

/** The name under which Prefs imports AttributeFactory. */
typealias PrefInitializer = app.attribute.AttributeFactory
