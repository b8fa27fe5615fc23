/*
 * A KML container built from the parser host that collects nested features.
 */
package app.kml;

import app.wire.ColorPickerHost;

public final class KmlDocument extends KmlContainer {

    public KmlDocument(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }
}
