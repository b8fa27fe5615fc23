package app.sensor.listener

/**
 * Reads tokens and calls [onStart] for each start tag and [onEnd] for each end tag; the loop goes on
 * while the called one returns true.
 */
fun XmlStreamReader.readChildren(onStart: (String) -> Any?, onEnd: (String) -> Any?) =
    forEachChild({ onStart(it) == true }, { onEnd(it) == true })

/** Calls [onChild] with [state] for each start tag inside the element [name], up to its end tag. */
fun <T> XmlStreamReader.readElement(name: String, state: T, onChild: (T, String) -> Unit) =
    forEachChildNamedWith(name, state) { _, value, tag -> onChild(value, tag ?: "") }
