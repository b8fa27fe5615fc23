package app.kml

import app.sensor.listener.XmlStreamReader
import app.sensor.listener.readElement
import app.sensor.listener.readChildren
import app.wire.ColorPickerHost
import app.util.android.readInnerText
import usb.serial.UsbSerialReader
import app.strings.hasText
import app.common.AppFormatter
import app.feed.ChannelPair
import app.feed.TimeStamp
import app.sensor.listener.XmlElementReader
import app.kml2.KmlStyle
import app.kml2.KmlStyleMap
import app.kml2.KmlStyleSelector
import app.map.layer.MapItem

/**
 * Base class for KML feature elements.
 *
 * Core fields (name, description, timeStamp, etc.) are parsed by [parseElement].
 */
abstract class KmlFeature(
    prefix: String,
    id: String?,
    parent: KmlFeature?,
) : KmlObject(prefix, id) {

    /** Name of the feature. */
    var name: String? = null

    /** Optional text description. */
    var description: String = ""

    /** The feature's time stamp. */
    var timeStamp: TimeStamp? = null

    /** URL of an element defining a style for this feature. */
    var styleUrl: String? = null

    /** Region of the feature. */
    @JvmField
    var region: ChannelPair? = null

    /** Extended data of the feature. */
    var extendedData: ExtendedData? = null

    /** The parent container, or `null` for root-level features. */
    val parent: KmlFeature? = parent

    /** Data a feature hands down to children that have none of their own. */
    var inheritedData: Any? = null

    /** Map item of the feature. */
    var mapItem: MapItem? = null

    /** List of styles defined directly within this feature. */
    val styleSelectors: ArrayList<KmlStyleSelector> = arrayListOf()

    init {
        // A feature without an id gets one built from its prefix, its parent's id and its position
        // in the parent.
        if (isIdMissing) {
            // no id specified, prepare one from the parent id and the item index
            val ix = if (parent is KmlContainer) {
                // The index is the parent's current feature count plus one. A parent that is not a
                // container always yields "0001".
                AppFormatter.formatDecimalPrecision(4, 0, (parent.children.size + 1).toDouble())
            } else {
                "0001"
            }
            this.id = if (parent == null) {
                // no parent item
                prefix + ix
            } else {
                // A parent whose id was missing got a generated one in its own init, so the cast
                // sees a set id.
                val parentId = parent.id as String
                // A generated parent id already starts with the prefix, so it is not repeated. An
                // explicit parent id "doc" with prefix "kml" gives "kml_doc:" plus the index.
                if (parent.isIdMissing) {
                    parentId + ":" + ix
                } else {
                    prefix + "_" + parentId + ":" + ix
                }
            }
        }
    }

    constructor(packet: ColorPickerHost, parent: KmlFeature?) : this(
        packet.name as String,
        (packet.reader as XmlElementReader).getAttribute("id", false),
        parent,
    )

    /**
     * Returns the name, or falls back to the parent's name.
     */
    fun resolveName(): String? {
        // A blank name counts as absent. The lookup climbs through the parents until one has text,
        // and gives null past the root.
        return name.takeIf { hasText(it) } ?: parent?.resolveName()
    }

    // region: Parsing

    fun parseElement(packet: ColorPickerHost, tag: String): Boolean {
        // Tags match case-insensitively. True means the element was consumed here, and false
        // leaves the tag to the caller.
        when {
            tag.equals("name", ignoreCase = true) ->
                name = (packet.reader as XmlElementReader).readText()
            tag.equals("description", ignoreCase = true) ->
                description = readInnerText(packet.reader as XmlElementReader, "description")
            // The time stamp is assigned only after its children are read. A later TimeStamp
            // element replaces an earlier one.
            tag.equals("TimeStamp", ignoreCase = true) || tag.equals("gx:TimeStamp", ignoreCase = true) -> {
                val timeStampNew = TimeStamp(packet)
                (packet.reader as XmlElementReader).readChildren(
                    { childTag -> timeStampNew.parseElement(packet, childTag) },
                    { }
                )
                timeStamp = timeStampNew
            }
            tag.equals("styleUrl", ignoreCase = true) ->
                styleUrl = (packet.reader as XmlElementReader).readText()
            tag.equals("Region", ignoreCase = true) -> {
                val regionNew = ChannelPair()
                (packet.reader as XmlElementReader).readElement("Region", regionNew) { item, childTag ->
                    item.parseElement(packet, childTag)
                }
                region = regionNew
            }
            tag.equals("ExtendedData", ignoreCase = true) -> {
                val data = ExtendedData(1)
                // The data name returned by each start callback is kept so the matching end
                // callback can close the same entry.
                var dataName: String? = null
                (packet.reader as XmlElementReader).readChildren(
                    { childTag -> dataName = data.parseElement(packet, childTag, dataName); true },
                    { childTag -> data.endElement(childTag, dataName) }
                )
                extendedData = data
            }
            // Styles and style maps accumulate in document order rather than replacing each other.
            tag.equals("Style", ignoreCase = true) || tag.equals("StyleMap", ignoreCase = true) -> {
                // Define a new style in the feature.
                val st: KmlStyleSelector? = when {
                    tag.equals("Style", ignoreCase = true) -> KmlStyle(packet).also {
                        (packet.reader as XmlElementReader).readElement("Style", it) { item, childTag ->
                            item.parseElement(packet, childTag)
                        }
                    }
                    tag.equals("StyleMap", ignoreCase = true) -> KmlStyleMap(packet).also {
                        // The pairs list is reset before the children are read, so the style map
                        // starts empty.
                        it.pairs = ArrayList()
                        (packet.reader as XmlElementReader).readElement("StyleMap", it) { item, childTag ->
                            item.parseElement(packet, childTag)
                        }
                    }
                    else -> null
                }

                // Link specified style to object.
                if (st != null) {
                    styleSelectors.add(st)
                }
            }
            else -> return false
        }
        return true
    }

    // endregion
}
