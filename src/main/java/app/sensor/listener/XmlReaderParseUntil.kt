package app.sensor.listener

/**
 * Hands every start tag up to the end of the element [name] to [onChild], with the reader and
 * the tag name.
 */
fun XmlStreamReader.parseUntil(name: String, onChild: Function2<XmlStreamReader, String, Any?>) =
    forEachChildNamed(name) { reader, tag -> onChild.invoke(reader, tag) }
