/*
 * A KML container built either directly from two strings and a feature, or from the parser host.
 */
package app.kml;

import app.wire.ColorPickerHost;

public final class KmlFolder extends KmlContainer {

    public KmlFolder(String str, String str2, KmlFeature kmlFeature) {
        super(str, str2, kmlFeature);
    }

    public KmlFolder(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }
}
