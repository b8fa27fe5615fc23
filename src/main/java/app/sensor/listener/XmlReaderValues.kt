package app.sensor.listener

import org.xmlpull.v1.XmlPullParser

/**
 * Reads the texts inside the current element up to its end tag [endTag] (matched ignoring case),
 * each trimmed; blank texts are dropped, nested tags only separate the values.
 */
fun XmlStreamReader.readValues(endTag: String): List<String> {
    val values = ArrayList<String>()
    var eventType = nextToken()
    while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.END_TAG && getLocalName().equals(endTag, ignoreCase = true)) {
            break
        }
        if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
            val text = parser.text?.trim()
            if (!text.isNullOrEmpty()) {
                values.add(text)
            }
        }
        eventType = nextToken()
    }
    return values
}
