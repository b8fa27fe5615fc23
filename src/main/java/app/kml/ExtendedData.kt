package app.kml

import app.sensor.listener.XmlStreamReader
import app.wire.ColorPickerHost

/**
 * Content of a KML `ExtendedData` element: the `Data` entries (name attribute, optional
 * `displayName` and `value`) and the `SimpleData` entries of `SchemaData` (name attribute, text as
 * value), in document order.
 */
class ExtendedData(expectedSize: Int) {

    /** One named value of the element. */
    class Data(val name: String?) {
        var displayName: String? = null
        var value: String? = null
    }

    /** All entries as read. */
    val allData: ArrayList<Data> = ArrayList(expectedSize)

    /** Entries meant for the user: all but the app's own `locus_` ones (address, attachments). */
    val displayData: List<Data>
        get() = allData.filter { it.name?.startsWith(APP_PREFIX) != true }

    /** First entry named [name], or null. */
    fun find(name: String): Data? = allData.firstOrNull { it.name == name }

    /**
     * Reads the child element [tag] that the reader of [packet] stands on. [current] is the name of
     * the `Data` entry being read; returns the name of the entry that later children belong to.
     */
    fun parseElement(packet: ColorPickerHost, tag: String, current: String?): String? {
        val reader = packet.reader as XmlStreamReader
        return when {
            tag.equals("Data", ignoreCase = true) -> {
                val name = reader.getAttribute("name", false)
                allData.add(Data(name))
                name
            }
            tag.equals("SimpleData", ignoreCase = true) -> {
                val name = reader.getAttribute("name", false)
                allData.add(Data(name).also { it.value = reader.readText() })
                current
            }
            tag.equals("displayName", ignoreCase = true) -> {
                entry(current)?.displayName = reader.readText()
                current
            }
            tag.equals("value", ignoreCase = true) -> {
                entry(current)?.value = reader.readText()
                current
            }
            // the app's own attachment element, <lc:attachment>path</lc:attachment> (KmlExporter)
            tag.substringAfterLast(':').equals("attachment", ignoreCase = true) -> {
                allData.add(Data(ATTACHMENT).also { it.value = reader.readText() })
                current
            }
            else -> current
        }
    }

    /** Called at each end tag; false at the end of the `ExtendedData` element itself. */
    fun endElement(tag: String, current: String?): Boolean = !tag.equals("ExtendedData", ignoreCase = true)

    // the entry a displayName or value belongs to: the last one opened under that name
    private fun entry(name: String?): Data? = allData.lastOrNull { it.name == name }

    private companion object {
        const val APP_PREFIX = "locus_"
        const val ATTACHMENT = "locus_attachment"
    }
}
