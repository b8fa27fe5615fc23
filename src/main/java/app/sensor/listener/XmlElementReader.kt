package app.sensor.listener

/** The name under which KmlFeature imports XmlStreamReader. */
typealias XmlElementReader = app.sensor.listener.XmlStreamReader
