package app.util.android

import app.sensor.listener.XmlStreamReader

/** Content of the current element up to its end tag [tag], nested tags included as text. */
fun readInnerText(reader: XmlStreamReader, tag: String): String = reader.readContentUntil(tag)
