package app.kml2

/** The message builders under the name the delegates use: concat(value, prefix) gives prefix + value. */
typealias Texts = app.text.StringFormatter
