package app.xml

/** The name under which MultiLambda imports XmlStreamReader. */
typealias XmlReader = app.sensor.listener.XmlStreamReader
