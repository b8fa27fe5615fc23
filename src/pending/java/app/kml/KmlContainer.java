/*
 * Base for KML features that hold nested features. Each child tag goes first to the shared element
 * parser, and a container tag it doesn't handle becomes a child feature appended to children in
 * document order.
 */
package app.kml;

import app.sensor.listener.XmlStreamReader;

import app.ui.helpers.UiHelpers;

import app.wire.ColorPickerHost;

import java.util.ArrayList;

public abstract class KmlContainer extends KmlFeature {

    public final ArrayList<KmlFeature> children = new ArrayList<>();

    public KmlContainer(String str, String str2, KmlFeature kmlFeature) {
        super(str, str2, kmlFeature);
    }

    public KmlContainer(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        // Takes the name from the host and the id attribute from its reader.
        this((String) colorPickerHost.name, ((XmlStreamReader) colorPickerHost.reader).getAttribute("id", false), kmlFeature);
    }

    public final void parseChild(ColorPickerHost colorPickerHost, String str) {
        // Throws NullPointerException on a null tag before any parsing starts.
        str.getClass();
        if (this.parseElement(colorPickerHost, str)) {
            return;
        }
        if (!UiHelpers.isKmlContainerTag(str)) {
            return;
        }
        KmlFeature createKmlContainer = UiHelpers.createKmlContainer(str, colorPickerHost, this);
        if (createKmlContainer != null) {
            this.children.add(createKmlContainer);
        }
    }
}
