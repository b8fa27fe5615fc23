package xml

/** The XML reader of a parse context; the same reader as [app.sensor.listener.XmlStreamReader]. */
typealias XmlTagReader = app.sensor.listener.XmlStreamReader
