package app.kml

import app.feed.ChannelPair
import app.kml2.KmlStyle
import app.kml2.KmlStyleMap
import app.tasks2.DispatchLambda
import app.wire.ColorPickerHost

/** Reads the child [tag] of a `Style` element (IconStyle, LabelStyle, LineStyle, ...) into this style. */
fun KmlStyle.parseElement(packet: ColorPickerHost, tag: String) {
    KmlTagHandler(packet, 6).invoke(packet.reader, this, tag)
}

/** Reads the child [tag] of a `StyleMap` element (its `Pair` entries) into this style map. */
fun KmlStyleMap.parseElement(packet: ColorPickerHost, tag: String) {
    KmlTagHandler(packet, 7).invoke(packet.reader, this, tag)
}

/** Reads the child [tag] of a `Region` element (LatLonAltBox, Lod) into this region. */
fun ChannelPair.parseElement(packet: ColorPickerHost, tag: String) {
    DispatchLambda(27).invoke(packet.reader, this, tag)
}
