package app.sensor.listener

import org.xmlpull.v1.XmlPullParser

/**
 * Calls [onStart], with the reader as receiver, for each start tag inside the current element (at
 * any depth, unless [onStart] reads the child's subtree itself), and returns at the end tag of that
 * element or at the end of the document.
 */
fun XmlStreamReader.forEachChildWith(onStart: XmlStreamReader.() -> Unit) {
    val depth = parser.depth
    while (true) {
        when (nextToken()) {
            XmlPullParser.END_DOCUMENT -> return
            XmlPullParser.START_TAG -> onStart()
            XmlPullParser.END_TAG -> if (parser.depth <= depth) return
        }
    }
}

/** Value of the attribute [name] of the current tag, the name matched as written. */
fun XmlStreamReader.attribute(name: String): String? = getAttribute(name, false)

/** Attributes of the current tag by their full names, or null when the reader is not on a tag. */
val XmlStreamReader.attributes: Map<String, String>?
    get() {
        val count = parser.attributeCount
        if (count < 0) {
            return null
        }
        return (0 until count).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
    }

/**
 * Runs [block] when the current tag is [name], written with or without [prefix]; returns whether
 * it matched.
 */
inline fun XmlStreamReader.taggedElement(
    prefix: String,
    name: String,
    block: XmlStreamReader.() -> Unit
): Boolean {
    if (getLocalName() != name && parser.name != "$prefix:$name") {
        return false
    }
    block()
    return true
}
