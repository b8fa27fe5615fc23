package app.kml2;

import app.kml.KmlObject;
import app.sensor.listener.XmlStreamReader;
import app.wire.ColorPickerHost;

/**
 * A KML object read from the XML element the reader of the read job stands on: the id prefix is the
 * job's source name and the id is the element's "id" attribute.
 */
public abstract class KmlReadObject extends KmlObject {
    public KmlReadObject(ColorPickerHost host) {
        super((String) host.name, ((XmlStreamReader) host.reader).getAttribute("id", false));
    }
}
