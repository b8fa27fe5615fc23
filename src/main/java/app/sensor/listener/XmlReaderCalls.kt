package app.sensor.listener

/** The XML reader under the name that the KML importers give it. */
typealias XmlElementReader = XmlStreamReader

/** Registers a tag prefix such as "gpx" that [XmlStreamReader.getLocalName] strips. */
fun XmlStreamReader.addNamespace(prefix: String) = addTagPrefix(prefix)

/** Value of the attribute [name] of the current tag; see [XmlStreamReader.getAttribute]. */
fun XmlStreamReader.readAttribute(name: String, findUniqueWithoutPrefix: Boolean): String? =
    getAttribute(name, findUniqueWithoutPrefix)

/** Hands the child tags to [listener] until it stops the loop or the document ends. */
fun XmlStreamReader.parseChildren(listener: SensorListener) = forEachChildWith(listener)

/**
 * Reads tokens and calls [onStart] for each start tag and [onEnd] for each end tag; the loop goes on
 * while the called one returns true.
 */
fun XmlStreamReader.readChildren(onStart: (String) -> Any?, onEnd: (String) -> Any?) =
    forEachChild({ onStart(it) == true }, { onEnd(it) == true })

/** Calls [onChild] with [state] for each start tag inside the element [name], up to its end tag. */
fun <T> XmlStreamReader.readElement(name: String, state: T, onChild: (T, String) -> Unit) =
    forEachChildNamedWith(name, state) { _, value, tag -> onChild(value, tag ?: "") }

/** Skips everything up to the end tag [tag] of the current element. */
fun XmlStreamReader.skip(tag: String) {
    readContentUntil(tag)
}
