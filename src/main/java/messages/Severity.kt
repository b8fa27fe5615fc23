package messages

/** The name under which ObjectHolder imports the severity of a shown message (IDEA, INFO, WARNING, ERROR). */
typealias Severity = app.map.util.Severity
